/*
 * Registers a handler for one page event on a Jockey. When the page fires that event, the payload
 * and Jockey's completion listener are wrapped in a Tower and handed to the stored callback.
 */
package com.lanvitor.android.webview.helper.bridgestate;

import com.jockey.Jockey;
import com.jockey.JockeyHandler;
import com.lanvitor.android.webview.Tower;
import com.lanvitor.android.webview.helper.Callback;

import java.util.Map;

/** Handles the page's event with the callback; the callback answers through the tower. */
public class SubscribeState<T> implements State {
    private final String mAction;
    private final Callback<T> mCallback;

    public SubscribeState(String action, Callback<T> callback) {
        mAction = action;
        mCallback = callback;
    }

    @Override
    public void process(Jockey jockey) {
        jockey.on(mAction, new JockeyHandler() {
            @Override
            protected void doPerform(Map<Object, Object> payload, OnCompletedListener listener) {
                // The cast to T is unchecked, so T has to match the map Jockey delivers.
                mCallback.call(new Tower<T, Object>((T) payload, listener));
            }
        });
    }
}
