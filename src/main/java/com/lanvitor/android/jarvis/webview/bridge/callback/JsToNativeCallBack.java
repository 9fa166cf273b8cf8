/*
 * Wraps the Jockey completion listener of one page call and turns each native answer into that
 * listener's string payload.
 */
package com.lanvitor.android.jarvis.webview.bridge.callback;

import com.jockey.JockeyHandler;
import com.lanvitor.android.jarvis.webview.util.GsonUtil;

import java.lang.reflect.Type;

/**
 * Answers a page's bridge call: strings go as they are, other values as JSON.
 */
public class JsToNativeCallBack<T> {

    private final JockeyHandler.OnCompletedListener mListener;
    private final Type mType;

    public JsToNativeCallBack(JockeyHandler.OnCompletedListener listener, Type type) {
        mListener = listener;
        mType = type;
    }

    public void callBack(T data) {
        // A null listener turns every answer into a no-op.
        if (mListener == null) {
            return;
        }
        if (data == null) {
            mListener.onCompleted(null);
        } else if (data instanceof String) {
            // Strings skip Gson, which would wrap them in quotes.
            mListener.onCompleted((String) data);
        } else {
            // Any other value, such as a Map, is sent as its Gson JSON text.
            mListener.onCompleted(GsonUtil.getGson().toJson(data));
        }
    }

    public Type getType() {
        return mType;
    }
}
