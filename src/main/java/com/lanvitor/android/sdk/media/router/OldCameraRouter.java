/*
 * Takes one picture through CameraActivity and answers a router caller under the given request
 * code. Before launching the activity, it registers a callback with TakePicConfig that receives
 * the captured data and a rotation degree. The callback turns these into a rotated bitmap and
 * replies with either a base64 string or the path of a saved file. If the bitmap or the saved Uri
 * is null, the reply is FAILURE.
 */
package com.lanvitor.android.sdk.media.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.media.R;
import com.lanvitor.android.sdk.media.SCPicker;
import com.lanvitor.android.sdk.media.core.listener.OnPickerListener;
import com.lanvitor.android.sdk.media.core.model.MediaEntity;
import com.lanvitor.android.sdk.media.core.util.ResponseCode;
import com.lanvitor.android.sdk.media.core.util.RouterResultUtils;
import com.lanvitor.android.sdk.media.ui.camera.CameraActivity;
import com.lanvitor.android.sdk.media.ui.camera.TakePicConfig;
import com.lanvitor.android.sdk.media.util.BitmapUtils;
import com.lanvitor.android.sdk.media.util.ImageUtils;
import com.lanvitor.android.sdk.media.util.UriUtils;

import java.util.HashMap;
import java.util.List;

public class OldCameraRouter {

    public static void takePic(final Context context, final int requestCode, Boolean returnBase64Data) {
        // Unboxing a null Boolean would throw, so null means false, which selects the save-to-file
        // reply.
        final boolean returnBase64 = returnBase64Data == null ? false : returnBase64Data;
        SCPicker.with()
                .onPickerListener(new OnPickerListener() {
                    @Override
                    public void onPickSuccess(List<MediaEntity> pickedMedia) {

                    }

                    @Override
                    public void onPickFailed(String info) {

                    }
                });
        // The callback is registered before the activity starts, so it is in place when a capture
        // arrives.
        TakePicConfig.getInstance().disposableConfig(1, -1,
                (data, degree) -> {
                    // The degree from the capture is applied here, so both reply forms carry an
                    // already-rotated bitmap.
                    Bitmap bitmap = ImageUtils.roatePicture(degree, data, context);
                    if (bitmap == null) {
                        Router.invokeCallback(requestCode, RouterResultUtils.generateResult(ResponseCode.FAILURE, "图片结果获取失败", null));
                    } else {
                        HashMap<String, Object> result = new HashMap<>();
                        // In base64 mode nothing is written to storage, and the map holds only
                        // "base64Data".
                        if (returnBase64) {
                            result.put("base64Data", BitmapUtils.bitmapToBase64(bitmap));
                            Router.invokeCallback(requestCode, RouterResultUtils.generateResult(ResponseCode.SUCCESS, "", result));
                        } else {
                            // A null Uri from saving gets the same FAILURE message as a failed
                            // bitmap, so the caller cannot tell the two cases apart.
                            Uri uri = ImageUtils.savePicture(context, bitmap, true);
                            if (uri == null) {
                                Router.invokeCallback(requestCode, RouterResultUtils.generateResult(ResponseCode.FAILURE, "图片结果获取失败", null));
                            } else {
                                // The saved content Uri is turned into a file path, because the
                                // caller receives "path" rather than the Uri.
                                result.put("path", UriUtils.getRealPathFromUri_AboveApi19(context, uri));
                                Router.invokeCallback(requestCode, RouterResultUtils.generateResult(ResponseCode.SUCCESS, "", result));
                            }
                        }
                    }

                }
        );
        Intent intent = new Intent(context, CameraActivity.class);
        // Same launch rule as elsewhere: an Activity starts it directly with the enter animation,
        // and any other Context adds FLAG_ACTIVITY_NEW_TASK.
        if (context instanceof Activity) {
            context.startActivity(intent);
            ((Activity) context).overridePendingTransition(R.anim.phoenix_activity_in, 0);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
