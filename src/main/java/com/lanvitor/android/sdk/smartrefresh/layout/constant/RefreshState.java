package com.lanvitor.android.sdk.smartrefresh.layout.constant;

/**
 * The states a pull-to-refresh header goes through.
 */
public enum RefreshState {
    /**
     * Listed in the order of a full cycle; a pull released too early goes back to None.
     */
    None, PullDownToRefresh, ReleaseToRefresh, Refreshing, RefreshFinish
}
