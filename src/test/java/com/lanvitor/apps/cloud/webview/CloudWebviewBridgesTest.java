/*
 * Drives each page-to-native bridge of CloudWebviewActivity the way a page would. A test opens the
 * activity through openByRoute, wraps its TowerWebView in H5Page and sends a named event with a
 * map payload. It then reads either the answer delivered back for that call id or the last event
 * the native side triggered into the page. Some answers arrive only after a second activity is
 * destroyed or returns a result, a dialog button is clicked or a picture is uploaded, so those
 * tests build the extra activities with Robolectric and idle the main looper before reading.
 * Network listeners and EventBus subscribers are shared global hooks that those tests remove in
 * finally blocks.
 */
package com.lanvitor.apps.cloud.webview;

import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.Gson;
import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.sdkbase.AccountInfo;
import com.lanvitor.android.sdk.sdkbase.BuildType;
import com.lanvitor.android.sdk.sdkbase.Sdk;
import com.lanvitor.android.utils.GlobalPool;
import com.lanvitor.android.webview.NetworkNotifier;
import com.lanvitor.android.webview.TowerConfig;
import com.lanvitor.apps.brace.sdk.bracespf.BraceSpf;
import com.lanvitor.fengche.android.sdk.basicwebview.titlebar.BasicWebViewTitleBar;
import com.lanvitor.fengche.model.login.User;
import com.lanvitor.segment.DestinyRefreshLayout;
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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import com.lanvitor.android.sdk.media.MediaTestSupport;
import com.lanvitor.android.sdk.media.SCPicker;

