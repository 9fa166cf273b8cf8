/*
 * Singleton that loads an image from a URL into an ImageView through Glide, bound to the view's
 * lifecycle; a null view or URL does nothing.
 */
package com.lanvitor.android.jarvis.webview.util;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class MyBitmapUtil {
    private static final MyBitmapUtil INSTANCE = new MyBitmapUtil();

    public static MyBitmapUtil getInstance() {
        return INSTANCE;
    }

    public void disPlay(ImageView imageView, String url) {
        if (imageView == null || url == null) {
            return;
        }
        Glide.with(imageView).load(url).into(imageView);
    }
}
