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
import com.lanvitor.android.sdk.naughty.verdor.BundleServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;

/** The rules opening an RN screen rests on: wait for the update task, release a missing bundle from the assets. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = ShadowAssetList.class) // App.kt does not compile yet
public class RNManagerStartTest {

    private BundleServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = new BundleServer();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void openWaitsForUpdateTaskAndReleasesMissingBundle() throws Exception {
        RNTestSupport.initRN(server);
        RNManager.getInstance().setComponentName("RNCarBrandSelect").startActivity(app);
        assertNull(shadowOf(app).getNextStartedActivity()); // the update task has not finished
        RNTestSupport.idle();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(SCRNActivity.class.getName(), opened.getComponent().getClassName());

        File bundleDir = new File(app.getDir("N3JSBundle", Context.MODE_PRIVATE), "RNCarBrandSelect");
        RNUtils.deleteDir(bundleDir);
        RNManager.getInstance().setComponentName("RNCarBrandSelect").startActivity(app);
        RNTestSupport.idle();
        assertEquals(SCRNActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(new File(bundleDir, "index.android.jsbundle").exists());

        RNManager.getInstance().setComponentName("RNNotShipped").startActivity(app);
        RNTestSupport.idle();
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
