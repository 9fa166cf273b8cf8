/*
 * Androidx counterpart of IMergeNormalActivity, implemented by the support-library Mer activities
 * and forwarded to their MergeActivityDelegate.
 */
package com.lanvitor.android.sdk.heatmap.lib.activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

public interface IMergeSupportActivity {
    void onAttachFragment(Fragment f);

    androidx.fragment.app.FragmentManager getSupportFragmentManager();
}
