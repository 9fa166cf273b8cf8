package com.lanvitor.android.sdk.media.core.listener;

import android.content.Context;
import android.widget.ImageView;

/**
 * Loads a picture (a local path or an online URL) into a view; the host app supplies it.
 */
public interface ImageLoader {
    void loadImage(Context context, ImageView imageView, String url, int defaultRes, String securityToken);
}
