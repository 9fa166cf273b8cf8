/*
 * Uploads a file path through the media SDK's UploadImageRouter.open on a new thread, then posts a
 * result map with success and url to the caller's request code on the main looper.
 */
package com.lanvitor.android.sdk.camera.plugin;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.lanvitor.android.router.core.Router;

import java.util.HashMap;
import java.util.Map;

/**
 * Route KirinBaseUpload: uploads one picture file through the media SDK's uploader and returns
 * {success, url}.
 */
public class UploadImageRouter {

    public static void upload(Context context, final int requestCode, final String path) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            String url = com.lanvitor.android.sdk.media.router.UploadImageRouter.open(path);
            Map<String, Object> result = new HashMap<>();
            // A null or empty url counts as failure; url is still included, possibly as null.
            result.put("success", !TextUtils.isEmpty(url));
            result.put("url", url);
            main.post(() -> Router.invokeCallback(requestCode, result));
        }).start();
    }
}
