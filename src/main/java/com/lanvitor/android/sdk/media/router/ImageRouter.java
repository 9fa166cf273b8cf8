/*
 * Reports the outcome of an image-tagging screen back to a router caller under the given request
 * code. First it gives ImageTagConfig the labels, the required flag, the data and a listener. Then
 * it decodes the optional base64 image and starts TagImageActivity. A completed tag sends SUCCESS
 * with path, base64Data, tags and btnCode 0. A reset sends SUCCESS with only btnCode 1, and an
 * error sends FAILURE with the listener's message.
 */
package com.lanvitor.android.sdk.media.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.media.R;
import com.lanvitor.android.sdk.media.core.util.ResponseCode;
import com.lanvitor.android.sdk.media.core.util.RouterResultUtils;
import com.lanvitor.android.sdk.media.tag.ImageTagConfig;
import com.lanvitor.android.sdk.media.tag.TagImageActivity;
import com.lanvitor.android.sdk.media.tag.TagImageListener;
import com.lanvitor.android.sdk.media.util.BitmapUtils;

import java.util.HashMap;
import java.util.List;

public class ImageRouter {
    public static void imageTag(Context context, final int requestCode, String title, String base64Data, List<String> labelList, String data, Boolean required) {
        ImageTagConfig.getInstance().disposableConfig(labelList, required, data, new TagImageListener() {
            @Override
            public void onTagImageCompleteListener(String path, String base64Data, List<String> notNullLabelList) {
                HashMap<String, Object> result = new HashMap<>();
                result.put("path", path);
                result.put("base64Data", base64Data);
                result.put("tags", notNullLabelList);
                result.put("btnCode", 0);
                Router.invokeCallback(requestCode, RouterResultUtils.generateResult(ResponseCode.SUCCESS, "", result));
            }

            @Override
            public void onTagImageRestListener() {
                HashMap<String, Object> result = new HashMap<>();
                result.put("btnCode", 1);
                Router.invokeCallback(requestCode, RouterResultUtils.generateResult(ResponseCode.SUCCESS, "", result));
            }

            @Override
            public void onTagImageErrorListener(int code, String message) {
                Router.invokeCallback(requestCode, RouterResultUtils.generateResult(ResponseCode.FAILURE, message, null));
            }
        });
        // A null or empty base64Data skips decoding, so the screen is created with a null bitmap.
        Bitmap bitmap = TextUtils.isEmpty(base64Data) ? null : BitmapUtils.base64ToBitmap(base64Data);

        Intent intent = TagImageActivity.createIntent(context, bitmap, title);
        // Only an Activity can start another activity without FLAG_ACTIVITY_NEW_TASK, so it gets
        // the enter animation with no exit animation, while any other Context needs the flag.
        if (context instanceof Activity) {
            context.startActivity(intent);
            ((Activity) context).overridePendingTransition(R.anim.phoenix_activity_in, 0);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
