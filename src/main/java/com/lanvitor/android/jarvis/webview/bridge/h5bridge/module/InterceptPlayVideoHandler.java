/*
 * Answers the page's check before video playback. On Wi-Fi, or once the user has already agreed,
 * it replies at once with result "0". Otherwise it shows a confirmation dialog and replies through
 * the data's setResult: "0" for yes and "1" for cancel.
 */
package com.lanvitor.android.jarvis.webview.bridge.h5bridge.module;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.lanvitor.android.jarvis.webview.R;
import com.lanvitor.android.jarvis.webview.bridge.JarvisWebviewSystemsHandler;
import com.lanvitor.android.jarvis.webview.bridge.model.JarvisWebviewData;
import com.lanvitor.android.jarvis.webview.bridge.util.NetUtil;
import com.lanvitor.android.jarvis.webview.core.JarvisWebviewManager;

import java.util.HashMap;
import java.util.Map;

class InterceptPlayVideoHandler extends JarvisWebviewSystemsHandler {
    private static final String RESULT = "result";

    /**
     * Set by the positive button and never reset, so after one yes this handler instance skips the
     * dialog on later mobile-network checks. Because ModuleHandlerBridge caches the instance, that
     * consent lasts as long as the bridge lives.
     */
    private boolean isAllowedPlayVideo = false;

    @Override
    public void dealEvent(final JarvisWebviewData<Map, Map> data) {
        Activity activity = JarvisWebviewManager.getInstance().getActivity();
        // With no activity, neither a result nor a dialog is produced, so the page gets no reply.
        if (activity == null) return;
        boolean isWifi = NetUtil.getNetworkType(activity) == NetUtil.NetworkType.NETWORK_WIFI;

        // Both button listeners share this map, so each branch writes RESULT into it before
        // calling setResult.
        final Map result = new HashMap(2);
        if (isWifi || isAllowedPlayVideo) {
            result.put(RESULT, "0");
            data.setResult(result);
        } else {
            // The dialog keeps the default cancelable setting, so closing it with back presses
            // neither button and sets no result.
            new AlertDialog
                    .Builder(activity)
                    .setMessage(R.string.jarvis_webview_play_video_alert)
                    .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            result.put(RESULT, "1");
                            data.setResult(result);
                            dialog.dismiss();
                        }
                    })
                    .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            result.put(RESULT, "0");
                            isAllowedPlayVideo = true;
                            data.setResult(result);
                            dialog.dismiss();
                        }
                    })
                    .show();
        }
    }
}
