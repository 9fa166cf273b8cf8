package com.lanvitor.android.sdk.naughty;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.facebook.react.bridge.ReactContext;
import com.lanvitor.android.sdk.naughty.activity.SCRNActivity;
import com.lanvitor.android.sdk.naughty.verdor.BundleServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Collections;

/** Job 4: the app coming to the foreground and going to the background reaches JS. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = ShadowAssetList.class) // App.kt does not compile yet
public class AppEventsTest {

    private BundleServer server;

    @Before
    public void setUp() throws Exception {
        server = new BundleServer();
        RNTestSupport.startRN(server);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void foregroundAndBackgroundEventsReachJS() {
        Application app = RuntimeEnvironment.getApplication();
        RNManager.getInstance().setComponentName("RNCarBrandSelect")
            .setProps(Collections.<String, Object>emptyMap()).startActivity(app);
        Intent intent = shadowOf(app).getNextStartedActivity();
        ActivityController<SCRNActivity> screen = Robolectric.buildActivity(SCRNActivity.class, intent).setup();
        ReactContext js = RNTestSupport.reactContextOf(screen.get());

        screen.pause().stop();
        screen.restart().start().resume();

        assertEquals(Arrays.asList(
            "RCTNativeAppEventEmitter.emit ToForegroundAction null",
            "RCTNativeAppEventEmitter.emit ToBackgroundAction null",
            "RCTNativeAppEventEmitter.emit ToForegroundAction null"), js.getEmittedToJS());
    }

    @Test
    public void backgroundOnlyWhenTheLastScreenStops() {
        Application app = RuntimeEnvironment.getApplication();
        RNManager.getInstance().setComponentName("RNCarBrandSelect").startActivity(app);
        ActivityController<SCRNActivity> first = Robolectric.buildActivity(SCRNActivity.class,
            shadowOf(app).getNextStartedActivity()).setup();
        ReactContext js = RNTestSupport.reactContextOf(first.get());
        ActivityController<Activity> second = Robolectric.buildActivity(Activity.class).setup();

        first.pause().stop();
        assertEquals(1, js.getEmittedToJS().size());
        second.pause().stop();

        assertEquals(Arrays.asList(
            "RCTNativeAppEventEmitter.emit ToForegroundAction null",
            "RCTNativeAppEventEmitter.emit ToBackgroundAction null"), js.getEmittedToJS());
    }
}
