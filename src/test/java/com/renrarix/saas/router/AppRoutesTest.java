/*
 * Drives two app routes through Router.start on the App booted by HomeFixture. The login-page
 * route clears the session and sends MainActivity a logout intent, which turns into LoginActivity,
 * and the test then reads App's log lines under the "renrarix" tag. The React Native route is
 * followed from the started intent into RenrarixReactActivity, where the module name and the props
 * decoded from JSON are read back from the root view, before and after the component draws.
 */
package com.renrarix.saas.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.react.ReactRootView;
import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.naughty.RNTestSupport;
import com.lanvitor.segment.LoadDataView;
import com.renrarix.saas.R;
import com.renrarix.saas.app.util.CacheUtil;
import com.renrarix.saas.rn.RenrarixReactActivity;
import com.renrarix.saas.ui.HomeFixture;
import com.renrarix.saas.ui.activity.login.LoginActivity;
import com.renrarix.saas.ui.activity.main.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.net.URLEncoder;
import java.util.Arrays;
import java.util.Map;

/**
 * Routes under the real App (its router setup, App.initRouter): a screen starts renrarix://open/loginPage
 * and renrarix://open/reactnative with Router.start; App's BTL log records them; the React Native screen shows its
 * toolbar and a loading view until the component is drawn. (log/BTLog: RouterTest.)
 */
public class AppRoutesTest extends HomeFixture {

    @Test
    public void loginPageLogsOutAndOpensLogin() {
        logIn(MOBILE, PASSWORD);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // Empties the queue of activities started by the login and the main screen, so the next
        // entry read belongs to the route.
        while (nextStarted() != null) { }

        // Router.start returns 0 for this route, and the login state is already cleared when it
        // returns.
        assertEquals(0, Router.start(main.get(), "renrarix://open/loginPage"));
        assertFalse(CacheUtil.isLogin());
        Intent back = nextStarted();
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        assertTrue(back.getBooleanExtra("logout", false));
        // Handing the logout intent back to MainActivity makes it start LoginActivity and finish
        // itself.
        main.newIntent(back);
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(main.get().isFinishing());

        // App's BTL log: each routed protocol and each screen's lifecycle
        StringBuilder log = new StringBuilder();
        // All messages under the tag are joined into one string, which also serves as the failure
        // message. indexOf > 0 needs the entry to be present and not at the very start.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("renrarix")) log.append(item.msg).append('\n');
        assertTrue(log.toString(), log.indexOf("[Router][open/loginPage?]") > 0);
        assertTrue(log.toString(), log.indexOf("[PAGE][MainActivity][onActivityCreated]") > 0);
    }

    /**
     * Looks only at the direct children of the content frame; the loading view is added there
     * beside the layout.
     */
    private static boolean hasLoadingView(RenrarixReactActivity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i) instanceof LoadDataView) return true;
        }
        return false;
    }

    @Test
    public void reactNativeGetsTheModuleAndTheParsedProps() throws Exception {
        RNTestSupport.awaitRNInit(boot.bundles); // App.onCreate starts RN on a worker thread
        // The JSON is URL-encoded so it travels as one query value. Its numbers come back as
        // doubles: [1,2] reads as [1.0, 2.0] and 2020 as 2020.0.
        String props = URLEncoder.encode("{\"title\":\"品牌\",\"hot\":true,\"ids\":[1,2],\"filter\":{\"year\":2020}}", "UTF-8");

        Router.start(app, "renrarix://open/reactnative?module=RNCarBrandSelect&props=" + props);

        // The route may start the screen asynchronously, so the started queue is polled rather
        // than read once.
        Intent intent = waitFor(this::nextStarted);
        assertEquals(RenrarixReactActivity.class.getName(), intent.getComponent().getClassName());
        // Only create() runs here, so the toolbar and loading view can be checked before the
        // component is drawn.
        ActivityController<RenrarixReactActivity> controller = Robolectric.buildActivity(RenrarixReactActivity.class, intent).create();
        RenrarixReactActivity screen = controller.get();
        ReactRootView root = RNTestSupport.rootViewOf(screen);
        assertEquals("RNCarBrandSelect", root.getJSModuleName());
        Bundle parsed = root.getAppProperties();
        assertEquals("品牌", parsed.getString("title"));
        assertTrue(parsed.getBoolean("hot"));
        assertEquals(Arrays.asList(1.0, 2.0), parsed.getSerializable("ids"));
        assertEquals(2020.0, ((Map<?, ?>) parsed.getSerializable("filter")).get("year"));
        assertEquals("选择车辆品牌", ((TextView) screen.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.iv_back).getVisibility());
        assertTrue(hasLoadingView(screen));

        // Once the activity is started, resumed and visible, idling lets the root render. Its
        // first child then shows the module name, and the loading view is removed.
        controller.start().resume().visible();
        idle();
        assertEquals("RNCarBrandSelect", ((TextView) root.getChildAt(0)).getText().toString());
        assertFalse(hasLoadingView(screen));

        screen.findViewById(R.id.iv_back).performClick();
        assertTrue(screen.isFinishing());
    }
}
