/*
 * Handles four built-in actions that arrive as full event URLs: opening a URL in an outside
 * browser, copying text, reporting device data and confirming video playback off WiFi.
 * EventDispatcher calls the two-argument interceptEvent, which takes the text after "://" as the
 * action and runs it at once with the page's data in a Tower, replying through tower.setResult.
 * Unlike the other handlers, it registers nothing on Jockey.
 */
package com.lanvitor.android.webview.component.handler;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.appcompat.app.AlertDialog;

import com.lanvitor.android.webview.Tower;
import com.lanvitor.android.webview.TowerFragment;
import com.lanvitor.android.webview.helper.utils.MapUtil;
import com.lanvitor.android.webview.helper.utils.NetTowerUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 定义on("open/**")格式的jockey调用
 */
public class ModuleHandler extends Handler {

    //open system browser
    private static final String ACTION_OPEN_SYSTEM_BROWSER = "open/systemUrl";
    //open device data
    private static final String ACTION_DEVICES = "open/wirelessDeviceData";
    private static final String ACTION_PLAY_VIDEO = "open/wirelessCheckPlayVideo";
    private static final String ACTION_COPY = "open/wirelessCopy";
    /**
     * Static, so once the user accepts playback off WiFi, every later ModuleHandler in the process
     * plays without asking again.
     */
    private static boolean isAllowedPlayVideo;
    private Context mContext;

    ModuleHandler(TowerFragment fragment) {
        super(fragment);
        mContext = fragment.getContext();
    }

    /**
     * The one-argument form from Handler always declines; only the overload below does any work.
     */
    @Override
    protected boolean interceptEvent(String event) {
        return false;
    }

    public boolean interceptEvent(String event, Tower<Map, Object> tower) {

        String[] parts = event.split("://");
        if (parts.length > 1) {
            String action = parts[1];
            switch (action) {
                case ACTION_OPEN_SYSTEM_BROWSER:
                    interceptSystemUrl(tower);
                    break;
                case ACTION_COPY:
                    interceptCopy(tower);
                    break;
                case ACTION_DEVICES:
                    interceptDevice(tower);
                    break;
                case ACTION_PLAY_VIDEO:
                    interceptPlayVideo(tower);
                    break;
                default:
                    return false;
            }
            return true;
        }

        return false;
    }

    private void interceptSystemUrl(Tower<Map, Object> tower) {
        try {
            String url = MapUtil.optString(tower.getData(), "url", "");
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            // Clearing the component and selector leaves resolution to the action, category and
            // data alone.
            intent.setComponent(null);
            intent.setSelector(null);
            mContext.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void interceptCopy(Tower<Map, Object> tower) {
        String data = MapUtil.optString(tower.getData(), "content", "");
        Map<String, String> map = new HashMap<>();
        try {
            ClipboardManager cm =
                    (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData myClip = ClipData.newPlainText(null, data);
            cm.setPrimaryClip(myClip);
            // "0" reports success, and any exception while copying is reported as "1".
            map.put("result", "0");
        } catch (Exception e) {
            e.printStackTrace();
            map.put("result", "1");
        }
        tower.setResult(map);
    }

    private void interceptDevice(Tower<Map, Object> tower) {
        Map<String, Object> map = new HashMap<>();
        map.put("systemName", "Android");
        map.put("systemVersion", Build.VERSION.RELEASE);
        map.put("model", Build.MODEL);
        map.put("network", String.valueOf(NetTowerUtil.getNetworkState(mContext)));
        tower.setResult(map);
    }

    private void interceptPlayVideo(final Tower<Map, Object> tower) {
        boolean isWifiConnect = NetTowerUtil.isWIFIConnected(mContext);
        final Map<String, String> result = new HashMap<>();
        // The dialog warns, in Chinese, about data charges off WiFi; on WiFi, or after an earlier
        // acceptance, "0" is returned at once with no dialog.
        if (!isWifiConnect && !isAllowedPlayVideo) {
            new AlertDialog.Builder(mContext).setMessage("您正在使用非WiFi网络播放视频，将会产生流量费用，确定播放？")
                    .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Cancel answers "1" and leaves the static flag unchanged, so the next
                            // request asks again.
                            result.put("result", "1");
                            tower.setResult(result);
                            dialog.dismiss();
                        }
                    })
                    .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            result.put("result", "0");
                            isAllowedPlayVideo = true;
                            tower.setResult(result);
                            dialog.dismiss();
                        }
                    })
                    .show();
        } else {
            result.put("result", "0");
            tower.setResult(result);
        }
    }

}
