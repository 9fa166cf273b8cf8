/*
 * Describes one native-to-page message: the web view is set after construction, then process sends
 * the action and data through Jockey. When a callback is given, the page's reply map becomes the
 * Tower's data and is passed to it; without one the message is sent with no reply expected.
 */
package com.lanvitor.android.webview.helper.bridgestate;

import com.jockey.Jockey;
import com.jockey.JockeyCallback;
import com.lanvitor.android.webview.Tower;
import com.lanvitor.android.webview.helper.Callback;
import com.lanvitor.towerwebview.TowerWebView;

import java.util.Map;

/** Sends an event with data to the page; the page's answer goes to the callback as the tower's data. */
public class PostState<T, C> implements State {
    private final String mAction;
    private final T mData;
    private final Callback<C> mCallback;
    private TowerWebView mWebView;

    public PostState(String action, T data, Callback<C> callback) {
        mAction = action;
        mData = data;
        mCallback = callback;
    }

    /**
     * process passes whatever web view is set here, or null if this was never called.
     */
    public void setWebView(TowerWebView webView) {
        mWebView = webView;
    }

    @Override
    public void process(Jockey jockey) {
        if (mCallback == null) {
            jockey.send(mAction, mWebView, mData);
            return;
        }
        jockey.send(mAction, mWebView, mData, new JockeyCallback() {
            @Override
            public void call(Map<Object, Object> result) {
                mCallback.call(new Tower<C, Object>((C) result));
            }
        });
    }
}
