/*
 * Checks the React Native bundle update at app start. Before boot the stub bundle server publishes
 * RNCarBrandSelect 1.1.0. App's RN init queries the server, writes that bundle under the private
 * N3JSBundle directory and stores the branch and version in the RN_SP preferences. The test then
 * mimics a second start by resetting the RNManager and UpdaterContext statics and invoking App's
 * private initReactNative again; that query must name 1.1.0 and start no new download. A final
 * manual check naming the stored version downloads nothing either.
 */
package com.lanvitor.android.sdk.naughty;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.lanvitor.android.sdk.naughty.core.UpdaterContext;
import com.renrarix.saas.AppBootRule;
import com.renrarix.saas.app.App;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;

/** At start App's RN init copies the bundled assets, asks the bundle server and downloads a newer bundle. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(shadows = ShadowAssetList.class)
public class BundleUpdateTest {
    /**
     * Distinct bundle content, so bundleOnDisk can tell the downloaded bundle from any other file
     * at that path.
     */
    private static final String NEWER = "// RNCarBrandSelect 1.1.0\n";

    @Rule
    public final AppBootRule boot = new AppBootRule() {
        @Override
        protected void beforeBoot() {
            // Published in beforeBoot, so the bundle is already on the server when App's start
            // makes its first query.
            bundles.publish("RNCarBrandSelect", "master", "1.1.0", "", NEWER.getBytes(StandardCharsets.UTF_8));
        }
    };

    private String bundleOnDisk() throws Exception {
        File file = new File(boot.app.getDir("N3JSBundle", Context.MODE_PRIVATE), "RNCarBrandSelect/index.android.jsbundle");
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    private String storedVersion() {
        // Returns an empty string when nothing is stored; after the update it reads
        // master&&1.1.0&&.
        return boot.app.getSharedPreferences("RN_SP", Context.MODE_PRIVATE).getString("RNCarBrandSelect", "");
    }

    /** The app's next start: RNManager's process state is new and App's own RN init runs again (AsyncTasks on this thread). */
    private void startAgain() throws Exception {
        // Resets these statics so the second init gets a new RNManager and UpdaterContext instead
        // of the ones left from the first start.
        AppBootRule.setStatic(RNManager.class, "sHasInit", false);
        AppBootRule.setStatic(RNManager.class, "sInstance", null);
        AppBootRule.setStatic(UpdaterContext.class, "instance", null);
        // AsyncTasks now run inline on this thread, so their work is done when initReactNative
        // returns and idle delivers the results.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Method initReactNative = App.class.getDeclaredMethod("initReactNative");
        initReactNative.setAccessible(true);
        initReactNative.invoke(boot.app);
        RNTestSupport.idle();
    }

    @Test
    public void startDownloadsNewerBundleAndNextStartKeepsIt() throws Exception {
        // Waits on the stored version rather than a fixed delay; it becomes master&&1.1.0&& only
        // after the first start's update.
        RNTestSupport.waitFor(() -> "master&&1.1.0&&".equals(storedVersion()));

        JSONObject query = new JSONObject(boot.bundles.getQueries().get(0));
        assertEquals("dev", query.getString("env"));
        // The first query names 1.0.0 for the module, so the app held 1.0.0 before this download.
        assertEquals("1.0.0", query.getJSONObject("dependencies").getString("RNCarBrandSelect"));
        assertEquals(Collections.singletonList("RNCarBrandSelect/1.1.0"), boot.bundles.getDownloads());
        assertEquals(NEWER, bundleOnDisk());

        startAgain(); // the server has nothing newer than the downloaded bundle

        JSONObject next = new JSONObject(boot.bundles.getQueries().get(1));
        assertEquals("1.1.0", next.getJSONObject("dependencies").getString("RNCarBrandSelect"));
        // Still one download: the second start asked with 1.1.0 and the server had nothing newer.
        assertEquals(Collections.singletonList("RNCarBrandSelect/1.1.0"), boot.bundles.getDownloads());
        assertEquals(NEWER, bundleOnDisk());

        // a check naming the stored version downloads nothing
        UpdaterContext.getInstance(boot.app).setComponentName("RNCarBrandSelect").setBundleBranch("master")
                .setBundleVersion("1.1.0").setBundleHosts("")
                .setBundleDownloadURL(boot.bundles.getHost() + "/bundle/download/RNCarBrandSelect/1.1.0").checkForUpdates();
        // Idles so the check's posted work has run before the downloads are counted.
        RNTestSupport.idle();
        assertEquals(Collections.singletonList("RNCarBrandSelect/1.1.0"), boot.bundles.getDownloads());
    }
}
