/*
 * Gives a delegate the hosting activity's own getSupportFragmentManager, which the Mer classes
 * otherwise route through the delegate.
 */
package com.lanvitor.android.sdk.heatmap.lib.activity;

import androidx.fragment.app.FragmentManager;

/**
 * @see IActivityForSuper 关于 该接口为什么存在...…
 *
 */
public interface ISupportActivityForSuper {
    androidx.fragment.app.FragmentManager superGetSupportFragmentManager();
}
