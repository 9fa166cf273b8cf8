/*
 * Fetches an image over HTTP on a new thread for each execute call and decodes it to a Bitmap. It
 * then posts the bitmap to the main looper, where it is set on the ImageView and tinted through
 * ColorUtil. The view is held weakly, so a view that is gone before the image arrives is skipped.
 */
package com.lanvitor.android.jarvis.webview.navigation.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Loads a bar button's icon from its URL off the main thread, then shows it tinted with color.
 */
public class ImageLoadAsync {

    /**
     * Weak, so a slow download does not keep a discarded view alive.
     */
    private final WeakReference<ImageView> mImageView;
    private final String mUrl;
    private final String mColor;

    public ImageLoadAsync(ImageView imageView, String url, String color) {
        mImageView = new WeakReference<>(imageView);
        mUrl = url;
        mColor = color;
    }

    public void execute() {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = load();
                // A failed or undecodable load posts nothing, and the view keeps its current
                // image.
                if (bitmap == null) {
                    return;
                }
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        ImageView imageView = mImageView.get();
                        if (imageView != null) {
                            imageView.setImageBitmap(bitmap);
                            // The tint is applied after the bitmap is set; an empty colour leaves
                            // the image untinted.
                            ColorUtil.setImageViewTint(imageView, mColor);
                        }
                    }
                });
            }
        }, "jarvis-bar-icon").start();
    }

    private Bitmap load() {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(mUrl).openConnection();
            // An error status makes getInputStream throw, which ends in the catch and returns
            // null.
            try (InputStream in = connection.getInputStream()) {
                return BitmapFactory.decodeStream(in);
            }
        } catch (Exception e) {
            Logger.d(e);
            return null;
        } finally {
            // Disconnects in every case, after the stream has been closed.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
