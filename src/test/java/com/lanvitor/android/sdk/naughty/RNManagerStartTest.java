/*
 * Checks when RNManager.startActivity really opens an SCRNActivity. The first open waits until the
 * update task started by App's RN init has delivered its result. A module whose bundle directory
 * was deleted is restored from the assets before it opens. A module that is not among the assets
 * opens nothing. After the first part, AsyncTasks run inline, so restoring completes within one
 * idle.
 */
package com.lanvitor.android.sdk.naughty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.lanvitor.android.sdk.naughty.activity.SCRNActivity;
import com.lanvitor.android.sdk.naughty.util.RNUtils;
import com.renrarix.saas.AppBootRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;

/** The rules opening an RN screen rests on: wait for the update task, release a missing bundle from the assets. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(shadows = ShadowAssetList.class)
public class RNManagerStartTest {
    @Rule
    public final AppBootRule boot = new AppBootRule();

    @Test
    public void openWaitsForUpdateTaskAndReleasesMissingBundle() throws Exception {
        Application app = boot.app;
        RNTestSupport.awaitRNInit(boot.bundles);
        RNManager.getInstance().setComponentName("RNCarBrandSelect").startActivity(app);
        // awaitRNInit does not idle the main looper, so the update result is still undelivered and
        // nothing has opened.
        assertNull(shadowOf(app).getNextStartedActivity()); // the update task has not finished
        // waitFor idles the looper, which delivers the update result and lets the pending open go
        // ahead.
        Intent opened = RNTestSupport.waitFor(shadowOf(app)::getNextStartedActivity);
        assertEquals(SCRNActivity.class.getName(), opened.getComponent().getClassName());

        ShadowPausedAsyncTask.overrideExecutor(Runnable::run); // the release task runs on this thread
        File bundleDir = new File(app.getDir("N3JSBundle", Context.MODE_PRIVATE), "RNCarBrandSelect");
        // Deleting the module's folder makes the next open restore the bundle from the assets.
        RNUtils.deleteDir(bundleDir);
        RNManager.getInstance().setComponentName("RNCarBrandSelect").startActivity(app);
        RNTestSupport.idle();
        assertEquals(SCRNActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(new File(bundleDir, "index.android.jsbundle").exists());

        RNManager.getInstance().setComponentName("RNNotShipped").startActivity(app);
        RNTestSupport.idle();
        // RNNotShipped has no bundle in the assets, so no activity is started.
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
