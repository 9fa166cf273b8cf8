/*
 * Names the image loading bridge and declares loadImage, which receives a context, the target
 * ImageView, and a path and size given as strings.
 */
package com.lanvitor.fengche.android.sdk.basicwebview.bridge.ui;

import android.content.Context;
import android.widget.ImageView;

import com.lanvitor.fengche.android.sdk.basicwebview.bridge.InterceptBridge;

public interface LoadImageBridge extends InterceptBridge {

    void loadImage(Context context, ImageView imageView, String path, String size);

    @Override
    default String nameOfBridge() {
        return "LoadImageBridge";
    }
}
