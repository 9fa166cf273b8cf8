/*
 * Builds a share dialog anchored at the bottom of the screen and reports the outcome through
 * Router.invokeCallback under the caller's requestCode. One entry is inflated for each recognized
 * channel name. Tapping an entry dismisses the panel and passes the chosen values to
 * ShareEngine.shareLink, whose success flag goes to the callback. Cancelling the panel reports
 * failure instead.
 */
package com.lanvitor.android.sdk.pureshare.open;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.pureshare.R;
import com.lanvitor.android.sdk.shareaction.ShareEngine;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Route tabShareHandler/open: the share panel. It shows the title (unless isTitleHidden) and one
 * entry per channel ("SCCWechatSession": a WeChat friend, "SCCWechatTimeline": the moments; both
 * when none is given). The chosen channel gets the title, the text (content, else desc), the link
 * (shareURLString, else url) and the picture (shareImageURLString, else image, else
 * thumbURLString); the route's callback gets {"channel", "success"}, or {"success": false} when
 * the panel is cancelled.
 */
public class TabShareOpenRouter {
    public static final String CHANNEL_WECHAT_SESSION = "SCCWechatSession";
    public static final String CHANNEL_WECHAT_TIMELINE = "SCCWechatTimeline";

    public static void openShareModule(final Activity activity, final int requestCode, Boolean isTitleHidden,
                                       List channels, List operations, final String title, String content,
                                       String desc, String url, String shareURLString, String image,
                                       String thumbURLString, String shareImageURLString, String carId,
                                       String scene, String carSeriseModel, Integer carNum, String platform,
                                       String miniProgramProps, String prefix, String installmentParams,
                                       String extraData, String carType, String minSalePrice,
                                       String minInstallment, String attr, Boolean isSyncChannel,
                                       String control, String burySource) {
        // Empty strings count as missing, so a content of "" falls through to desc. If every
        // candidate is empty, the value is null.
        final String text = firstOf(content, desc);
        final String link = firstOf(shareURLString, url);
        final String picture = firstOf(shareImageURLString, image, thumbURLString);

        final Dialog panel = new Dialog(activity);
        panel.requestWindowFeature(Window.FEATURE_NO_TITLE);
        panel.setContentView(R.layout.pureshare_panel);
        TextView titleView = panel.findViewById(R.id.pureshare_title);
        titleView.setText(title);
        // Also hidden when the title is empty. A null isTitleHidden counts as false.
        titleView.setVisibility(Boolean.TRUE.equals(isTitleHidden) || TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);

        LinearLayout row = panel.findViewById(R.id.pureshare_channels);
        // The raw List may hold any kind of object, so each element is turned into text with
        // String.valueOf before matching.
        List<?> names = channels == null || channels.isEmpty()
                ? Arrays.asList(CHANNEL_WECHAT_SESSION, CHANNEL_WECHAT_TIMELINE) : channels;
        for (Object name : names) {
            final String channel = String.valueOf(name);
            final boolean timeline = CHANNEL_WECHAT_TIMELINE.equals(channel);
            // Unknown names are skipped, so a list holding only unknown names gives a panel with
            // no entries.
            if (!timeline && !CHANNEL_WECHAT_SESSION.equals(channel)) {
                continue;
            }
            TextView entry = (TextView) activity.getLayoutInflater().inflate(R.layout.pureshare_channel, row, false);
            entry.setText(timeline ? R.string.pureshare_wechat_timeline : R.string.pureshare_wechat_session);
            entry.setOnClickListener(v -> {
                // Dismissing rather than cancelling keeps the cancel listener from firing, so the
                // callback is sent once, carrying the share result.
                panel.dismiss();
                ShareEngine.shareLink(activity, timeline, title, text, link, picture, success -> {
                    Map<String, Object> result = new HashMap<>();
                    result.put("channel", channel);
                    result.put("success", success);
                    Router.invokeCallback(requestCode, result);
                });
            });
            row.addView(entry);
        }
        panel.findViewById(R.id.pureshare_cancel).setOnClickListener(v -> panel.cancel());
        // Fires for the cancel button and also for the back key, since a Dialog can be cancelled
        // by default.
        panel.setOnCancelListener(d -> {
            Map<String, Object> result = new HashMap<>();
            result.put("success", false);
            Router.invokeCallback(requestCode, result);
        });
        panel.show();
        // Set after show, the window is placed at the bottom, full width, and as tall as its
        // content.
        Window window = panel.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * Returns the first non-empty value in argument order, or null. For example, ("", null,
     * "a.png") gives "a.png".
     */
    private static String firstOf(String... values) {
        for (String value : values) {
            if (!TextUtils.isEmpty(value)) {
                return value;
            }
        }
        return null;
    }
}
