package com.renrarix.saas.rn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.react.ReactRootView;
import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.naughty.RNTestSupport;
import com.lanvitor.android.sdk.naughty.ShadowAssetList;
import com.lanvitor.android.sdk.naughty.verdor.BundleServer;
import com.lanvitor.segment.LoadDataView;
import com.renrarix.saas.R;
import com.renrarix.saas.router.RouterParamJsonAdditionalSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.net.URLEncoder;

/** Job 2: renrarix://open/reactnative?module=X&props={..} opens RenrarixReactActivity with that component and props. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = ShadowAssetList.class) // App.kt does not compile yet
public class ReactNativeRouteTest {

    private BundleServer server;

    @Before
    public void setUp() throws Exception {
        server = new BundleServer();
        RNTestSupport.startRN(server);
        Router.setParamParser(new RouterParamJsonAdditionalSupport()); // as App.initRouter does
    }

    @After
    public void tearDown() {
        Router.setParamParser(null);
        server.stop();
    }

    private static boolean hasLoadingView(RenrarixReactActivity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i) instanceof LoadDataView) return true;
        }
        return false;
    }

    @Test
    public void routeOpensReactScreenWithComponentAndProps() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String props = URLEncoder.encode("{\"title\":\"品牌\",\"historyKey\":\"jpt\"}", "UTF-8");

        Router.start(app, "renrarix://open/reactnative?module=RNCarBrandSelect&props=" + props);

        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(RenrarixReactActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<RenrarixReactActivity> controller = Robolectric.buildActivity(RenrarixReactActivity.class, intent).create();
        RenrarixReactActivity activity = controller.get();
        ReactRootView root = RNTestSupport.rootViewOf(activity);
        assertEquals("RNCarBrandSelect", root.getJSModuleName());
        assertEquals("品牌", root.getAppProperties().getString("title"));
        assertEquals("jpt", root.getAppProperties().getString("historyKey"));
        assertEquals("选择车辆品牌", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_back).getVisibility());
        assertTrue(hasLoadingView(activity));

        controller.start().resume().visible();
        RNTestSupport.idle();
        assertEquals("RNCarBrandSelect", ((TextView) root.getChildAt(0)).getText().toString());
        assertFalse(hasLoadingView(activity));

        activity.findViewById(R.id.iv_back).performClick();
        assertTrue(activity.isFinishing());
    }
}
