package com.lanvitor.android.jarvis.webview.bridge.h5bridge.ui;

import android.content.Context;
import android.widget.ImageView;

import com.lanvitor.android.jarvis.webview.bridge.JarvisWebviewJsBridge;
import com.lanvitor.android.jarvis.webview.bridge.callback.JsToNativeCallBack;

import java.util.Map;

/**
 * Subscribed by a caller that loads the bar and menu images itself; without one, the library
 * loads them.
 */
public abstract class LoadImageBridge extends JarvisWebviewJsBridge<Map, Void> {
    private static final String LOAD_IMAGE_BRIDGE = "LoadImageBridge";

    /**
     * defaultResId is passed as a String, not as a resource int.
     */
    public abstract void loadImage(Context context, ImageView imageView, String url, String defaultResId);

    /**
     * Does nothing and never answers. Images go through loadImage instead.
     */
    @Override
    public void onTriggered(String triggerId, Map data, JsToNativeCallBack<Void> callBack) {
    }

    @Override
    public String nameOfBridge() {
        return LOAD_IMAGE_BRIDGE;
    }
}
