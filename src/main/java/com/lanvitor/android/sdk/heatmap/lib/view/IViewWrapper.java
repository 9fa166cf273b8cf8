package com.lanvitor.android.sdk.heatmap.lib.view;

import android.app.Fragment;
import android.view.View;

/**
 * A layout the heat map put around an origin view (and, for a fragment's view, the fragment it
 * belongs to).
 */
public interface IViewWrapper {
    /**
     * One overload per Fragment type: androidx here, android.app below.
     */
    void bindFragment(androidx.fragment.app.Fragment fragment);

    void bindFragment(Fragment fragment);

    androidx.fragment.app.Fragment getBindFragmentV4();

    Fragment getBindFragment();

    View getBindFragmentView();

    boolean isBindFragment();

    void bindOriginView(View origin);

    View getBindOriginView();
}
