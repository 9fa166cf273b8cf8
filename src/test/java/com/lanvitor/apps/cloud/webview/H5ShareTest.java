/*
 * Checks that a page's H5ShareBridge event makes native ask the page for share data with a
 * shareBridge trigger. It then checks that native shows the share panel built from the page's
 * reply and hands the chosen channel's share to WeChat. WeChat.shared() is read as a growing
 * record of shares, so the test inspects the entry added by the click.
 */
package com.lanvitor.apps.cloud.webview;

import static com.lanvitor.apps.cloud.webview.CloudWebviewRouteTest.findWebView;
import static com.lanvitor.apps.cloud.webview.CloudWebviewRouteTest.openByRoute;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvitor.android.sdk.pureshare.R;
import com.tencent.mm.opensdk.WeChat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/** A page's H5ShareBridge: native asks the page what to share ("shareBridge") and opens the share panel with it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class H5ShareTest {

    @Test
    public void pageShareOpensPanelAndTheChosenChannelGetsThePagesShare() {
        CloudWebviewActivity activity = openByRoute("https://h5.example/car/7");
        H5Page page = new H5Page(findWebView(activity.getWindow().getDecorView()));

        // A null payload goes out as an empty map.
        page.send("H5ShareBridge", null);
        String[] ask = page.lastTrigger();
        assertEquals("shareBridge", ask[0]);
        Map<String, Object> share = new HashMap<>();
        share.put("title", "2019 Civic");
        share.put("content", "One owner, 30,000 km");
        share.put("url", "https://h5.example/car/7");
        share.put("image", "https://img.h5.example/car7.jpg");
        share.put("channels", Arrays.asList("SCCWechatSession", "SCCWechatTimeline"));
        share.put("carNum", 1);
        // Answers under the trigger's callback id; channels lists two channel keys whose order
        // sets the order of the panel's buttons.
        page.reply(ask[1], share);

        Dialog panel = ShadowDialog.getLatestDialog();
        assertTrue(panel.isShowing());
        TextView title = panel.findViewById(R.id.pureshare_title);
        assertEquals(View.VISIBLE, title.getVisibility());
        assertEquals("2019 Civic", title.getText().toString());
        ViewGroup channels = panel.findViewById(R.id.pureshare_channels);
        assertEquals(2, channels.getChildCount());
        // Child 1 is the second listed channel, SCCWechatTimeline.
        assertEquals("朋友圈", ((TextView) channels.getChildAt(1)).getText().toString());

        // Size taken before the click, so the new share sits at index before.
        int before = WeChat.shared().size();
        channels.getChildAt(1).performClick();
        WeChat.Share sent = WeChat.shared().get(before);
        // The timeline channel maps to SCENE_TIMELINE, and the page's content field arrives as the
        // share's text.
        assertEquals(WeChat.SCENE_TIMELINE, sent.scene);
        assertEquals("2019 Civic", sent.title);
        assertEquals("One owner, 30,000 km", sent.text);
        assertEquals("https://h5.example/car/7", sent.link);
        assertEquals("https://img.h5.example/car7.jpg", sent.image);
    }
}
