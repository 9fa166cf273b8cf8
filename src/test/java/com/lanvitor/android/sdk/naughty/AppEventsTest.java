/*
 * Checks that the app moving to the foreground and to the background is emitted to JS through
 * RCTNativeAppEventEmitter as ToForegroundAction and ToBackgroundAction. Each test boots the app
 * through AppBootRule and waits for RN init. It starts an RN screen through RNManager, builds the
 * SCRNActivity from the started intent and reads the emitted events from that screen's React
 * context. The second test shows that the background event comes only once no activity of the app
 * is still started.
 */
package com.lanvitor.android.sdk.naughty;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.facebook.react.bridge.ReactContext;
import com.lanvitor.android.sdk.naughty.activity.SCRNActivity;
import com.renrarix.saas.AppBootRule;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.Arrays;
import java.util.Collections;

/** The app coming to the foreground and going to the background reaches JS. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(shadows = ShadowAssetList.class)
public class AppEventsTest {
    @Rule
    public final AppBootRule boot = new AppBootRule();

    @Before
    public void setUp() throws Exception {
        RNTestSupport.awaitRNInit(boot.bundles);
    }

    private Intent opened() {
        // waitFor idles the main looper until the start is recorded; RNManager opens the screen
        // only after its update result has been delivered.
        return RNTestSupport.waitFor(shadowOf(boot.app)::getNextStartedActivity);
    }

    @Test
    public void foregroundAndBackgroundEventsReachJS() {
        RNManager.getInstance().setComponentName("RNCarBrandSelect")
            .setProps(Collections.<String, Object>emptyMap()).startActivity(boot.app);
        ActivityController<SCRNActivity> screen = Robolectric.buildActivity(SCRNActivity.class, opened()).setup();
        ReactContext js = RNTestSupport.reactContextOf(screen.get());

        // Stopping and restarting this one screen adds a background event and a second foreground
        // event after the initial foreground.
        screen.pause().stop();
        screen.restart().start().resume();

        assertEquals(Arrays.asList(
            "RCTNativeAppEventEmitter.emit ToForegroundAction null",
            "RCTNativeAppEventEmitter.emit ToBackgroundAction null",
            "RCTNativeAppEventEmitter.emit ToForegroundAction null"), js.getEmittedToJS());
    }

    @Test
    public void backgroundOnlyWhenTheLastScreenStops() {
        RNManager.getInstance().setComponentName("RNCarBrandSelect").startActivity(boot.app);
        ActivityController<SCRNActivity> first = Robolectric.buildActivity(SCRNActivity.class, opened()).setup();
        ReactContext js = RNTestSupport.reactContextOf(first.get());
        // A plain second activity stays started, so the app stays in the foreground when the RN
        // screen stops.
        ActivityController<Activity> second = Robolectric.buildActivity(Activity.class).setup();

        first.pause().stop();
        // Only the initial foreground event so far, because the second activity is still started.
        assertEquals(1, js.getEmittedToJS().size());
        second.pause().stop();

        assertEquals(Arrays.asList(
            "RCTNativeAppEventEmitter.emit ToForegroundAction null",
            "RCTNativeAppEventEmitter.emit ToBackgroundAction null"), js.getEmittedToJS());
    }
}
