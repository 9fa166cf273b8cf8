package com.lanvitor.android.webview.component.handler;

import com.jockey.Jockey;
import com.lanvitor.android.webview.TowerFragment;

/** Registers the Jockey handlers of a group of bridges when the page first sends one of them. */
public abstract class Handler {
    private final TowerFragment mFragment;

    /**
     * Each handler is tied to one fragment for its whole life.
     */
    public Handler(TowerFragment fragment) {
        mFragment = fragment;
    }

    /** @return true when the event is one of this handler's bridges and its Jockey handler is now registered */
    protected abstract boolean interceptEvent(String event);

    protected TowerFragment getFragment() {
        return mFragment;
    }

    /**
     * Looked up through the fragment on every call rather than stored.
     */
    protected Jockey getJockey() {
        return mFragment.getJockey();
    }
}
