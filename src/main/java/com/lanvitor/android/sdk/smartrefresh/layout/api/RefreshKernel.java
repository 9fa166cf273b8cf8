package com.lanvitor.android.sdk.smartrefresh.layout.api;

import android.view.View;

/**
 * What a header may ask of the layout that holds it.
 */
public interface RefreshKernel {

    RefreshLayout getRefreshLayout();

    /**
     * The shown kernel returns itself so calls can chain.
     */
    RefreshKernel requestDrawBackgroundFor(View header, int backgroundColor);
}
