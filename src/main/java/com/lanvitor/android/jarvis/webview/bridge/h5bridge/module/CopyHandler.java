/*
 * Gets the current activity from JarvisWebviewManager and copies the page's content as plain text
 * through ClipboardManager. It then writes the status map back to the event with setResult.
 */
package com.lanvitor.android.jarvis.webview.bridge.h5bridge.module;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.lanvitor.android.jarvis.webview.bridge.JarvisWebviewSystemsHandler;
import com.lanvitor.android.jarvis.webview.bridge.model.JarvisWebviewData;
import com.lanvitor.android.jarvis.webview.core.JarvisWebviewManager;

import java.util.HashMap;
import java.util.Map;

/**
 * "open/wirelessCopy": copies the page's "content" to the clipboard; result "0" copied, "1" failed.
 */
class CopyHandler extends JarvisWebviewSystemsHandler {
    private static final String CONTENT = "content";
    private static final String RESULT = "result";

    @Override
    public void dealEvent(JarvisWebviewData<Map, Map> webviewData) {
        Activity activity = JarvisWebviewManager.getInstance().getActivity();
        // With no activity, the method returns before any result is set.
        if (activity == null) return;
        Map data = webviewData.getData();
        // Missing data or missing content copies an empty string. Other values go through
        // String.valueOf, so 42 becomes "42".
        Object content = data == null ? null : data.get(CONTENT);
        Map result = new HashMap();
        try {
            ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
            cm.setPrimaryClip(ClipData.newPlainText(null, content == null ? "" : String.valueOf(content)));
            result.put(RESULT, "0");
        } catch (Exception e) {
            e.printStackTrace();
            result.put(RESULT, "1");
        }
        // Reached on both paths, so the page gets either "0" or "1" whenever an activity exists.
        webviewData.setResult(result);
    }
}
