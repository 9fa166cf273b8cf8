/*
 * Removes the handler for one page event once process is given the Jockey.
 */
package com.lanvitor.android.webview.helper.bridgestate;

import com.jockey.Jockey;

public class UnsubscribeState implements State {
    private final String mAction;

    public UnsubscribeState(String action) {
        mAction = action;
    }

    @Override
    public void process(Jockey jockey) {
        jockey.off(mAction);
    }
}
