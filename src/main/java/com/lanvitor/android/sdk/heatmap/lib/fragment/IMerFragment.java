package com.lanvitor.android.sdk.heatmap.lib.fragment;

/**
 * Marks the fragments whose views the heat map hooks (MerFragment and its kin).
 */
public interface IMerFragment {
}
