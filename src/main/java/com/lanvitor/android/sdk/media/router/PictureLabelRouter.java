/*
 * Opens the camera screen for taking a labelled photo and reports the result to the router
 * callback registered under requestCode. Before launching, it registers a one-shot tag config.
 * That config's listener turns the completion, reset and error events into router results. It also
 * installs a picker listener that ignores both outcomes and configures the camera to take pictures
 * only. The launch uses the caller's Activity when there is one and otherwise starts the screen in
 * a new task.
 */
package com.lanvitor.android.sdk.media.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.media.R;
import com.lanvitor.android.sdk.media.SCPicker;
import com.lanvitor.android.sdk.media.core.listener.OnPickerListener;
import com.lanvitor.android.sdk.media.core.model.MediaEntity;
import com.lanvitor.android.sdk.media.core.util.ResponseCode;
import com.lanvitor.android.sdk.media.core.util.RouterResultUtils;
import com.lanvitor.android.sdk.media.tag.ImageTagConfig;
import com.lanvitor.android.sdk.media.tag.TagImageListener;
import com.lanvitor.android.sdk.media.ui.camera.CameraActivity;
import com.lanvitor.android.sdk.media.ui.camera.TakePicConfig;

import java.util.HashMap;
import java.util.List;

public class PictureLabelRouter {

    public static void imageTag(Context context,final int requestCode, String type, List<String> tagList, Boolean maxOne) {

        //加入标签
        ImageTagConfig.getInstance().disposableConfig(tagList, maxOne, type, new TagImageListener() {
            @Override
            public void onTagImageCompleteListener(String path, String base64Data, List<String> tagList) {


                HashMap<String, Object> map = new HashMap<>();
                map.put("path", path);
                map.put("base64Data", base64Data);
                map.put("tags", tagList);
                // btnCode 0 marks a finished tag. The reset path below sends btnCode 1 with the
                // same SUCCESS code, so callers can tell the two apart only by btnCode.
                map.put("btnCode",0);

                Router.invokeCallback(requestCode, RouterResultUtils.generateResult(ResponseCode.SUCCESS,"",map));

            }

            @Override
            public void onTagImageRestListener() {
                HashMap<String, Object> map = new HashMap<>();
                map.put("btnCode",1);
                Router.invokeCallback(requestCode, RouterResultUtils.generateResult(ResponseCode.SUCCESS,"",map));
            }

            @Override
            public void onTagImageErrorListener(int code, String message) {
                // Failures carry no data map, only the message passed in by the tag flow.
                Router.invokeCallback(requestCode, RouterResultUtils.generateResult(ResponseCode.FAILURE,message,null));
            }
        });

        // The picker listener set here ignores success and failure, so picker results from this
        // camera session produce no router callback of their own.
        SCPicker.with().onPickerListener(new OnPickerListener() {
            @Override
            public void onPickSuccess(List<MediaEntity> mediaEntities) {
            }

            @Override
            public void onPickFailed(String s) {

            }
        });

        //拍照只拍图片
        TakePicConfig.getInstance().disposableConfig(2, 1, null);

        Intent intent = new Intent(context, CameraActivity.class);
        // An Activity context can start the screen in its own task and apply the entry animation.
        // Any other context needs FLAG_ACTIVITY_NEW_TASK, which Android requires when an activity
        // is started from outside an Activity.
        if (context instanceof Activity) {
            context.startActivity(intent);
            ((Activity) context).overridePendingTransition(R.anim.phoenix_activity_in, 0);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }



}
