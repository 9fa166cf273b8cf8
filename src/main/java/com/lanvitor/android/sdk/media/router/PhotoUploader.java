/*
 * Opens a media picker that uploads the chosen items and reports their online URLs and creation
 * times to a router caller under requestCodeSelectImage. It replaces nullable options with
 * defaults and derives a mime type from mediaGroup and mediaKind. It builds an optional list of
 * car models, then opens camera mode, album mode or a choice dialog depending on source. In the
 * dialog, a non-empty custom protocol for the tapped button is run through Router instead of the
 * built-in picker. One shared listener turns picker results into the reply map.
 */
package com.lanvitor.android.sdk.media.router;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.lanvitor.android.router.core.Callback;
import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.media.R;
import com.lanvitor.android.sdk.media.SCPicker;
import com.lanvitor.android.sdk.media.core.listener.OnPickerListener;
import com.lanvitor.android.sdk.media.core.model.CarModel;
import com.lanvitor.android.sdk.media.core.model.MediaEntity;
import com.lanvitor.android.sdk.media.core.model.MimeType;
import com.lanvitor.android.sdk.media.widget.dialog.PickerDialog;
import com.lanvitor.android.sdk.sdkbase.HostInfo;
import com.lanvitor.android.sdk.sdkbase.Sdk;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PhotoUploader {
    public static void capturePic(final Context context, final int requestCodeSelectImage, Integer maxCount, Integer startNum, String takePicProtocol, String source, Integer needEdit, String watermark, Boolean clickSound, Integer templateType,
                                  String[] keys, String[] values, String[] descriptions, String watermarkUrl, final String takePicCustom, final String albumCustom, Boolean original, Integer mediaGroup, Integer mediaKind) {
        // These nullable options are replaced with defaults because they are unboxed into
        // primitives and compared later, where a null would throw.
        maxCount = maxCount == null ? 0 : maxCount;
        startNum = startNum == null ? 0 : startNum;
        needEdit = needEdit == null ? 0 : needEdit;
        clickSound = clickSound == null ? false : clickSound;
        templateType = templateType == null ? 0 : templateType;
        original = original == null ? false : original;

        // With both values null, mediaGroup 0 and mediaKind 1 select images only.
        mediaKind = mediaKind == null ? 1 : mediaKind;
        mediaGroup = mediaGroup == null ? 0 : mediaGroup;

        // Four cases: group 1 and kind 1 give all types, group 1 with any other kind gives video,
        // any other group with kind 1 gives images, and everything else gives audio. For example,
        // mediaGroup 1 with mediaKind 2 selects video.
        int mimeType;
        if (mediaGroup == 1) {
            if (mediaKind == 1) {
                mimeType = MimeType.ofAll();
            } else {
                mimeType = MimeType.ofVideo();
            }
        } else {
            if (mediaKind == 1) {
                mimeType = MimeType.ofImage();
            } else {
                mimeType = MimeType.ofAudio();
            }
        }

        // Car models are built only when values and descriptions are both non-null and the same
        // length, pairing entries by index. If the lengths differ, for example 2 values and 3
        // descriptions, the list stays empty.
        List<CarModel> carModels = new ArrayList<>();
        if (values != null && descriptions != null && values.length == descriptions.length) {
            for (int i = 0; i < descriptions.length; i++) {
                carModels.add(new CarModel(i, descriptions[i], values[i]));
            }
        }

        // Several parameters were reassigned above, so they are not effectively final and cannot
        // be captured by the anonymous listeners. These final copies are what those listeners
        // read.
        final int finalMaxCount = maxCount;
        final int finalStartNum = startNum;
        final int finalNeedEdit = needEdit;
        final int finalTemplateType = templateType;
        final int finalMimeType = mimeType;
        final boolean finalOriginal = original;
        final String finalWaterMark = watermark;
        final Boolean finalSound = clickSound;
        final String finalWaterMarkImage = watermarkUrl;

        OnPickerListener listener = new OnPickerListener() {

            @Override
            public void onPickSuccess(List<MediaEntity> pickedMedia) {
                Map<String, Object> map = new HashMap<>();
                List<String> onlinePaths = new ArrayList<>();
                List<Long> createTimes = new ArrayList<>();
                // Items with an empty online path are skipped, and the creation time is added in
                // the same step, so urls and createTimes stay aligned by index. For example, three
                // items where the middle one has no path give two entries in each list.
                for (int i = 0; i < pickedMedia.size(); i++) {
                    String onlinePath = pickedMedia.get(i).getOnlinePath();
                    if (!TextUtils.isEmpty(onlinePath)) {
                        onlinePaths.add(onlinePath);
                        createTimes.add(pickedMedia.get(i).getCreateTime());
                    }
                }
                map.put("urls", onlinePaths);
                map.put("createTimes", createTimes);
                // The map is passed as is, not wrapped by RouterResultUtils, so this caller gets
                // "urls" and "createTimes" at the top level.
                Router.invokeCallback(requestCodeSelectImage, map);
            }

            // A failure is answered like an empty pick, so the caller gets a result for this
            // request code.
            @Override
            public void onPickFailed(String info) {
                onPickSuccess(new ArrayList<MediaEntity>());
            }
        };

        // The theme uses the host app name, falling back to a fixed name when the host info is
        // null or the name is empty.
        String appName = null;
        HostInfo hostInfo = Sdk.getHostInfo();
        if (hostInfo != null) {
            appName = hostInfo.getAppName();
        }
        String final_app_theme_name = TextUtils.isEmpty(appName) ? "dafengche" : appName;

        // TextUtils.equals tolerates null, so a null or unrecognised source falls through to the
        // choice dialog.
        if (TextUtils.equals(source, "camera")) { //拍照
            // Camera mode: compression is off only when original is true. needEdit 1 turns on
            // blur, mark and rotate together. templateType 1 enables camera reverse, and
            // templateType 2 enables the car-model template with startNum.
            SCPicker.with()
                    .theme(final_app_theme_name)
                    .fileType(mimeType)
                    .enableUpload(true)
                    .enableCompress(!finalOriginal)
                    .maxPictureNumber(finalMaxCount)
                    .onPickerListener(listener)
                    .enablePictureBlur(finalNeedEdit == 1)
                    .enablePictureMark(finalNeedEdit == 1)
                    .enablePictureRotate(finalNeedEdit == 1)
                    .waterMarkText(finalWaterMark)
                    .waterMarkImage(finalWaterMarkImage)
                    .enableCameraReverse(finalTemplateType == 1)
                    .enableCameraModel(finalTemplateType == 2, carModels, finalStartNum)
                    .openClickSound(finalSound)
                    .start(context, 2);


        } else if (TextUtils.equals(source, "album")) {//相册
            // Album mode passes startNum as the starting picture index and leaves out the
            // camera-only reverse and model options.
            SCPicker.with()
                    .theme(final_app_theme_name)
                    .fileType(mimeType)
                    .enableUpload(true)
                    .enableCompress(!finalOriginal)
                    .startPictureIndex(finalStartNum)
                    .maxPictureNumber(finalMaxCount)
                    .onPickerListener(listener)
                    .enablePictureBlur(finalNeedEdit == 1)
                    .enablePictureMark(finalNeedEdit == 1)
                    .enablePictureRotate(finalNeedEdit == 1)
                    .waterMarkText(finalWaterMark)
                    .waterMarkImage(finalWaterMarkImage)
                    .openClickSound(finalSound)
                    .start(context, 1);
        } else { //选择弹窗
            PickerDialog.createAndShowPicDialog(context, new PickerDialog.CustomClickListener<Dialog>() {
                @Override
                public void onClick(View view) {
                    int id = view.getId();
                    // The dialog is dismissed first, so a tap on any view other than the two
                    // buttons only closes it and reports nothing.
                    getCallerContext().dismiss();
                    if (id == R.id.baselib_take_photo) {//优先执行自定义拍照协议
                        // A non-empty custom take-photo protocol takes priority. Its result is
                        // nested under "takePicCustom", and a parse or call exception is reported
                        // under "error" with the protocol string and the exception text.
                        if (!TextUtils.isEmpty(takePicCustom)) {
                            try {
                                Router.parse(takePicCustom).call(context, new Callback() {
                                    @Override
                                    public void onResult(Map<String, Object> result) {
                                        Router.invokeCallback(requestCodeSelectImage, Collections.singletonMap("takePicCustom", result));
                                    }
                                });
                            } catch (Exception e) {
                                Router.invokeCallback(requestCodeSelectImage, Collections.singletonMap("error", "occur exception when execute protocol:" + takePicCustom + "。 and the exception is: \n" + e.toString()));
                            }
                            // Returning here keeps the built-in camera from also opening after the
                            // custom protocol has run.
                            return;
                        }


                        // Same camera setup as the "camera" source, so the dialog's camera button
                        // behaves like that direct route.
                        SCPicker.with()
                                .theme(final_app_theme_name)
                                .fileType(finalMimeType)
                                .enableUpload(true)
                                .enableCompress(!finalOriginal)
                                .maxPictureNumber(finalMaxCount)
                                .onPickerListener(listener)
                                .enablePictureBlur(finalNeedEdit == 1)
                                .enablePictureMark(finalNeedEdit == 1)
                                .enablePictureRotate(finalNeedEdit == 1)
                                .enableCameraReverse(finalTemplateType == 1)
                                .waterMarkText(finalWaterMark)
                                .waterMarkImage(finalWaterMarkImage)
                                .enableCameraModel(finalTemplateType == 2, carModels, finalStartNum)
                                .openClickSound(finalSound)
                                .start(context, 2);

                    } else if (id == R.id.baselib_pick_photo) {
                        // The album button works the same way: a non-empty custom protocol wins,
                        // its result is nested under "albumCustom", and exceptions go under
                        // "error".
                        if (!TextUtils.isEmpty(albumCustom)) {
                            try {
                                Router.parse(albumCustom).call(context, new Callback() {
                                    @Override
                                    public void onResult(Map<String, Object> result) {
                                        Router.invokeCallback(requestCodeSelectImage, Collections.singletonMap("albumCustom", result));
                                    }
                                });
                            } catch (Exception e) {
                                Router.invokeCallback(requestCodeSelectImage, Collections.singletonMap("error", "occur exception when execute protocol:" + albumCustom + "。 and the exception is: \n" + e.toString()));
                            }
                            // Returning here keeps the built-in album picker from also opening
                            // after the custom protocol has run.
                            return;
                        }

                        // Same album setup as the "album" source, including the starting picture
                        // index.
                        SCPicker.with()
                                .theme(final_app_theme_name)
                                .fileType(finalMimeType)
                                .enableUpload(true)
                                .enableCompress(!finalOriginal)
                                .startPictureIndex(finalStartNum)
                                .maxPictureNumber(finalMaxCount)
                                .onPickerListener(listener)
                                .enablePictureBlur(finalNeedEdit == 1)
                                .enablePictureMark(finalNeedEdit == 1)
                                .enablePictureRotate(finalNeedEdit == 1)
                                .openClickSound(finalSound)
                                .waterMarkText(finalWaterMark)
                                .waterMarkImage(finalWaterMarkImage)
                                .start(context, 1);
                    }
                }
            });
        }
    }
}
