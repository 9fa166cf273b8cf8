package com.lanvitor.android.jarvis.webview.navigation.util;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.text.TextUtils;
import android.widget.ImageView;

/**
 * Helpers for colouring the bar's views.
 */
public class ColorUtil {

    /**
     * Tints the image with "#RRGGBB"; an empty or bad colour leaves it as it is.
     */
    public static void setImageViewTint(ImageView imageView, String color) {
        if (imageView == null || TextUtils.isEmpty(color)) {
            return;
        }
        try {
            // SRC_IN keeps the image's shape and alpha and replaces its colours with the tint.
            imageView.setColorFilter(Color.parseColor(color), PorterDuff.Mode.SRC_IN);
        } catch (IllegalArgumentException e) {
            Logger.d(e);
        }
    }
}
