package com.lanvitor.android.sdk.naughty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.lanvitor.android.sdk.naughty.verdor.BundleServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;

/** Job 1: at start RNManager.init copies the bundled assets, asks the bundle server and downloads a newer bundle. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = ShadowAssetList.class) // App.kt does not compile yet: RNTestSupport starts RN as App does
public class BundleUpdateTest {

    private BundleServer server;

    @Before
    public void setUp() throws Exception {
        server = new BundleServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static String bundleOnDisk() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getDir("N3JSBundle", Context.MODE_PRIVATE),
            "RNCarBrandSelect/index.android.jsbundle");
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    private static String storedVersion() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("RN_SP", Context.MODE_PRIVATE)
            .getString("RNCarBrandSelect", "");
    }

    @Test
    public void initCopiesAssetsAsksServerAndDownloadsNewerBundle() throws Exception {
        String newer = "// RNCarBrandSelect 1.1.0\n";
        server.publish("RNCarBrandSelect", "master", "1.1.0", "", newer.getBytes(StandardCharsets.UTF_8));

        RNTestSupport.startRN(server);

        JSONObject query = new JSONObject(server.getQueries().get(0));
        assertEquals("dev", query.getString("env"));
        assertEquals("1.0.0", query.getJSONObject("dependencies").getString("RNCarBrandSelect"));
        assertEquals(Collections.singletonList("RNCarBrandSelect/1.1.0"), server.getDownloads());
        assertEquals(newer, bundleOnDisk());
        assertEquals("master&&1.1.0&&", storedVersion());
    }

    @Test
    public void bundledAssetIsKeptWhenServerHasNothingNewer() throws Exception {
        server.publish("RNCarBrandSelect", "master", "1.0.0", "", "// same version\n".getBytes(StandardCharsets.UTF_8));
        server.publish("RNOther", "master", "9.0.0", "", "// not in this app\n".getBytes(StandardCharsets.UTF_8));

        RNTestSupport.startRN(server);

        assertEquals(1, server.getQueries().size());
        assertTrue(server.getDownloads().isEmpty());
        assertTrue(bundleOnDisk().contains("registerComponent('RNCarBrandSelect'"));
        assertTrue(storedVersion().startsWith("master&&1.0.0&&"));
    }

    @Test
    public void nextStartKeepsTheDownloadedBundleAndReportsItsVersion() throws Exception {
        String newer = "// RNCarBrandSelect 1.1.0\n";
        server.publish("RNCarBrandSelect", "master", "1.1.0", "", newer.getBytes(StandardCharsets.UTF_8));
        RNTestSupport.startRN(server);

        RNTestSupport.startRN(server); // the app starts again

        JSONObject query = new JSONObject(server.getQueries().get(1));
        assertEquals("1.1.0", query.getJSONObject("dependencies").getString("RNCarBrandSelect"));
        assertEquals(Collections.singletonList("RNCarBrandSelect/1.1.0"), server.getDownloads());
        assertEquals(newer, bundleOnDisk());
    }
}
