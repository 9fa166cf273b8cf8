/*
 * Lets a web page pick images from the album or camera and returns their online paths through the
 * tower. capturePicBridge reads the PickImageItem, and pictureLibrary works out how many more
 * images may be chosen, then either requests permissions for the album or camera directly or shows
 * a bottom sheet offering both. Once permissions are granted, takePicture starts the SCPicker with
 * that limit and a type of 1 for album or 2 for camera, and processResult turns the picked
 * entities into the ResultPickImageItem. All permission requests and dialogs use the context given
 * to the constructor, not the one passed per call.
 */
package com.lanvitor.apps.cloud.webview.bridgeImp.img;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.lanvitor.android.sdk.dingpushlibrary.manager.DingPushTopActivityWatcher;
import com.lanvitor.android.sdk.media.SCPicker;
import com.lanvitor.android.sdk.media.core.PhoenixOption;
import com.lanvitor.android.sdk.media.core.listener.OnPickerListener;
import com.lanvitor.android.sdk.media.core.model.MediaEntity;
import com.lanvitor.android.webview.Tower;
import com.lanvitor.android.webview.bean.PickImageItem;
import com.lanvitor.android.webview.bean.ResultPickImageItem;
import com.lanvitor.apps.cloud.webview.R;
import com.lanvitor.fengche.android.sdk.basicwebview.bridge.img.CapturePicBridge;
import com.lanvitor.segment.toast.ToastHelper;
import com.lanvitor.widgets.dimwindow.BottomLeftRightSheetPopWindow;
import com.yanzhenjie.permission.AndPermission;

import java.util.ArrayList;
import java.util.List;

public class CaptureImgBridgeImp implements CapturePicBridge {
    /**
     * Request code passed to the app settings screen when a permission was permanently denied; it
     * is public and static.
     */
    public static int REC_CODE_PERMISSION = 4017;

    /**
     * Held for the object's lifetime and used for permission requests, dialogs, the popup and
     * starting the picker.
     */
    private final Context mContext;
    /**
     * Rebuilt by initPopupWindow on every request that falls to the bottom sheet, so only the
     * latest popup is referenced.
     */
    private BottomLeftRightSheetPopWindow mPopWindow;

    public CaptureImgBridgeImp(Context context) {
        mContext = context;
    }

    @Override
    public void capturePicBridge(Context context, Tower<PickImageItem, ResultPickImageItem> tower, List<Integer> list) {
        // The context and list parameters are not used; everything runs on mContext and nothing is
        // added to list.
        pictureLibrary(tower.getData(), tower);
    }

