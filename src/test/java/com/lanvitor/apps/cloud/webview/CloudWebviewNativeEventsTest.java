package com.lanvitor.apps.cloud.webview;

import android.app.Application;

import com.lanvitor.android.router.core.Router;
import com.lanvitor.towerwebview.TowerWebView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static com.lanvitor.apps.cloud.webview.CloudWebviewRouteTest.findWebView;
import static com.lanvitor.apps.cloud.webview.CloudWebviewRouteTest.openByRoute;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CloudWebviewNativeEventsTest {

    @Test
    public void pageHearsAppearDisappearAndIsAskedOnBack() {
        CloudWebviewActivity activity = openByRoute("https://h5.example/form");
        TowerWebView webView = findWebView(activity.getWindow().getDecorView());
        H5Page page = new H5Page(webView);
        assertEquals("AppearAction", page.lastTrigger()[0]);

        // without the page's JockeyExistBridge, back closes at once
        page.send("JockeyExistBridge", null);
        // After JockeyExistBridge, back does not finish at once; it triggers GoBackEvent on the
        // page and waits for the answer.
        activity.onBackPressed();
        String[] goBack = page.lastTrigger();
        assertEquals("GoBackEvent", goBack[0]);
        // The reply goes back under the callback id in element 1 of the trigger.
        page.reply(goBack[1], Collections.singletonMap("goback", 0));
        assertFalse("the page kept the user", activity.isFinishing());

        activity.onBackPressed();
        goBack = page.lastTrigger();
        page.reply(goBack[1], Collections.singletonMap("goback", 1));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pageHearsDisappearWhenCovered() {
        Application app = RuntimeEnvironment.getApplication();
        // The same route openByRoute uses, but the controller is kept here so the test can pause
        // and resume the activity.
        Router.start(app, "renrarix://open/webv?url=https%3A%2F%2Fh5.example%2Fx");
        ActivityController<CloudWebviewActivity> c = Robolectric.buildActivity(CloudWebviewActivity.class,
                shadowOf(app).getNextStartedActivity()).setup();
        H5Page page = new H5Page(findWebView(c.get().getWindow().getDecorView()));
        // Pausing leaves DisappearAction as the last JavaScript evaluated in the web view.
        c.pause();
        assertEquals("DisappearAction", page.lastTrigger()[0]);
        c.resume();
        assertEquals("AppearAction", page.lastTrigger()[0]);
    }

    /**
     * EventBus subscriber that keeps events in arrival order, which the index checks below depend
     * on.
     */
    public static class Events {
        final List<Object> got = new ArrayList<>();

        @Subscribe
        public void on(WebviewRouteReceiver.PartRefreshEvent e) {
            got.add(e);
        }

        @Subscribe
        public void on(WebviewRouteReceiver.UpdateHomeEvent e) {
            got.add(e);
        }

        @Subscribe
        public void on(WebviewRouteReceiver.UpdateCarEvent e) {
            got.add(e);
        }
    }

    @Test
    public void webviewReceiverRoutesPostTheirEvents() {
        Application app = RuntimeEnvironment.getApplication();
        Events events = new Events();
        EventBus.getDefault().register(events);
        try {
            Router.start(app, "renrarix://partRefresh/webviewReceiver");
            Router.start(app, "renrarix://upDataHome/webviewReceiver");
            Router.start(app, "renrarix://upDataCar/webviewReceiver");
        } finally {
            // The subscriber is unregistered before the assertions, so they pass only if each
            // event reaches it during its Router.start call.
            EventBus.getDefault().unregister(events);
        }
        assertEquals(3, events.got.size());
        assertTrue(events.got.get(0) instanceof WebviewRouteReceiver.PartRefreshEvent);
        assertTrue(events.got.get(1) instanceof WebviewRouteReceiver.UpdateHomeEvent);
        assertTrue(events.got.get(2) instanceof WebviewRouteReceiver.UpdateCarEvent);
    }
}
