/*
 * Robolectric tests that open JarvisWebviewActivity on a test URL and drive each bridge the way a
 * page would. JarvisPage.send posts an event, then the test checks the title bar, the latest
 * dialog, the script native evaluated, or the route modules it registered. installConfig runs
 * before each test, so every page sees app name and scheme "demo" and the user token "token-1".
 * Host modules record what reaches them in got, and the share test checks the whole list at the
 * end, so its order is part of what is tested.
 */
package com.lanvitor.android.jarvis.webview;

import static com.lanvitor.android.jarvis.webview.JarvisPage.answer;
import static com.lanvitor.android.jarvis.webview.JarvisPage.app;
import static com.lanvitor.android.jarvis.webview.JarvisPage.intent;
import static com.lanvitor.android.jarvis.webview.JarvisPage.module;
import static com.lanvitor.android.jarvis.webview.JarvisPage.open;
import static com.lanvitor.android.jarvis.webview.JarvisPage.reply;
import static com.lanvitor.android.jarvis.webview.JarvisPage.send;
import static com.lanvitor.android.jarvis.webview.JarvisPage.sent;
import static com.lanvitor.android.jarvis.webview.JarvisPage.text;
import static com.lanvitor.android.jarvis.webview.JarvisPage.webView;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.lanvitor.android.jarvis.webview.bridge.model.JarvisWebviewData;
import com.lanvitor.android.jarvis.webview.bridge.model.MenuItem;
import com.lanvitor.android.jarvis.webview.bridge.model.ResultGPSItem;
import com.lanvitor.android.jarvis.webview.bridge.model.ResultWebNetworkItem;
import com.lanvitor.android.jarvis.webview.bridge.model.ShareAdapterItem;
import com.lanvitor.android.jarvis.webview.bridge.model.ShareLinkItem;
import com.lanvitor.android.jarvis.webview.connectors.JarvisWebviewConfig;
import com.lanvitor.android.jarvis.webview.navigation.AppBar;
import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/** The bridges H5BridgeFactory names, each driven by the event a page sends. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class JarvisBridgesTest {
    /**
     * Only the page's starting URL; the tests drive the page through bridge events rather than
     * through real content.
     */
    private static final String URL = "https://h5.example/cars/index.html";
    /**
     * View ids from the navigation module's R, looked up inside the AppBar by bar(); TITLE is the
     * centre text, LEAD_* the lead slots and TAIL_* the tail slots.
     */
    private static final int TITLE = com.lanvitor.android.jarvis.webview.navigation.R.id.jarvis_webview_navigation_title;
    private static final int LEAD_FIRST = com.lanvitor.android.jarvis.webview.navigation.R.id.jarvis_webview_navigation_lead_button_first;
    private static final int TAIL_FIRST = com.lanvitor.android.jarvis.webview.navigation.R.id.jarvis_webview_navigation_tail_button_first;
    private static final int TAIL_SECOND = com.lanvitor.android.jarvis.webview.navigation.R.id.jarvis_webview_navigation_tail_button_second;

    /**
     * Filled by the host modules in the router test, in call order.
     */
    private final List<Object> got = new ArrayList<>();

    @Before
    public void installConfig() {
        JarvisWebviewConfig.builder(app()).setAppName("demo").setScheme("demo")
                .setUserToken(() -> "token-1").installDefault();
    }

    /**
     * Finds a navigation button inside the activity's AppBar; it returns null once the button is
     * removed, which the deleteButton check relies on.
     */
    private static TextView bar(Activity activity, int id) {
        AppBar bar = activity.findViewById(R.id.jarvis_title);
        return (TextView) bar.findViewById(id);
    }

    @Test
    public void titleBarButtonsAndMoreMenu() {
        Activity activity = open(intent(URL)).get();
        WebView page = webView(activity);
        // SetWebViewTitle writes the payload's title into the bar's centre text.
        send(page, "SetWebViewTitle", "{\"title\":\"车辆\"}");
        assertEquals("车辆", bar(activity, TITLE).getText().toString());
        send(page, "SetRightBar", "{\"show\":\"1\",\"title\":\"更多\"}");
        send(page, "SetRightSubBar", "{\"show\":\"1\",\"title\":\"分享\"}");
        assertEquals("更多", bar(activity, TAIL_FIRST).getText().toString());
        assertEquals("分享", bar(activity, TAIL_SECOND).getText().toString());
        // Position "1" is counted from zero within tailMode, so it removes the second tail button
        // and looking that button up gives null.
        send(page, "deleteButton", "{\"mode\":\"tailMode\",\"position\":\"1\"}");
        assertNull(bar(activity, TAIL_SECOND));
        send(page, "changeTitleBarStyle", "{\"bgColor\":\"#000000\"}");
        // "#000000" has no alpha digits and becomes the opaque colour 0xFF000000 on the AppBar's
        // background.
        assertEquals(0xFF000000, ((ColorDrawable) activity.findViewById(R.id.jarvis_title).getBackground()).getColor());

        // "更多": the page is asked, then for its entries; a chosen entry goes back to the page
        bar(activity, TAIL_FIRST).performClick();
        // Runs the main looper's queued work, so the script native evaluates for the click exists
        // before sent reads it.
        JarvisPage.idle();
        String[] rightBar = sent(page);
        assertEquals("RightBarEvent", rightBar[0]);
        // Answering the RightBarEvent with native 1 makes native ask the page for menu entries
        // through moreInfoBridge.
        answer(page, rightBar[1], "{\"native\":1}");
        String[] moreInfo = sent(page);
        assertEquals("moreInfoBridge", moreInfo[0]);
        answer(page, moreInfo[1], "{\"items\":[{\"id\":5,\"text\":\"收藏\"}]}");
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        // The sheet holds a native "刷新" entry beside the page's "收藏" entry with id 5; the label's
        // parent row is what gets clicked.
        assertNotNull(text(sheet.getWindow().getDecorView(), "刷新"));
        ((View) text(sheet.getWindow().getDecorView(), "收藏").getParent()).performClick();
        JarvisPage.idle();
        assertEquals("moreActionBridge", sent(page)[0]);
        // Index 2 is the event's JSON, so the chosen entry's id, 5, goes back to the page.
        assertEquals("{\"id\":5}", sent(page)[2]);

        // a page running Jockey decides about back; "goback":0 keeps it
        send(page, "JockeyExistBridge", "{}");
        send(page, "SetLeftBar", "{\"show\":\"1\",\"title\":\"返回\"}");
        send(page, "SetCloseBar", "{\"show\":\"1\",\"title\":\"关闭\"}");
        bar(activity, LEAD_FIRST).performClick();
        JarvisPage.idle();
        String[] goBack = sent(page);
        assertEquals("GoBackEvent", goBack[0]);
        // goback 0 tells native to stay, so the activity is not finishing.
        answer(page, goBack[1], "{\"goback\":0}");
        assertFalse(activity.isFinishing());
        // SetCloseBar places the close title in the second lead slot while back holds the first.
        assertEquals("关闭", bar(activity, com.lanvitor.android.jarvis.webview.navigation.R.id.jarvis_webview_navigation_lead_button_second).getText().toString());
        // hideBack drops back and the close button moves into the first lead slot; tapping it
        // finishes the activity without asking the page.
        send(page, "ControlWebVCBridge", "{\"action\":\"hideBack\"}");
        assertEquals("关闭", bar(activity, LEAD_FIRST).getText().toString());
        bar(activity, LEAD_FIRST).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void alertAnswersTheButtonClicked() {
        WebView page = webView(open(intent(URL)).get());
        // AlertBridge shows an AlertDialog, and pressing its positive button answers the page with
        // action 1.
        send(page, "AlertBridge", "{\"title\":\"提示\",\"message\":\"确定删除?\",\"cancel\":\"取消\",\"other\":\"删除\"}");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        JarvisPage.idle();
        assertEquals("{\"action\":1}", reply(page));
        // UserBridge answers at once with the token from the installed config's supplier.
        send(page, "UserBridge", "{}");
        assertEquals("{\"userToken\":\"token-1\"}", reply(page));
    }

    @Test
    public void openVcModuleHandlerGpsAndShareGoThroughTheRouter() {
        // Each module plays the host's route. OpenVCBridge receives the page's protocol and the
        // tower object, and whatever is set on the tower becomes the reply to the page.
        module("OpenVCBridge", "bridge", new String[]{"protocol", "routerCallBackList", "tower"}, params -> {
            got.add(params.get("protocol"));
            ((JarvisWebviewData<Object, Object>) params.get("tower")).setResult(Collections.singletonMap("opened", true));
            // Returning void.class matches the void return type JarvisPage.module declares for the
            // method.
            return void.class;
        });
        module("demoModule", "query", new String[]{"k"}, params -> {
            // This module answers through the router instead of a tower: the __RouterId__ param
            // names the pending call, and the map passed here becomes the page's reply.
            Router.invokeCallback((int) params.get("__RouterId__"), Collections.singletonMap("echo", params.get("k")));
            return void.class;
        });
        // The GPS reply is built from this item; the assertion below shows its fields as city,
        // province, lng and lat.
        module("GPSBridge", "bridge", new String[]{"routerCallBackList", "tower"}, params -> {
            ((JarvisWebviewData<Void, ResultGPSItem>) params.get("tower")).setResult(new ResultGPSItem("杭州", "浙江", "120.1", "30.2"));
            return void.class;
        });
        module("H5SingleShareBridge", "shareLink", new String[]{"routerCallBackList", "platform", "shareLink"}, params -> {
            // No reply is asserted for the single share; the module only records the URL from the
            // parsed ShareLinkItem.
            got.add(((ShareLinkItem) params.get("shareLink")).getUrl());
            return void.class;
        });
        module("H5ShareBridge", "shareParam", new String[]{"routerCallBackList", "tower"}, params -> {
            // The tower's data is the page's answer to shareBridge; its result lists the channels
            // together with the click handler the sheet calls.
            JarvisWebviewData<Map<String, Object>, ShareAdapterItem> tower = (JarvisWebviewData<Map<String, Object>, ShareAdapterItem>) params.get("tower");
            got.add(tower.getData().get("title"));
            tower.setResult(new ShareAdapterItem(Collections.singletonList(new MenuItem(1, "微信", 0)),
                    (item, position) -> got.add("share " + item.getTitle())));
            return void.class;
        });
        Activity activity = open(intent(URL)).get();
        WebView page = webView(activity);

        send(page, "OpenVCBridge", "{\"protocol\":\"demo://open/detail\",\"data\":{\"id\":1}}");
        assertEquals("{\"opened\":true}", reply(page));
        // moduleHandler accepts either a module name with a selector or a full protocol; both
        // reach demoModule's query with the data's fields as params.
        send(page, "moduleHandler", "{\"moduleName\":\"demoModule\",\"moduleSelector\":\"query\",\"data\":{\"k\":\"v\"}}");
        assertEquals("{\"echo\":\"v\"}", reply(page));
        // The value with a space, "w x", also arrives unchanged in the protocol form.
        send(page, "moduleHandler", "{\"protocol\":\"demo://query/demoModule\",\"data\":{\"k\":\"w x\"}}");
        assertEquals("{\"echo\":\"w x\"}", reply(page));
        // wirelessCopy is not registered here, yet the call copies content to the clipboard and
        // answers result "0".
        send(page, "moduleHandler", "{\"protocol\":\"demo://open/wirelessCopy\",\"data\":{\"content\":\"VIN123\"}}");
        assertEquals("{\"result\":\"0\"}", reply(page));
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("VIN123", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        send(page, "GPSBridge", "{}");
        assertEquals("{\"city\":\"杭州\",\"province\":\"浙江\",\"lng\":\"120.1\",\"lat\":\"30.2\"}", reply(page));
        send(page, "H5SingleShareBridge", "{\"sharetype\":2,\"platform\":1,\"title\":\"T\",\"url\":\"https://h5.example/s\"}");

        // H5ShareBridge: native asks the page what to share, the host answers with its channels
        send(page, "H5ShareBridge", "{}");
        String[] ask = sent(page);
        assertEquals("shareBridge", ask[0]);
        // The page's answer supplies the title, which the H5ShareBridge module records before
        // offering the "微信" channel.
        answer(page, ask[1], "{\"title\":\"好车\"}");
        Dialog sheet = ShadowDialog.getLatestDialog();
        ((View) text(sheet.getWindow().getDecorView(), "微信").getParent()).performClick();
        // The order shows that each module ran once, in the order the events were sent, and that
        // the share click reached the item handler.
        assertEquals(java.util.Arrays.asList("demo://open/detail", "https://h5.example/s", "好车", "share 微信"), got);
    }

    @Test
    public void pushedPageGetsDataAndAnswersThePageThatPushedIt() {
        ActivityController<?> first = open(intent(URL));
        WebView pusher = webView(first.get());
        // PushWebVCBridge starts a new page for a result, passing it the target URL and the data
        // to hand over.
        send(pusher, "PushWebVCBridge", "{\"url\":\"https://h5.example/pick.html\",\"data\":{\"id\":7}}");
        Intent push = shadowOf(first.get()).getNextStartedActivityForResult().intent;
        ActivityController<?> second = pushed(first, push);
        WebView pushed = webView(second.get());
        assertEquals("https://h5.example/pick.html", shadowOf(pushed).getLastLoadedUrl());
        send(pushed, "GetWebVCDataBridge", "{}");
        // The pushed page gets the pusher's data, with the number 7 answered as 7.0.
        assertEquals("{\"id\":7.0}", reply(pushed));
        // The pushed page sets its result and then closes itself with the close action.
        send(pushed, "TriggleWebVCCallbackBridge", "{\"picked\":\"A\"}");
        send(pushed, "ControlWebVCBridge", "{\"action\":\"close\"}");
        assertTrue(second.get().isFinishing());
        // Robolectric does not pass results between activities, so the test pauses the pushed page
        // and delivers its result code and intent to the pusher by hand.
        second.pause();
        shadowOf(first.get()).receiveResult(push, shadowOf(second.get()).getResultCode(), shadowOf(second.get()).getResultIntent());
        JarvisPage.idle();
        // The pusher's page receives the pushed page's payload as its reply.
        assertEquals("{\"picked\":\"A\"}", reply(pusher));
        first.resume();
        second.stop().destroy();

        // StackManager goes back to a tagged page: pages with another tag pass it on and close
        send(pusher, "SetWebViewTagBridge", "{\"tag\":\"home\"}");
        send(pusher, "PushWebVCBridge", "{\"url\":\"https://h5.example/a.html\"}");
        Intent pushA = shadowOf(first.get()).getNextStartedActivityForResult().intent;
        ActivityController<?> a = pushed(first, pushA);
        send(webView(a.get()), "SetWebViewTagBridge", "{\"tag\":\"a\"}");
        send(webView(a.get()), "PushWebVCBridge", "{\"url\":\"https://h5.example/b.html\"}");
        Intent pushB = shadowOf(a.get()).getNextStartedActivityForResult().intent;
        ActivityController<?> b = pushed(a, pushB);
        send(webView(b.get()), "StackManager", "{\"tag\":\"home\"}");
        assertTrue(b.get().isFinishing());
        // Delivering b's result to a makes a finish too, because its tag is not "home"; the same
        // step on first leaves it open, because its tag matches.
        back(b, a, pushB);
        assertTrue(a.get().isFinishing());
        back(a, first, pushA);
        assertFalse(first.get().isFinishing());
    }

    /** The pushing page goes to the background and the pushed one opens. */
    private static ActivityController<?> pushed(ActivityController<?> below, Intent push) {
        // The page below is paused before the new one opens, as the system would do.
        below.pause();
        return open(push);
    }

    /** The finished page hands its result back to the page below, which comes to the front. */
    private static void back(ActivityController<?> top, ActivityController<?> below, Intent push) {
        // The order follows the system's: top pauses, below gets the result and resumes, then top
        // is destroyed and queued work runs.
        top.pause();
        shadowOf(below.get()).receiveResult(push, shadowOf(top.get()).getResultCode(), shadowOf(top.get()).getResultIntent());
        below.resume();
        top.stop().destroy();
        JarvisPage.idle();
    }

    @Test
    public void callbackNetworkNotifyAndRefreshEnable() {
        List<ResultWebNetworkItem> requests = new ArrayList<>();
        // Every WebNetworkNotify event is handed to this listener.
        JarvisWebviewConfig.getDefault().addNetworkNotifyListener(requests::add);
        List<Map<String, Object>> results = new ArrayList<>();
        module("demoPay", "open", new String[]{"url"}, params -> {
            // The router passes the Context under the null key; the started page carries
            // __RouterId__ so it can answer this very call.
            Context context = (Context) params.get(null);
            context.startActivity(intent((String) params.get("url")).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .putExtra("__RouterId__", (int) params.get("__RouterId__")));
            return void.class;
        });
        // results receives each map the page sends back for this router call.
        com.lanvitor.android.router.core.IntellijCall.create("demoPay", "open").put("url", URL)
                .call(app(), results::add);
        Activity activity = JarvisPage.startNext().get();
        WebView page = webView(activity);

        // JarvisWebviewCallbackBridge answers the router call that opened the page, so its payload
        // becomes the caller's latest result.
        send(page, "JarvisWebviewCallbackBridge", "{\"paid\":true}");
        assertEquals(Collections.singletonMap("paid", true), results.get(results.size() - 1));
        // The request and response parts of the payload are parsed into the ResultWebNetworkItem
        // fields.
        send(page, "WebNetworkNotify", "{\"request\":{\"url\":\"https://api.example/cars\",\"method\":\"GET\"},\"response\":{\"statusCode\":200}}");
        assertEquals("https://api.example/cars", requests.get(0).request.url);
        assertEquals(200, requests.get(0).response.statusCode);

        SmartRefreshLayout refresh = activity.findViewById(R.id.refresh_jarvis);
        // show true with action start enables refresh and reloads the WebView once.
        send(page, "SetWebViewRefreshEnable", "{\"show\":true,\"action\":\"start\"}");
        assertEquals(1, shadowOf(page).getReloadInvocations());
        send(page, "SetWebViewRefreshEnable", "{\"action\":\"end\"}");
        JarvisPage.idle();
        // show false turns refresh off, so autoRefresh reports false.
        send(page, "SetWebViewRefreshEnable", "{\"show\":false}");
        assertFalse(refresh.autoRefresh());
    }
}
