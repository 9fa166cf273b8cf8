// Stand-in for the JockeyJS fork's com.jockey.JockeyHandler (not served by any registry), written from its callers.
package com.jockey;

import java.util.Map;

/** Handles one event sent by the page; the listener sends the answer back to it. */
public abstract class JockeyHandler {

    protected abstract void doPerform(Map<Object, Object> payload, OnCompletedListener listener);

    void perform(Map<Object, Object> payload, OnCompletedListener listener) {
        doPerform(payload, listener);
    }

    public interface OnCompletedListener {
        /** @param json the answer as JSON, or null for none */
        void onCompleted(String json);
    }
}
