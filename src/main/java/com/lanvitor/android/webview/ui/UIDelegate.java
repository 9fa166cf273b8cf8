package com.lanvitor.android.webview.ui;

import com.lanvitor.android.webview.TowerFragment;

/** The UI side of a TowerFragment that has a UI or share component. */
public final class UIDelegate {
    private final TowerFragment mFragment;

    public UIDelegate(TowerFragment fragment) {
        mFragment = fragment;
    }

    /**
     * The fragment given at construction; it is never replaced.
     */
    public TowerFragment getFragment() {
        return mFragment;
    }
}
