/*
 * Loads an image from the given source into the ImageView with Glide, showing a small placeholder
 * until it arrives; the tip argument is not used.
 */
package com.lanvitor.apps.cloud.webview.bridgeImp.ui;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lanvitor.apps.cloud.webview.R;
import com.lanvitor.fengche.android.sdk.basicwebview.bridge.ui.LoadImageBridge;

public class LoadImageBridgeImp implements LoadImageBridge {
    @Override
    public void loadImage(Context context, ImageView ivAvatar, String datasource, String tip) {
        // Glide.with ties the request to the given context's lifecycle.
        Glide.with(context)
                .load(datasource)
                .apply(new RequestOptions()
                .placeholder(R.drawable.style_ic_place_holder_small))
                .into(ivAvatar);
    }
}
