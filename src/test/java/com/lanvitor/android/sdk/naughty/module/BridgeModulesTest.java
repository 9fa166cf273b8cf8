/*
 * Calls the native modules of an RN screen the way a JS page would. setUp waits for RN init and
 * opens RNCarBrandSelect with props through the reactnative route, with a callback that collects
 * the route's answers. It then builds the launched RenrarixReactActivity and keeps its React
 * context. The tests call named module methods on that context: reading page params, answering the
 * route, closing the screen, sending an event that runs another route, and merging a protocol that
 * names two routes.
 */
package com.lanvitor.android.sdk.naughty.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.lanvitor.android.router.core.IntellijCall;
import com.lanvitor.android.sdk.naughty.RNManager;
import com.lanvitor.android.sdk.naughty.RNTestSupport;
import com.lanvitor.android.sdk.naughty.ShadowAssetList;
import com.renrarix.saas.AppBootRule;
import com.renrarix.saas.rn.RenrarixReactActivity;
import com.renrarix.saas.ui.activity.main.MainActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/** The JS-callable modules of an RN screen, called as a page calls them. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(shadows = ShadowAssetList.class)
public class BridgeModulesTest {
    @Rule
    public final AppBootRule boot = new AppBootRule();
    /**
     * Collects every answer of the route that opened the screen; SCCRNTriggleCallBack is what
     * feeds it.
     */
    private final List<Map<String, Object>> routeResults = new ArrayList<>();
    private RenrarixReactActivity screen;
    private ReactContext js;

    @Before
    public void setUp() throws Exception {
        RNTestSupport.awaitRNInit(boot.bundles);
        // Opens the screen as a route call does, so getPageParams later returns exactly this
        // module and props.
        IntellijCall.create("reactnative", "open")
            .put("module", "RNCarBrandSelect")
            .put("props", Collections.singletonMap("historyKey", "jpt"))
            .call(boot.app, routeResults::add);
        screen = Robolectric.buildActivity(RenrarixReactActivity.class, nextStarted()).setup().get();
        js = RNTestSupport.reactContextOf(screen);
    }

    private Intent nextStarted() {
        return RNTestSupport.waitFor(shadowOf(boot.app)::getNextStartedActivity);
    }

    @Test
    public void pageParamsAndCallbackReachTheApp() throws Exception {
        Object[][] answer = new Object[1][];
        js.callNativeMethod("SCCRNLifeCycleBridge", "getPageParams", Arguments.createMap(),
            (com.facebook.react.bridge.Callback) args -> answer[0] = args);
        // The first callback argument is null when the call succeeds, and the second holds the
        // page params.
        assertNull(answer[0][0]);
        ReadableMap params = (ReadableMap) answer[0][1];
        assertEquals("RNCarBrandSelect", params.getString("module"));
        assertEquals("jpt", params.getMap("props").getString("historyKey"));

        WritableMap picked = Arguments.createMap();
        picked.putString("brand", "Audi");
        picked.putInt("brandId", 7);
        // The map sent from JS becomes the answer of the route that opened the screen.
        js.callNativeMethod("SCCRNControlBridge", "SCCRNTriggleCallBack", picked, null);
        // Idles the main looper so that work posted by the bridge call has run before routeResults
        // is read.
        RNTestSupport.idle();
        assertEquals(1, routeResults.size());
        assertEquals("Audi", routeResults.get(0).get("brand"));
        // The int put as 7 arrives in the route answer as the Double 7.0.
        assertEquals(7.0, routeResults.get(0).get("brandId"));

        js.callNativeMethod("SCCRNControlBridge", "SCCRNCloseView", Arguments.createMap(), null);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void moduleSendEventRunsTheRouteWithItsData() throws Exception {
        WritableMap data = Arguments.createMap();
        data.putString("module", "RNCarBrandSelect");
        WritableMap event = Arguments.createMap();
        event.putString("protocol", "renrarix://open/reactnative");
        event.putMap("data", data);

        // protocol names the route to run and data holds its parameters; here that route opens
        // another RN screen.
        js.callNativeMethod("SCCRNModuleSendEventBridge", "moduleSendEvent", event);

        assertEquals(RenrarixReactActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void protocolNamingTwoModulesRunsBoth() {
        WritableMap data = Arguments.createMap();
        data.putString("module", "RNCarBrandSelect");

        // The path names two routes after open, reactnative and loginPage, and both run with the
        // same data.
        RNManager.mergeProtocolData(screen, "renrarix://open/reactnative/loginPage", data,
            (com.facebook.react.bridge.Callback) args -> { });

        // getNextStartedActivity returns the most recently started intent first, so the login
        // screen comes out before the RN screen.
        Intent login = nextStarted(); // the latest started first
        assertEquals(MainActivity.class.getName(), login.getComponent().getClassName());
        // The loginPage route opens MainActivity with logout set to true.
        assertTrue(login.getBooleanExtra("logout", false));
        assertEquals(RenrarixReactActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
