package com.lanvitor.android.sdk.heatmap.lib.activity;

import android.content.Context;

/**
 * The activity calls MergeActivityDelegate takes over besides those of IMergeNormalActivity.
 */
public interface IMergeDelegate {
    /**
     * Receives the activity's new base context, before onStart and onResume are called.
     */
    void attachBaseContext(Context newBase);

    void onStart();

    void onResume();
}
