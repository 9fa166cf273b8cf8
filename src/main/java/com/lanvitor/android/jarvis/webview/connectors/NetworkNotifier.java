/*
 * Passes each network item a page reports to the registered listeners, in the order they were
 * added.
 */
package com.lanvitor.android.jarvis.webview.connectors;

import com.lanvitor.android.jarvis.webview.bridge.model.ResultWebNetworkItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Passes the network requests a page reports (WebNetworkNotify) to the caller's listeners.
 */
public class NetworkNotifier {

    private final List<OnNetworkNotifyListener> mListeners = new ArrayList<>();

    NetworkNotifier() {
    }

    void addNetworkNotifyListener(OnNetworkNotifyListener listener) {
        // Null listeners are ignored; the same listener added twice is called twice.
        if (listener != null) {
            mListeners.add(listener);
        }
    }

    void removeNetworkNotifyListener(OnNetworkNotifyListener listener) {
        mListeners.remove(listener);
    }

    void notifyNetwork(ResultWebNetworkItem item) {
        // Iterates a copy, so a listener may add or remove listeners during the call, and a
        // throwing listener does not stop the rest.
        for (OnNetworkNotifyListener listener : new ArrayList<>(mListeners)) {
            try {
                listener.onNotified(item);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public interface OnNetworkNotifyListener {
        void onNotified(ResultWebNetworkItem network);
    }
}
