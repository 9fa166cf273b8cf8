package com.lanvitor.apps.cloud.webview;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;


import com.lanvitor.android.router.core.Router;
import com.lanvitor.fengche.android.sdk.basicwebview.titlebar.BasicWebViewTitleBar;
import com.lanvitor.segment.DestinyRefreshLayout;
import com.lanvitor.segment.LoadDataView;
import com.lanvitor.towerwebview.TowerWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowWebView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CloudWebviewRouteTest {

    static CloudWebviewActivity openByRoute(String url) {
        Application app = RuntimeEnvironment.getApplication();
        Router.start(app, "renrarix://open/webv?url=" + Uri.encode(url));
        // Takes the next intent the shadow application recorded; null means the route started
        // nothing.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull("the route starts an activity", intent);
        assertEquals(CloudWebviewActivity.class.getName(), intent.getComponent().getClassName());
        // Built from the route's intent so the activity sees the url it carries; setup() then runs
        // the lifecycle through resume.
        ActivityController<CloudWebviewActivity> controller = Robolectric.buildActivity(CloudWebviewActivity.class, intent);
        return controller.setup().get();
    }

    /**
     * Depth-first search that returns the first TowerWebView in child order, or null when the tree
     * has none.
     */
    static TowerWebView findWebView(View v) {
        if (v instanceof TowerWebView) {
            return (TowerWebView) v;
        }
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                TowerWebView w = findWebView(g.getChildAt(i));
                if (w != null) {
                    return w;
                }
            }
        }
        return null;
    }

    @Test
    public void routeOpensPageWithTitleBarProgressAndPullToRefresh() {
        CloudWebviewActivity activity = openByRoute("https://h5.example/page?a=1");
        BasicWebViewTitleBar titleBar = activity.findViewById(R.id.activity_webv_titlebar);
        assertEquals(View.VISIBLE, titleBar.getVisibility());
        TowerWebView webView = findWebView(activity.getWindow().getDecorView());
        ShadowWebView shadow = shadowOf(webView);
        String loaded = shadow.getLastLoadedUrl();
        // The query already has a=1, so the timestamp is joined with &; the offline test's URL has
        // no query and gets ?t= instead.
        assertTrue(loaded, loaded.matches("https://h5\\.example/page\\?a=1&t=\\d+"));

        ProgressBar progress = activity.findViewById(com.lanvitor.fengche.android.sdk.basicwebview.R.id.progress_bar);
        // The shadow loads nothing, so the test calls the activity's own client callbacks directly
        // to simulate page start, progress, title and finish.
        shadow.getWebViewClient().onPageStarted(webView, loaded, null);
        assertEquals(View.VISIBLE, progress.getVisibility());
        shadow.getWebChromeClient().onProgressChanged(webView, 60);
        assertEquals(60, progress.getProgress());
        shadow.getWebChromeClient().onReceivedTitle(webView, "Order detail");
        assertEquals("Order detail", ((TextView) titleBar.getTitleView()).getText().toString());
        shadow.getWebViewClient().onPageFinished(webView, loaded);
        assertEquals(View.GONE, progress.getVisibility());

        // pull to refresh reloads the page
        DestinyRefreshLayout refresh = activity.findViewById(R.id.activity_webv_refresh);
        // Counted first so the check measures only the reload caused by the refresh.
        int reloads = shadow.getReloadInvocations();
        refresh.autoRefresh();
        assertEquals(reloads + 1, shadow.getReloadInvocations());
    }

    @Test
    public void noNetworkShowsErrorViewAndRetryLoads() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        // The original network info is saved so it can be restored at the retry step.
        android.net.NetworkInfo network = cm.getActiveNetworkInfo();
        // With no active network the activity shows its load view and loads no URL.
        shadowOf(cm).setActiveNetworkInfo(null);
        CloudWebviewActivity activity = openByRoute("https://h5.example/offline");
        TowerWebView webView = findWebView(activity.getWindow().getDecorView());
        LoadDataView loadView = activity.findViewById(R.id.activity_webv_load_view);
        assertEquals(View.VISIBLE, loadView.getVisibility());
        assertEquals(null, shadowOf(webView).getLastLoadedUrl());

        shadowOf(cm).setActiveNetworkInfo(network);
        // Once the network is back, the retry button loads the page with a fresh t= number.
        loadView.getButton().performClick();
        assertTrue(shadowOf(webView).getLastLoadedUrl().startsWith("https://h5.example/offline?t="));
    }
}
