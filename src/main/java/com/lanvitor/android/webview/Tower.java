/*
 * Wraps a request payload together with up to two result receivers. setResult first passes the raw
 * result to the OnResultListener, if one is set. Then, if a Jockey completion listener was given,
 * it sends the result as a string. Strings pass through unchanged, null stays null, and other
 * objects are converted to JSON with InternalUtil's Gson.
 */
package com.lanvitor.android.webview;

import com.jockey.JockeyHandler;
import com.lanvitor.android.webview.helper.utils.InternalUtil;

/**
 * 用于方便传递数据
 */
public class Tower<T, R> {

    private T data;

    private JockeyHandler.OnCompletedListener listener;

    /**
     * Receives the uncoverted result before the Jockey listener; it is replaced by each
     * setOnResultListener call.
     */
    private OnResultListener<R> resultListener;

    public Tower(T data) {
        this.data = data;
    }

    public Tower(T data, JockeyHandler.OnCompletedListener listener) {
        this.data = data;
        this.listener = listener;
    }

    public T getData() {
        return data;
    }

    /**
     * @param data json String or other object. other object will be converted to json
     */
    public void setResult(R data) {
        if (resultListener != null) {
            resultListener.onResult(data);
        }
        if (listener == null) {
            return;
        }
        if (data == null) {
            listener.onCompleted(null);
        } else if (data instanceof String) {
            listener.onCompleted((String) data);
        } else {
            listener.onCompleted(InternalUtil.getGson().toJson(data));
        }
    }

    public void setOnResultListener(OnResultListener<R> resultListener) {
        this.resultListener = resultListener;
    }

    public interface OnResultListener<R> {
        void onResult(R r);
    }
}
