/*
 * Focusable popup as wide as its parent and white, dropped below an anchor view and shown or
 * dismissed by toggle.
 */
package com.lanvitor.android.jarvis.webview.navigation.view;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * The options list of a "select" centre, dropped below the bar.
 */
public class SelectPopWindow extends PopupWindow {

    public SelectPopWindow(View contentView) {
        // The final true makes the popup focusable, so it receives key presses such as back.
        super(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        // With outside touches enabled, a touch outside the popup dismisses it.
        setOutsideTouchable(true);
    }

    public void toggle(View anchor) {
        // A call while showing dismisses rather than showing again.
        if (isShowing()) {
            dismiss();
        } else {
            showAsDropDown(anchor);
        }
    }

    public boolean isShow() {
        return isShowing();
    }

    public void hide() {
        dismiss();
    }
}
