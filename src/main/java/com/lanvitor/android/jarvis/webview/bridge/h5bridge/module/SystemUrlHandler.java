/*
 * Gets the current activity from JarvisWebviewManager and starts a VIEW intent for the page's url.
 * It never writes a result, so the page learns nothing of success or failure.
 */
package com.lanvitor.android.jarvis.webview.bridge.h5bridge.module;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.lanvitor.android.jarvis.webview.bridge.JarvisWebviewSystemsHandler;
import com.lanvitor.android.jarvis.webview.bridge.model.JarvisWebviewData;
import com.lanvitor.android.jarvis.webview.core.JarvisWebviewManager;

import java.util.Map;

/**
 * "open/systemUrl": opens the page's "url" in the system browser.
 */
class SystemUrlHandler extends JarvisWebviewSystemsHandler {
    private static final String URL = "url";

    @Override
    public void dealEvent(JarvisWebviewData<Map, Map> webviewData) {
        Activity activity = JarvisWebviewManager.getInstance().getActivity();
        if (activity == null) return;
        Map data = webviewData.getData();
        // A missing url becomes the text "null" through String.valueOf; whatever startActivity
        // then throws is caught.
        Object url = data == null ? null : data.get(URL);
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(String.valueOf(url)));
            // The browsable category, together with the cleared component and selector, lets the
            // intent resolve by action, data and category alone.
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.setComponent(null);
            intent.setSelector(null);
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
