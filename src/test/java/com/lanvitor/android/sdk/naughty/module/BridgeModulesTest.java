package com.lanvitor.android.sdk.naughty.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.lanvitor.android.router.core.IntellijCall;
import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.naughty.RNTestSupport;
import com.lanvitor.android.sdk.naughty.ShadowAssetList;
import com.lanvitor.android.sdk.naughty.verdor.BundleServer;
import com.renrarix.saas.rn.RenrarixReactActivity;
import com.renrarix.saas.router.RouterParamJsonAdditionalSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Job 3: the JS-callable modules of an RN screen, called as a page calls them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = ShadowAssetList.class) // App.kt does not compile yet
public class BridgeModulesTest {

    private BundleServer server;
    private RNTestSupport.AppInterface app;
    private final List<Map<String, Object>> routeResults = new ArrayList<>();
    private RenrarixReactActivity screen;
    private ReactContext js;

    @Before
    public void setUp() throws Exception {
        server = new BundleServer();
        app = RNTestSupport.startRN(server);
        Router.setParamParser(new RouterParamJsonAdditionalSupport());
        Application application = RuntimeEnvironment.getApplication();
        IntellijCall.create("reactnative", "open")
            .put("module", "RNCarBrandSelect")
            .put("props", Collections.singletonMap("historyKey", "jpt"))
            .call(application, routeResults::add);
        screen = Robolectric.buildActivity(RenrarixReactActivity.class, shadowOf(application).getNextStartedActivity())
            .setup().get();
        js = RNTestSupport.reactContextOf(screen);
    }

    @After
    public void tearDown() {
        Router.setParamParser(null);
        server.stop();
    }

    @Test
    public void pageParamsLifeCycleAndCallbackReachTheApp() throws Exception {
        Object[][] answer = new Object[1][];
        js.callNativeMethod("SCCRNLifeCycleBridge", "getPageParams", Arguments.createMap(),
            (com.facebook.react.bridge.Callback) args -> answer[0] = args);
        assertNull(answer[0][0]);
        ReadableMap params = (ReadableMap) answer[0][1];
        assertEquals("RNCarBrandSelect", params.getString("module"));
        assertEquals("jpt", params.getMap("props").getString("historyKey"));

        WritableMap appear = Arguments.createMap();
        appear.putString("router", "renrarix://open/reactnative");
        js.callNativeMethod("SCCRNLifeCycleBridge", "pageAppear", appear, null);
        js.callNativeMethod("SCCRNLifeCycleBridge", "pageDisappear", Arguments.createMap(), null);
        Map<String, Object> appearData = new HashMap<>();
        appearData.put("router", "renrarix://open/reactnative");
        appearData.put("module", "RNCarBrandSelect");
        Map<String, Object> disappearData = new HashMap<>();
        disappearData.put("router", "");
        disappearData.put("module", "RNCarBrandSelect");
        assertEquals(List.of("RenrarixReactActivity pageAppear " + appearData,
            "RenrarixReactActivity pageDisappear " + disappearData), app.lifeCycles);

        WritableMap picked = Arguments.createMap();
        picked.putString("brand", "Audi");
        picked.putInt("brandId", 7);
        js.callNativeMethod("SCCRNControlBridge", "SCCRNTriggleCallBack", picked, null);
        assertEquals(1, routeResults.size());
        assertEquals("Audi", routeResults.get(0).get("brand"));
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

        js.callNativeMethod("SCCRNModuleSendEventBridge", "moduleSendEvent", event);

        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(RenrarixReactActivity.class.getName(), next.getComponent().getClassName());
    }
}
