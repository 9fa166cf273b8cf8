/*
 * Declares the View calls (touch dispatch, visibility, click, long-click and touch listeners,
 * tags, layout params, attach and detach) that a wrapper layout forwards, so the delegate decides
 * their behaviour and can reach the default through IViewWrapperLayout's super methods.
 */
package com.lanvitor.android.sdk.heatmap.lib.view;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * The View calls a wrapper layout hands to its ViewWrapperDelegate.
 */
public interface IViewWrapperDelegate {
    boolean dispatchTouchEvent(MotionEvent ev);

    void setVisibility(int visibility);

    void setOnClickListener(View.OnClickListener l);

    void setOnLongClickListener(View.OnLongClickListener l);

    void setOnTouchListener(View.OnTouchListener l);

    void setTag(Object tag);

    void setTag(int key, Object tag);

    void setLayoutParams(ViewGroup.LayoutParams params);

    ViewGroup.LayoutParams getLayoutParams();

    void onAttachedToWindow();

    void onDetachedFromWindow();
}
