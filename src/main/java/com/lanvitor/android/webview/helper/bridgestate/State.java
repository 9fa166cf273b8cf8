package com.lanvitor.android.webview.helper.bridgestate;

import com.jockey.Jockey;

/** A bridge call kept until the fragment's Jockey exists. */
public interface State {
    /**
     * Applies the kept bridge call to the given Jockey.
     */
    void process(Jockey jockey);
}
