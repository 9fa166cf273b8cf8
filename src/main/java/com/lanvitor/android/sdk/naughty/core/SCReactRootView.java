/*
 * Subclasses ReactRootView and only passes its Context to the parent constructor, adding no
 * behaviour of its own.
 */
package com.lanvitor.android.sdk.naughty.core;

import android.content.Context;

import com.facebook.react.ReactRootView;

/**
 * RN 容器的根 View
 */
public class SCReactRootView extends ReactRootView {

    public SCReactRootView(Context context) {
        super(context);
    }
}
