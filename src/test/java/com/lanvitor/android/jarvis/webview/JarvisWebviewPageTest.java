/*
 * Robolectric tests of JarvisWebviewActivity as a host app's caller uses it. installConfig sets a
 * global navigation, a cookie callback with a host white list, and two route modules that record
 * their names in routed. The first test opens the page through a router module, then checks the
 * bar built from the caller's nav and the global one, the progress and title during loading, the
 * pageStatus values reported to the caller, refresh and back. The second test checks which hosts
 * get cookies and how the refresh options and load errors behave.
 */
package com.lanvitor.android.jarvis.webview;

import static com.lanvitor.android.jarvis.webview.JarvisPage.app;
import static com.lanvitor.android.jarvis.webview.JarvisPage.intent;
import static com.lanvitor.android.jarvis.webview.JarvisPage.module;
import static com.lanvitor.android.jarvis.webview.JarvisPage.open;
import static com.lanvitor.android.jarvis.webview.JarvisPage.startNext;
import static com.lanvitor.android.jarvis.webview.JarvisPage.webView;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvitor.android.jarvis.webview.connectors.JarvisWebviewConfig;
import com.lanvitor.android.jarvis.webview.core.JarvisWebviewActivity;
import com.lanvitor.android.jarvis.webview.navigation.AppBar;
import com.lanvitor.android.router.core.IntellijCall;
import com.lanvitor.android.sdk.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** A caller installs the config and opens a page: the bar follows the config, the page status reaches the caller. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class JarvisWebviewPageTest {
    private static final String URL = "https://h5.example/orders/index.html";
    private static final int TITLE = com.lanvitor.android.jarvis.webview.navigation.R.id.jarvis_webview_navigation_title;
    private static final int LEAD_FIRST = com.lanvitor.android.jarvis.webview.navigation.R.id.jarvis_webview_navigation_lead_button_first;
    private static final int TAIL_FIRST = com.lanvitor.android.jarvis.webview.navigation.R.id.jarvis_webview_navigation_tail_button_first;
    private static final int PROGRESS = com.lanvitor.android.jarvis.webview.navigation.R.id.jarvis_webview_navigation_progress;

    private final List<String> routed = new ArrayList<>();

    @Before
    public void installConfig() {
        Map<String, Object> globalNav = new HashMap<>();
        // The global leadMode button has icon "#Back", so the first lead slot is an ImageView
        // rather than text.
        globalNav.put("leadMode", Collections.singletonMap("btn", Collections.singletonList(Collections.singletonMap("icon", "#Back"))));
        JarvisWebviewConfig.builder(app())
                .setAppName("demo")
                .setScheme("demo")
                .setNav(globalNav)
                .setCookie(new JarvisWebviewConfig.LazyCookieCallback() {
                    @Override
                    public Map<String, String> getCookies() {
                        // Cookies set for white-listed hosts; the next test shows
                        // "Authorization=t-42" on a matching host only.
                        return Collections.singletonMap("Authorization", "t-42");
                    }

                    @Override
                    public List<String> getHostWhiteList() {
                        // With the leading dot, subdomains such as a.example.com match, while
                        // badexample.com and example.com.evil.test do not.
                        return Collections.singletonList(".example.com");
                    }
                })
                .installDefault();
        module("demoHelp", "open", new String[0], params -> {
            routed.add("help");
            return void.class;
        });
        module("demoRefresh", "open", new String[0], params -> {
            routed.add("refresh");
            return void.class;
        });
    }

    @Test
    public void callerOpensPageAndBarFollowsConfigAndStatusReachesCaller() {
        // the host's route that opens jarvis pages for its callers
        module("demoJarvis", "open", new String[]{"url", "nav"}, params -> {
            Context context = (Context) params.get(null);
            context.startActivity(new Intent(context, JarvisWebviewActivity.class)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .putExtra("url", (String) params.get("url"))
                    .putExtra("nav", (HashMap<?, ?>) params.get("nav"))
                    .putExtra("refreshEnable", true)
                    .putExtra("__RouterId__", (int) params.get("__RouterId__")));
            return void.class;
        });
        HashMap<String, Object> nav = new HashMap<>();
        nav.put("centerMode", Collections.singletonMap("text", "订单"));
        Map<String, Object> help = new HashMap<>();
        help.put("text", "帮助");
        help.put("click", "demo://open/demoHelp");
        nav.put("tailMode", Collections.singletonMap("btn", Collections.singletonList(help)));
        List<Object> statuses = new ArrayList<>();
        // Each result the page sends to this call adds its pageStatus, giving "start" and then
        // "success" over one load.
        IntellijCall.create("demoJarvis", "open").put("url", URL).put("nav", nav)
                .call(app(), result -> statuses.add(result.get("pageStatus")));

        Activity activity = startNext().get();
        AppBar bar = activity.findViewById(R.id.jarvis_title);
        assertEquals("订单", ((TextView) bar.findViewById(TITLE)).getText().toString());
        // The caller's nav has no leadMode, yet the first lead slot is still the global icon
        // button.
        assertTrue(bar.findViewById(LEAD_FIRST) instanceof ImageView);
        assertEquals("帮助", ((TextView) bar.findViewById(TAIL_FIRST)).getText().toString());
        WebView webView = webView(activity);
        assertEquals(URL, shadowOf(webView).getLastLoadedUrl());

        // the page loads as the WebView reports it
        WebViewClient client = shadowOf(webView).getWebViewClient();
        // Calling the WebView clients directly plays a load: start shows the progress bar and
        // finish hides it.
        client.onPageStarted(webView, URL, null);
        assertEquals(View.VISIBLE, bar.findViewById(PROGRESS).getVisibility());
        // A received page title replaces the nav's "订单" text.
        shadowOf(webView).getWebChromeClient().onReceivedTitle(webView, "订单详情");
        assertEquals("订单详情", ((TextView) bar.findViewById(TITLE)).getText().toString());
        client.onPageFinished(webView, URL);
        assertEquals(View.GONE, bar.findViewById(PROGRESS).getVisibility());
        assertEquals(Arrays.asList("start", "success"), statuses);

        bar.findViewById(TAIL_FIRST).performClick();
        assertEquals(Collections.singletonList("help"), routed);

        // refresh was asked for: pulling reloads the page
        SmartRefreshLayout refresh = activity.findViewById(R.id.refresh_jarvis);
        // refreshEnable true lets autoRefresh start; with no refreshProtocol, the refresh reloads
        // the WebView once.
        assertTrue(refresh.autoRefresh());
        assertEquals(1, shadowOf(webView).getReloadInvocations());

        // a page without Jockey: the bar's back closes it
        bar.findViewById(LEAD_FIRST).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void cookiesGoOnlyToWhiteListedHostsAndErrorsAndRefreshSettingsFollowTheCaller() {
        CookieManager cookies = CookieManager.getInstance();
        // Clears cookies left by earlier tests, so a null below means none of this test's pages
        // set one.
        cookies.removeAllCookies(null);
        Activity activity = open(intent("https://a.example.com/x").putExtra("refreshEnable", true)
                .putExtra("refreshProtocol", "demo://open/demoRefresh")).get();
        // These two pages are opened only for their effect on cookies.
        open(intent("https://badexample.com/x"));
        open(intent("https://example.com.evil.test/x"));
        assertEquals("Authorization=t-42", cookies.getCookie("https://a.example.com/x"));
        assertNull(cookies.getCookie("https://badexample.com/x"));
        assertNull(cookies.getCookie("https://example.com.evil.test/x"));

        // a refresh protocol is routed instead of reloading
        WebView webView = webView(activity);
        // With refreshProtocol set, refresh routes to demoRefresh and leaves the reload count at
        // zero.
        assertTrue(((SmartRefreshLayout) activity.findViewById(R.id.refresh_jarvis)).autoRefresh());
        assertEquals(Collections.singletonList("refresh"), routed);
        assertEquals(0, shadowOf(webView).getReloadInvocations());
        // a failing page ends the refresh and says so
        shadowOf(webView).getWebViewClient().onReceivedError(webView, -2, "host lookup", "https://a.example.com/x");
        assertEquals("刷新失败", ShadowToast.getTextOfLatestToast());

        // refresh is off unless the caller asks for it
        Activity plain = open(intent(URL)).get();
        // Without refreshEnable, autoRefresh cannot start.
        assertFalse(((SmartRefreshLayout) plain.findViewById(R.id.refresh_jarvis)).autoRefresh());
    }
}
