package com.lanvitor.android.sdk.heatmap.lib.view;

import android.view.MotionEvent;
import android.view.ViewGroup;

/**
 * The ViewGroup side of a wrapper, for its ViewWrapperDelegate: the plain super implementations.
 */
public interface IViewWrapperLayout {
    /**
     * Lets the delegate reach the plain ViewGroup behaviour without re-entering the wrapper's
     * overrides.
     */
    boolean superDispatchTouchEvent(MotionEvent ev);

    void superSetLayoutParams(ViewGroup.LayoutParams params);

    ViewGroup.LayoutParams superGetLayoutParams();

    ViewGroup getSelf();
}