    /**
     * 打开图片选择器
     */
    private void pictureLibrary(final PickImageItem item, final Tower<PickImageItem, ResultPickImageItem> tower) {
        // Remaining slots are the maximum minus images already chosen, e.g. max 9 with 3 chosen
        // gives 6; max 2 with 5 chosen gives -3, which is clamped to 0 below.
        int maxPicCount = item.getMaxPicCount() - item.getStartNum(); // 减去已选张数
        if (maxPicCount <= 0) {
            maxPicCount = 0;
        }
        // The picker type string decides the path: album requests storage only, camera requests
        // storage and camera, and any other value, including null, shows the choice sheet.
        if ("album".equals(item.getPickerType())) { // 直接打开相册
            // Copied into an effectively final local because maxPicCount is reassigned above and
            // lambdas can only capture effectively final variables.
            final int finalMaxPicCount = maxPicCount;
            AndPermission.with(mContext)
                    .runtime()
                    .permission("android.permission.WRITE_EXTERNAL_STORAGE")
                    .onGranted(permissions -> takePicture(tower, finalMaxPicCount, 1))
                    .onDenied(permissions -> {
                        // When a permission was denied with never-ask-again, a dialog offers the
                        // settings screen, but only if DingPushTopActivityWatcher reports a top
                        // activity; otherwise nothing is shown. A plain denial, or Cancel in the
                        // dialog, only shows a toast.
                        if (AndPermission.hasAlwaysDeniedPermission(mContext, permissions)) {
                            if (DingPushTopActivityWatcher.getTopActivity() != null) {
                                // The settings screen is started with REC_CODE_PERMISSION; nothing
                                // here waits for its return, so the user must start the picker
                                // again after enabling permissions.
                                AlertDialog dialog = new AlertDialog.Builder(CaptureImgBridgeImp.this.mContext)
                                        .setMessage("我们需要您开启存储和相机权限，以便更好地为您提供服务")
                                        .setPositiveButton("去设置", (dialog12, which) -> AndPermission.with(mContext)
                                                .runtime()
                                                .setting()
                                                .start(REC_CODE_PERMISSION))
                                        .setNegativeButton("取消", (dialog1, which) -> ToastHelper.show("未获得权限，无法使用相关功能"))
                                        .create();
                                dialog.show();
                            }
                        } else {
                            ToastHelper.show("未获得权限，无法使用相关功能");
                        }
                    })
                    .start();
        } else if ("camera".equals(item.getPickerType())) {
            // The camera branch mirrors the album branch with CAMERA added and picker type 2
            // instead of 1.
            final int finalMaxPicCount1 = maxPicCount;
            AndPermission.with(mContext)
                    .runtime()
                    .permission("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA")
                    .onGranted(permissions -> takePicture(tower, finalMaxPicCount1, 2))
                    .onDenied(permissions -> {
                        if (AndPermission.hasAlwaysDeniedPermission(mContext, permissions)) {
                            if (DingPushTopActivityWatcher.getTopActivity() != null) {
                                AlertDialog dialog = new AlertDialog.Builder(mContext)
                                        .setMessage("我们需要您开启存储和相机权限，以便更好地为您提供服务")
                                        .setPositiveButton("去设置", (dialog12, which) -> AndPermission.with(mContext)
                                                .runtime()
                                                .setting()
                                                .start(REC_CODE_PERMISSION))
                                        .setNegativeButton("取消", (dialog1, which) -> ToastHelper.show("未获得权限，无法使用相关功能"))
                                        .create();
                                dialog.show();
                            }
                        } else {
                            ToastHelper.show("未获得权限，无法使用相关功能");
                        }
                    })
                    .start();
        } else {
            // The popup is created before show, since mPopWindow is assigned only inside
            // initPopupWindow and would be null on the first call otherwise.
            initPopupWindow(tower, maxPicCount);
            mPopWindow.show();
        }


    }

