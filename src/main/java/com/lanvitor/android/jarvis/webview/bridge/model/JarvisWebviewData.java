package com.lanvitor.android.jarvis.webview.bridge.model;

import com.lanvitor.android.jarvis.webview.bridge.callback.JsToNativeCallBack;

/**
 * Carries a page's data to whoever does the work, and that one's result back to the page.
 */
public class JarvisWebviewData<D, R> {

    private final D data;
    private final JsToNativeCallBack<R> callBack;
    private OnResultListener<R> resultListener;

    public JarvisWebviewData(D data, JsToNativeCallBack<R> callBack) {
        this.data = data;
        this.callBack = callBack;
    }

    public D getData() {
        return data;
    }

    /**
     * The local listener gets the result first, then the page.
     */
    public void setResult(R result) {
        if (resultListener != null) {
            resultListener.onResult(result);
        }
        if (callBack != null) {
            callBack.callBack(result);
        }
    }

    public void setOnResultListener(OnResultListener<R> resultListener) {
        this.resultListener = resultListener;
    }

    public interface OnResultListener<R> {
        void onResult(R r);
    }
}