import stubserver.OssStsServer;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static com.lanvitor.apps.cloud.webview.CloudWebviewRouteTest.findWebView;
import static com.lanvitor.apps.cloud.webview.CloudWebviewRouteTest.openByRoute;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Page to native: each bridge event sent as a page sends it, through the page opened by the webv route. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CloudWebviewBridgesTest {

    /**
     * Builds a map from alternating key and value arguments, for example map("show", 1, "title",
     * "Edit") gives {show=1, title=Edit}. An odd count throws ArrayIndexOutOfBoundsException and a
     * non-String key throws ClassCastException.
     */
    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    @Test
    public void userBridgeAnswersTokenAndUser() {
        // what App.initBase does before anything reads BraceSpf
        GlobalPool.defaultGroup().put(new Gson());
        // Initialises the SDK in TEST mode with an account supplier that reports NOT_LOGIN. The
        // answer checked below matches the user stored in BraceSpf.
        Sdk.init(RuntimeEnvironment.getApplication(), BuildType.TEST, () -> AccountInfo.NOT_LOGIN);
        // resources holds JSON strings; the shopId s9 asserted below sits inside that nested
        // string.
        User user = new Gson().fromJson("{\"id\":\"u7\",\"token\":\"Bearer t-42\",\"login_account\":\"13800000000\","
                + "\"nick_name\":\"Li\",\"store_name\":\"North Store\",\"resources\":[\"{\\\"shopId\\\":\\\"s9\\\"}\"]}", User.class);
        BraceSpf.getInstance().putUser(user);
        CloudWebviewActivity activity = openByRoute("https://h5.example/me");
        H5Page page = new H5Page(findWebView(activity.getWindow().getDecorView()));

        // UserBridge needs no payload, and lastAnswerMap parses the answer for that call id into a
        // map.
        Map<String, Object> answer = page.lastAnswerMap(page.send("UserBridge", null));
        assertEquals("u7", answer.get("userId"));
        assertEquals("13800000000", answer.get("mobile"));
        assertEquals("Li", answer.get("displayName"));
        assertEquals("North Store", answer.get("merchantName"));
        assertEquals("Bearer t-42", answer.get("token"));
        assertEquals("s9", answer.get("shopId"));

        // a page on another host, reached by navigation, gets no answer
        findWebView(activity.getWindow().getDecorView()).loadUrl("https://other.example/page");
        // After navigating to other.example the same bridge gets no answer at all, so user data is
        // withheld from a page on another host.
        assertNull(page.lastAnswer(page.send("UserBridge", null)));
    }

    @Test
    public void titleAndBarBridgesChangeTheTitleBar() {
        CloudWebviewActivity activity = openByRoute("https://h5.example/bars");
        TowerWebView webView = findWebView(activity.getWindow().getDecorView());
        H5Page page = new H5Page(webView);
        BasicWebViewTitleBar bar = activity.findViewById(R.id.activity_webv_titlebar);

        page.send("SetWebViewTitle", map("title", "My orders"));
        assertEquals("My orders", ((TextView) bar.getTitleView()).getText().toString());

        // show is sent as a number: 1 makes an item VISIBLE and 0 makes it GONE, not INVISIBLE.
        page.send("SetCloseBar", map("show", 1));
        assertEquals(View.VISIBLE, bar.getCloseItem().getVisibility());
        page.send("SetCloseBar", map("show", 0));
        assertEquals(View.GONE, bar.getCloseItem().getVisibility());

        page.send("SetLeftBar", map("show", 0));
        assertEquals(View.GONE, bar.getLeftItem().getVisibility());
        // show may come with a title, and the left item turns visible again.
        page.send("SetLeftBar", map("show", 1, "title", "关闭"));
        assertEquals(View.VISIBLE, bar.getLeftItem().getVisibility());

        page.send("SetRightBar", map("show", 1, "title", "Edit"));
        assertEquals(View.VISIBLE, bar.getRightItem().getVisibility());
        assertEquals("Edit", bar.getRightItem().getItemTv().getText().toString());
        // Clicking a right item configured by the page sends RightBarEvent back into it;
        // lastTrigger()[0] is the event name.
        bar.getRightItem().performClick();
        assertEquals("RightBarEvent", page.lastTrigger()[0]);

        page.send("SetRightSubBar", map("show", 1));
        assertEquals(View.VISIBLE, bar.getRightSubItem().getVisibility());
        // With no title in the payload, the sub item's icon view is what becomes visible.
        assertEquals(View.VISIBLE, bar.getRightSubItem().getItemIv().getVisibility());
        bar.getRightSubItem().performClick();
        assertEquals("RightSubBarEvent", page.lastTrigger()[0]);
        page.send("SetRightSubBar", map("show", 0));
        assertEquals(View.GONE, bar.getRightSubItem().getVisibility());

        // the close button shown by the page closes it
        page.send("SetCloseBar", map("show", 1));
        bar.getCloseItem().performClick();
        // The close item finishes the whole activity.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void openVCRunsTheRouteAndTriggleCallbackAnswersThroughTowerConfigAndRouter() {
        // App.initTower installs this trigger; the test's plain Application does not run it
        TowerConfig.getDefault().setTriggerCallback((bundle, json) ->
                Router.invokeCallback(bundle.getInt("__RouterId__"), new Gson().fromJson(json, Map.class)));
        // The trigger installed above parses the JSON a page sends back into a Map and passes it
        // to Router.invokeCallback under the __RouterId__ held in the bundle. That is how the
        // first page's pending OpenVCBridge call gets its answer.
        Application app = RuntimeEnvironment.getApplication();
        CloudWebviewActivity first = openByRoute("https://h5.example/list");
        H5Page firstPage = new H5Page(findWebView(first.getWindow().getDecorView()));

        String id = firstPage.send("OpenVCBridge", map("protocol", "renrarix://open/webv",
                "data", map("url", "https://h5.example/pick")));
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull(intent);
        assertTrue(intent.getStringExtra("url").startsWith("https://h5.example/pick"));
        // Robolectric does not launch started activities, so the second one is built from the
        // recorded intent.
        ActivityController<CloudWebviewActivity> second = Robolectric.buildActivity(CloudWebviewActivity.class, intent).setup();
        H5Page secondPage = new H5Page(findWebView(second.get().getWindow().getDecorView()));

        String cbId = secondPage.send("TriggleWebVCCallbackBridge", map("carId", "c-1"));
        // The second page's own call is answered at once with the string null; the data it carries
        // is meant for the first page.
        assertEquals("null", secondPage.lastAnswer(cbId));
        assertNull("no answer before the page closes", firstPage.lastAnswer(id));
        // Only once the second activity is destroyed does c-1 reach the first page under its
        // original call id.
        second.pause().stop().destroy();
        assertEquals("c-1", firstPage.lastAnswerMap(id).get("carId"));
    }

    /**
     * EventBus subscriber that collects each PartRefreshEvent posted while registered. The class
     * and method are public because EventBus only finds public subscriber methods.
     */
    public static class Events {
        final List<Object> got = new ArrayList<>();

        @Subscribe
        public void on(WebviewRouteReceiver.PartRefreshEvent e) {
            got.add(e);
        }
    }

    @Test
    public void moduleHandlerRunsBuiltInsAndRouterProtocols() {
        CloudWebviewActivity activity = openByRoute("https://h5.example/tools");
        H5Page page = new H5Page(findWebView(activity.getWindow().getDecorView()));

        // wirelessCopy is a built-in protocol: it puts data.content on the clipboard and answers
        // result "0" as a string.
        String id = page.send("moduleHandler", map("protocol", "renrarix://open/wirelessCopy", "data", map("content", "VIN123")));
        assertEquals("0", page.lastAnswerMap(id).get("result"));
        ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("VIN123", cm.getPrimaryClip().getItemAt(0).getText().toString());

        Events events = new Events();
        EventBus.getDefault().register(events);
        try {
            // A protocol with no data posts a PartRefreshEvent on the default EventBus, and
            // exactly one is expected. Unregistering in finally keeps the subscriber from leaking
            // into other tests.
            page.send("moduleHandler", map("protocol", "renrarix://partRefresh/webviewReceiver"));
            assertEquals(1, events.got.size());
        } finally {
            EventBus.getDefault().unregister(events);
        }
    }

    @Test
    public void pushWebVCOpensAnotherPageAndAnswersItsData() {
        CloudWebviewActivity first = openByRoute("https://h5.example/a");
        H5Page page = new H5Page(findWebView(first.getWindow().getDecorView()));

        String id = page.send("PushWebVCBridge", map("url", "https://h5.example/b", "data", map("from", "a")));
        // PushWebVCBridge starts CloudWebviewActivity for a result, putting the URL under the
        // Tower_EXTRA_URL extra.
        ShadowActivity.IntentForResult pushed = shadowOf(first).getNextStartedActivityForResult();
        assertEquals(CloudWebviewActivity.class.getName(), pushed.intent.getComponent().getClassName());
        assertEquals("https://h5.example/b", pushed.intent.getStringExtra("Tower_EXTRA_URL"));

        ActivityController<CloudWebviewActivity> second = Robolectric.buildActivity(CloudWebviewActivity.class, pushed.intent).setup();
        TowerWebView secondView = findWebView(second.get().getWindow().getDecorView());
        assertEquals("https://h5.example/b", shadowOf(secondView).getLastLoadedUrl());
        H5Page secondPage = new H5Page(secondView);
        // GetWebVCDataBridge answers the data map the first page pushed.
        Map<String, Object> h5Data = secondPage.lastAnswerMap(secondPage.send("GetWebVCDataBridge", null));
        assertEquals("a", h5Data.get("from"));
        secondPage.send("TriggleWebVCCallbackBridge", map("plate", "P-8"));
        ShadowActivity second_ = shadowOf(second.get());
        // In a pushed page, TriggleWebVCCallbackBridge sets RESULT_OK with the callback data in
        // the result intent.
        assertEquals(Activity.RESULT_OK, second_.getResultCode());

        // Robolectric does not pass results between activities by itself. receiveResult feeds the
        // result intent back to the first activity, which then answers the pending push call.
        shadowOf(first).receiveResult(pushed.intent, Activity.RESULT_OK, second_.getResultIntent());
        assertEquals("P-8", page.lastAnswerMap(id).get("plate"));
    }

    @Test
    public void alertBridgeShowsDialogAndAnswersTheChoice() {
        CloudWebviewActivity activity = openByRoute("https://h5.example/alert");
        H5Page page = new H5Page(findWebView(activity.getWindow().getDecorView()));

        // other is the positive button's label and cancel the negative one's.
        String id = page.send("AlertBridge", map("title", "Delete?", "message", "Remove this car", "other", "OK", "cancel", "No"));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("OK", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idles the main looper so work queued by the click runs before the answer is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Gson reads JSON numbers into a Map as Double, so the positive choice comes back as 1.0
        // and the negative one below as 0.0.
        assertEquals(1.0, page.lastAnswerMap(id).get("action"));

        id = page.send("AlertBridge", map("title", "Again?", "other", "OK", "cancel", "No"));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(0.0, page.lastAnswerMap(id).get("action"));
    }

    @Test
    public void webNetworkNotifyReachesTheListeners() {
        List<NetworkNotifier.Network> heard = new ArrayList<>();
        NetworkNotifier.OnNetworkNotifyListener listener = heard::add;
        // The listener goes on the default TowerConfig, which lives across tests, so finally
        // removes it.
        TowerConfig.getDefault().addNetworkNotifyListener(listener);
        try {
            CloudWebviewActivity activity = openByRoute("https://h5.example/net");
            H5Page page = new H5Page(findWebView(activity.getWindow().getDecorView()));
            // The nested maps become a NetworkNotifier.Network whose request, response and extra
            // parts are read below, with statusCode and duration as ints.
            page.send("WebNetworkNotify", map(
                    "request", map("url", "https://api.example/cars", "method", "GET", "header", map("k", "v")),
                    "response", map("statusCode", 500),
                    "extra", map("duration", 120)));
            assertEquals(1, heard.size());
            assertEquals("https://api.example/cars", heard.get(0).request.url);
            assertEquals("v", heard.get(0).request.header.get("k"));
            assertEquals(500, heard.get(0).response.statusCode);
            assertEquals(120, heard.get(0).extra.duration);
        } finally {
            TowerConfig.getDefault().removeNetworkNotifyListener(listener);
        }
    }

    @Test
    public void setRefreshEnableLetsThePageHandlePullToRefresh() {
        CloudWebviewActivity activity = openByRoute("https://h5.example/feed");
        TowerWebView webView = findWebView(activity.getWindow().getDecorView());
        H5Page page = new H5Page(webView);
        DestinyRefreshLayout refresh = activity.findViewById(R.id.activity_webv_refresh);

        // refreshPage 1 hands pull-to-refresh to the page: a pull triggers refresh with a callback
        // id in sent[1] and does not reload the WebView.
        page.send("setRefreshEnable", map("show", 1, "refreshPage", 1));
        int reloads = shadowOf(webView).getReloadInvocations();
        refresh.autoRefresh();
        String[] sent = page.lastTrigger();
        assertEquals("refresh", sent[0]);
        assertEquals(reloads, shadowOf(webView).getReloadInvocations());
        // Replying to that id is what ends the refreshing state.
        page.reply(sent[1], Collections.emptyMap());
        assertFalse(refresh.isRefreshing());

        // refreshPage 0 makes a pull reload the WebView instead, so the reload count rises by
        // exactly one.
        page.send("setRefreshEnable", map("show", 1, "refreshPage", 0));
        refresh.autoRefresh();
        assertEquals(reloads + 1, shadowOf(webView).getReloadInvocations());
    }

    @Test
    public void browseAndCapturePicGoToTheirRoutesAndAnswerThePage() throws Exception {
        // A stub OSS server receives the uploads and is stopped in finally even when an assert
        // fails.
        OssStsServer oss = MediaTestSupport.startOss();
        try {
            MediaTestSupport.host();
            CloudWebviewActivity activity = openByRoute("https://h5.example/car-photos");
            H5Page page = new H5Page(findWebView(activity.getWindow().getDecorView()));

            // BrowsePicBridge -> route browserPic: the browser shows the page's pictures from its index
            String id = page.send("BrowsePicBridge", map("pics", Arrays.asList("http://img.test/a.jpg",
                    "http://img.test/b.jpg", "http://img.test/c.jpg"), "index", 1, "enableDelete", 1));
            Activity browser = MediaTestSupport.launchNext(activity);
            TextView title = browser.findViewById(com.lanvitor.android.sdk.media.R.id.phoenix_preview_title);
            // index 1 is zero-based, so the title reads 2/3 for the second of three pictures.
            assertEquals("2/3", title.getText().toString());
            browser.findViewById(com.lanvitor.android.sdk.media.R.id.phoenix_preview_delete).performClick();
            browser.findViewById(com.lanvitor.android.sdk.media.R.id.phoenix_preview_done).performClick();
            // After delete and done the page is answered asynchronously, so MediaTestSupport.await
            // polls for the map, which carries index 1.0.
            assertEquals(1.0, MediaTestSupport.await(() -> page.lastAnswerMap(id)).get("index"));

            // CapturePicBridge with pickerType camera -> the camera, limited to what the page still lacks
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                    "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA");
            String capture = page.send("CapturePicBridge", map("maxPicCount", 5, "startNum", 2,
                    "type", "normal", "pickerType", "camera"));
            Activity picker = MediaTestSupport.launchNext(activity);
            // maxPicCount 5 minus startNum 2 leaves 3 pictures for the picker.
            assertEquals(3, SCPicker.with().getMaxPictureNumber());
            byte[] picture = MediaTestSupport.jpeg(Color.MAGENTA, null);
            // The camera is handed a magenta JPEG. The answered URL must lie under the OSS base
            // URL, and the object stored there must equal those bytes.
            MediaTestSupport.shootFor(picker, picture);

            Map<String, Object> answer = MediaTestSupport.await(() -> page.lastAnswerMap(capture));
            assertEquals(1.0, answer.get("count"));
            String url = (String) ((List<?>) answer.get("urls")).get(0);
            assertTrue(url, url.startsWith(oss.baseUrl()));
            assertArrayEquals(picture, oss.objects().get(url.substring(oss.baseUrl().length())));
        } finally {
            oss.stop();
        }
    }
}