    /**
     * 初始化开页相册、拍照选择窗
     */
    private void initPopupWindow(final Tower<PickImageItem, ResultPickImageItem> tower, int maxPicCount) {
        // The left button takes a photo with type 2 after storage and camera permissions; the
        // right opens the album with type 1 after storage permission only.
        mPopWindow = new BottomLeftRightSheetPopWindow.Builder(mContext)
                .setLeft(R.drawable.webview_ic_camera, "拍照", view -> {
                    AndPermission.with(mContext)
                            .runtime()
                            .permission("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA")
                            .onGranted(permissions -> takePicture(tower, maxPicCount, 2))
                            .onDenied(permissions -> {
                                if (AndPermission.hasAlwaysDeniedPermission(mContext, permissions)) {
                                    if (DingPushTopActivityWatcher.getTopActivity() != null) {
                                        AlertDialog dialog = new AlertDialog.Builder(mContext)
                                                .setMessage("我们需要您开启存储和相机权限，以便更好地为您提供服务")
                                                .setPositiveButton("去设置", (dialog12, which) -> AndPermission.with(mContext)
                                                        .runtime()
                                                        .setting()
                                                        .start(REC_CODE_PERMISSION))
                                                .setNegativeButton("取消", (dialog1, which) -> ToastHelper.show("未获得权限，无法使用相关功能"))
                                                .create();
                                        dialog.show();
                                    }
                                } else {
                                    ToastHelper.show("未获得权限，无法使用相关功能");
                                }
                            })
                            .start();
                    // The sheet is dismissed right after the permission request starts, without
                    // waiting for its result.
                    mPopWindow.dismiss();
                }).setRight(R.drawable.webview_ic_album, "相册", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AndPermission.with(mContext)
                                .runtime()
                                .permission("android.permission.WRITE_EXTERNAL_STORAGE")
                                .onGranted(permissions -> takePicture(tower, maxPicCount, 1))
                                .onDenied(permissions -> {
                                    if (AndPermission.hasAlwaysDeniedPermission(mContext, permissions)) {
                                        if (DingPushTopActivityWatcher.getTopActivity() != null) {
                                            // The album dialog mentions only storage, unlike the
                                            // camera dialogs, which mention storage and camera.
                                            AlertDialog dialog = new AlertDialog.Builder(mContext)
                                                    .setMessage("我们需要您开启存储权限，以便更好地为您提供服务")
                                                    .setPositiveButton("去设置", (dialog12, which) -> AndPermission.with(mContext)
                                                            .runtime()
                                                            .setting()
                                                            .start(REC_CODE_PERMISSION))
                                                    .setNegativeButton("取消", (dialog1, which) -> ToastHelper.show("未获得权限，无法使用相关功能"))
                                                    .create();
                                            dialog.show();
                                        }
                                    } else {
                                        ToastHelper.show("未获得权限，无法使用相关功能");
                                    }
                                })
                                .start();
                        mPopWindow.dismiss();
                    }
                })
                .create();
    }

    /**
     * Same base options and token-aware Glide loader as in BrowseImgBridgeImp, written as a
     * lambda; a new builder is made on each call.
     */
    private PhoenixOption getSCPicker() {
        return SCPicker.with()
                .theme("tangeche")
                .enableUpload(true)
                .openClickSound(false)
                .enablePictureBlur(false)
                .enablePictureMark(false)
                .enablePictureRotate(false)
                .enableDownload(false)
                .imageLoader((context, imageView, url, defaultRes, securityToken) -> {
                    if (imageView == null || TextUtils.isEmpty(url)) {
                        return;
                    }
                    // The header is added only for http or https URLs with a non-empty token;
                    // other URLs load without it.
                    if (url.startsWith("http") && !TextUtils.isEmpty(securityToken)) {
                        GlideUrl glideUrl = new GlideUrl(url, new LazyHeaders.Builder()
                                .addHeader("Lanvitor-Security-Token", securityToken)
                                .build());
                        Glide.with(context).load(glideUrl).into(imageView);
                    } else {
                        Glide.with(context).load(url).into(imageView);
                    }
                });
    }

    /**
     * 按选择类型打开相册或相机
     */
    private void takePicture(final Tower<PickImageItem, ResultPickImageItem> tower, int maxPicCount, int pickerType) {
        // The limit worked out in pictureLibrary is applied here, and pickerType is passed
        // straight to start.
        getSCPicker()
                .maxPictureNumber(maxPicCount)
                .onPickerListener(new OnPickerListener() {
                    @Override
                    public void onPickSuccess(List<MediaEntity> pickedList) {
                        // Every successful pick replaces the tower result with the count and
                        // online paths of all picked entities.
                        List<String> result = processResult(pickedList);
                        // The count is the size of result, so three picked images give 3 and a
                        // list of three paths.
                        ResultPickImageItem item = new ResultPickImageItem(result.size(), result);
                        tower.setResult(item);
                    }

                    @Override
                    public void onPickFailed(String s) {
                        // A failure only shows the picker's message; no result is set.
                        ToastHelper.show(s);
                    }
                })
                .start(mContext, pickerType);
    }

    /**
     * 取出选中媒体的在线地址
     */
    private List<String> processResult(List<MediaEntity> pickedList) {
        // The list is copied before mapping; pickedList must not be null, since addAll on null
        // throws NullPointerException.
        List<MediaEntity> mediaEntities = new ArrayList<>();
        mediaEntities.addAll(pickedList);
        List<String> result = new ArrayList<>();
        for (MediaEntity mediaEntity : mediaEntities) {
            // Entries keep the pick order, and a null online path is added as null.
            result.add(mediaEntity.getOnlinePath());
        }
        return result;
    }
}
