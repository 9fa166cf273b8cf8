package com.lanvitor.android.jarvis.webview.bridge.h5bridge.other;

import android.app.Activity;
import android.content.Intent;

import com.lanvitor.android.jarvis.webview.bridge.JarvisWebviewJsBridge;
import com.lanvitor.android.jarvis.webview.bridge.callback.JsToNativeCallBack;
import com.lanvitor.android.jarvis.webview.core.JarvisWebviewManager;

import java.util.Map;

/**
 * Goes back to the page tagged "tag": this page closes with the tag as its result, and each page
 * below closes in turn until the tagged one.
 */
public class StackManager extends JarvisWebviewJsBridge<Map, Void> {
    private static final String STACK_MANAGER = "StackManager";
    private static final String TAG = "tag";
    private static final String EXTRA_TAG = "tagStr";

    @Override
    public void onTriggered(String triggerId, Map data, JsToNativeCallBack<Void> callBack) {
        Activity activity = JarvisWebviewManager.getInstance().getActivity();
        Object tag = data == null ? null : data.get(TAG);
        // Without an activity or a tag nothing happens, and the page gets no answer.
        if (activity == null || tag == null) {
            return;
        }
        Intent intent = new Intent();
        // The tag travels in the result extra "tagStr". The callback is never called, since this
        // page closes.
        intent.putExtra(EXTRA_TAG, String.valueOf(tag));
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }

    @Override
    public String nameOfBridge() {
        return STACK_MANAGER;
    }
}
