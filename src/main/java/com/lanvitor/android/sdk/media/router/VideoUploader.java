/*
 * Opens a media picker for a router request and returns the chosen media through
 * Router.invokeCallback under the caller's request code. capturePic first turns null arguments
 * into defaults and maps the fileTypeFilter and fileType pair to a MimeType value. It then starts
 * SCPicker in camera mode (start code 2) or album mode (start code 1), or shows a chooser dialog
 * whose buttons lead to the same two setups or to a custom router protocol. One OnPickerListener
 * is shared by every SCPicker path and turns the picked entities into plain maps of "medias" and
 * "count".
 */
package com.lanvitor.android.sdk.media.router;

import android.app.Dialog;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.lanvitor.android.router.core.Callback;
import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.media.R;
import com.lanvitor.android.sdk.media.SCPicker;
import com.lanvitor.android.sdk.media.core.listener.OnPickerListener;
import com.lanvitor.android.sdk.media.core.model.CarModel;
import com.lanvitor.android.sdk.media.core.model.MediaEntity;
import com.lanvitor.android.sdk.media.core.model.MimeType;
import com.lanvitor.android.sdk.media.widget.dialog.PhoenixLoadingDialog;
import com.lanvitor.android.sdk.media.widget.dialog.PickerCallbackDialog;
import com.lanvitor.android.sdk.sdkbase.HostInfo;
import com.lanvitor.android.sdk.sdkbase.Sdk;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stateless holder for the static capturePic entry point.
 */
public class VideoUploader {

  private static final String TAG = "VideoUploader";

  /**
   * @param maxPicCount      最大选择数量(默认为0)
   * @param minSelectCount   最小选择数量(默认为1)
   * @param startPicIndex    打开相册图片index(默认为0)
   * @param maxVideoCount    最大选择视频位数(默认为0)
   * @param startVideoIndex  打开相册视频位数(默认为0)
   * @param pickMode         打开模式(camera：拍照，album：相册，其他：选择方式)
   * @param needEdit         是否编辑图片(0：否1：是)
   * @param fileTypeFilter   选择文件类型
   * @param videoMaxDuration 视频最大录制时长(ms)
   * @param videoMinDuration 视频最小录制时长(ms)
   * @param needCancel       是否需要返回按钮(0：否1：是)
   * @param fileType         1:图片 0：视频
   */
  public static void capturePic(
      Context context,
      final int requestCode,
      Integer maxPicCount,
      Integer minSelectCount,
      Integer startPicIndex,
      Integer maxVideoCount,
      Integer startVideoIndex,
      String pickType,
      String pickMode,
      Integer needEdit,
      Integer fileTypeFilter,
      Long videoMaxDuration,
      String waterMark,
      Integer templateType,
      String[] title,
      String[] vals,
      String[] action,
      String waterMarkImage,
      Boolean saveAlbum,
      final String takePicProtocol,
      final String pickPhotoProtocol,
      Integer fileType,
      Boolean isOriginal,
      Long videoMinDuration,
      Integer needCancel) {
    // Every null argument gets a default before any branch reads it, because comparisons such as
    // needEdit == 1 unbox the Integer and would throw NullPointerException on null.
    if (saveAlbum == null) {
      saveAlbum = true;
    }
    if (maxPicCount == null) {
      Log.d(TAG, "maxPicCount is null");
      maxPicCount = 0;
    }
    if (minSelectCount == null) {
      minSelectCount = 1;
    }
    if (startPicIndex == null) {
      startPicIndex = 0;
    }
    if (maxVideoCount == null) {
      maxVideoCount = 0;
    }
    if (startVideoIndex == null) {
      startVideoIndex = 0;
    }

    if (needEdit == null) {
      needEdit = 0;
    }
    if (videoMaxDuration == null) {
      videoMaxDuration = 0L;
    }
    if (videoMinDuration == null) {
      videoMinDuration = 0L;
    }
    if (fileTypeFilter == null) {
      fileTypeFilter = 0;
    }
    // The default fileType 1 selects the image or all-media side of the table below.
    if (fileType == null) {
      fileType = 1;
    }
    if (templateType == null) {
      templateType = 0;
    }
    if (isOriginal == null) {
      isOriginal = true;
    }
    if (needCancel == null) {
      needCancel = 0;
    }

    // With fileTypeFilter 1, fileType 1 gives ofAll and any other fileType gives ofVideo; with any
    // other filter, fileType 1 gives ofImage and anything else gives ofAudio, so the all-default
    // call (filter 0, type 1) picks images.
    int fileTypeValue;
    if (fileTypeFilter == 1) {
      if (fileType == 1) {
        fileTypeValue = MimeType.ofAll();
      } else {
        fileTypeValue = MimeType.ofVideo();
      }
    } else {
      if (fileType == 1) {
        fileTypeValue = MimeType.ofImage();
      } else {
        fileTypeValue = MimeType.ofAudio();
      }
    }

    List<CarModel> carModelList = new ArrayList<>();
    // Models are built only when vals and action are both present and equally long; otherwise the
    // list stays empty, e.g. action {"a","b"} with vals {"x","y"} yields CarModel(0,"a","x") and
    // CarModel(1,"b","y").
    if (vals != null && action != null && vals.length == action.length) {
      for (int i = 0; i < action.length; i++) {
        carModelList.add(new CarModel(i, action[i], vals[i]));
      }
    }

    // templateType is reassigned above, so it is not effectively final and needs this copy to be
    // captured by the anonymous classes.
    final Integer finalTemplateType = templateType;
    final PhoenixLoadingDialog loadingDialog = new PhoenixLoadingDialog(context);
    // Shared by the camera, album and dialog-started pickers, so every picker result reaches the
    // caller in the same map shape.
    final OnPickerListener onPickerListener = new OnPickerListener() {
      @Override
      public void onPickSuccess(List<MediaEntity> list) {
        loadingDialog.dismiss();
        Map<String, Object> result = new HashMap<>();
        if (list != null) {
          List<Map<String, Object>> mediaList = new ArrayList<>();
          for (MediaEntity mediaEntity : list) {
            int width = mediaEntity.getWidth();
            int height = mediaEntity.getHeight();
            // A zero width or height falls back to reading the header of the local file;
            // inJustDecodeBounds fills only outWidth and outHeight without allocating pixels.
            if (width == 0 || height == 0) {
              BitmapFactory.Options options = new BitmapFactory.Options();
              options.inJustDecodeBounds = true;
              BitmapFactory.decodeFile(mediaEntity.getLocalPath(), options);
              width = options.outWidth;
              height = options.outHeight;
            }
            Map<String, Object> media = new HashMap<>();
            // Only entities whose type equals MimeType.ofImage() are labelled "image"; every other
            // type, audio included, is reported as "video".
            media.put("mediaType", mediaEntity.getFileType() == MimeType.ofImage() ? "image" : "video");
            media.put("cover", mediaEntity.getOnlineThumbnailPath());
            // duration and addTime are sent as strings, while width and height stay ints.
            media.put("duration", String.valueOf(mediaEntity.getDuration()));
            media.put("mediaUrl", mediaEntity.getOnlinePath());
            media.put("latitude", mediaEntity.getLatitude());  // 纬度
            media.put("longitude", mediaEntity.getLongitude());    // 经度
            media.put("addTime", String.valueOf(mediaEntity.getCreateTime()));
            media.put("width", width);
            media.put("height", height);
            mediaList.add(media);
          }
          result.put("medias", mediaList);
          // count always equals the number of entries in medias.
          result.put("count", mediaList.size());
          Router.invokeCallback(requestCode, result);
        } else {
          // A null list yields null medias with count 0, the same shape that onPickFailed and the
          // dialog's cancel path send.
          result.put("medias", null);
          result.put("count", 0);
          Router.invokeCallback(requestCode, result);
        }
      }

      // A failure is answered like an empty pick, so the loading dialog closes and the caller
      // gets a result for this request code.
      @Override
      public void onPickFailed(String error) {
        onPickSuccess(null);
      }
    };

    // The picker theme is the host's app name, falling back to a fixed theme name when host info
    // is absent or the name is empty.
    String appName = null;
    HostInfo hostInfo = Sdk.getHostInfo();
    if (hostInfo != null) {
      appName = hostInfo.getAppName();
    }
    if (TextUtils.isEmpty(appName)) {
      appName = "dafengche";
    }
    final String finalAppName = appName;

    // TextUtils.equals accepts null, so a null or unrecognised pickMode falls through to the
    // chooser dialog.
    if (TextUtils.equals(pickMode, "camera")) {
      // In camera mode templateType 1 enables camera reverse and 2 enables the car-model overlay
      // starting at startPicIndex; the video duration limits are not passed here.
      SCPicker.with()
          .theme(finalAppName)
          .fileType(fileTypeValue)
          .maxPictureNumber(maxPicCount)
          .maxVideoNumber(maxVideoCount)
          .minSelectNum(minSelectCount)
          .enablePictureBlur(needEdit == 1)
          .enablePictureMark(needEdit == 1)
          .enablePictureRotate(needEdit == 1)
          .enableUpload(true)
          .enableCompress(!isOriginal)
          .onPickerListener(onPickerListener)
          .waterMarkText(waterMark)
          .waterMarkImage(waterMarkImage)
          .enableCameraReverse(finalTemplateType == 1)
          .enableCameraModel(finalTemplateType == 2, carModelList, startPicIndex)
          .enableSaveAlubm(saveAlbum)
          .needCancel(needCancel)
          .start(context, 2);
    } else if (TextUtils.equals(pickMode, "album")) {
      // Album mode converts the millisecond limits to whole seconds by integer division, e.g.
      // 15500 ms becomes 15 and the default 0 stays 0.
      SCPicker.with()
          .theme(finalAppName)
          .fileType(fileTypeValue)
          .startPictureIndex(startPicIndex)
          .maxPictureNumber(maxPicCount)
          .startVideoIndex(startVideoIndex)
          .minSelectNum(minSelectCount)
          .maxVideoNumber(maxVideoCount)
          .enablePictureBlur(needEdit == 1)
          .enablePictureMark(needEdit == 1)
          .enablePictureRotate(needEdit == 1)
          .enableUpload(true)
          .enableCompress(!isOriginal)
          .videoSecond((int) (videoMaxDuration / 1000))
          .minVideoSecond((int) (videoMinDuration / 1000))
          .onPickerListener(onPickerListener)
          .waterMarkText(waterMark)
          .waterMarkImage(waterMarkImage)
          .enableSaveAlubm(saveAlbum)
          .needCancel(needCancel)
          .start(context, 1);
    } else {
      // These copies exist because the originals were reassigned while filling defaults and cannot
      // be captured by the click listener otherwise.
      final boolean finalIsOriginal = isOriginal;
      final int finalFileTypeValue = fileTypeValue;
      final Integer finalMaxPicCount = maxPicCount;
      final Integer finalMaxVideoCount = maxVideoCount;
      final Integer finalMinSelectCount = minSelectCount;
      final Integer finalNeedEdit = needEdit;
      final Integer finalStartPicIndex = startPicIndex;
      final Boolean finalSaveAlbum = saveAlbum;
      final Integer finalNeedCancel = needCancel;
      final Integer finalStartVideoIndex = startVideoIndex;
      final Long finalVideoMaxDuration = videoMaxDuration;
      final Long finalVideoMinDuration = videoMinDuration;

      // The tapped view's id decides which path runs; the settings built above are reused
      // unchanged.
      PickerCallbackDialog.createAndShowPicDialog(context, new PickerCallbackDialog.CustomClickListener<Dialog>() {

        @Override
        public void onClick(View view) {

          int id = view.getId();
          // The dialog is dismissed before the id is checked, so even an unmatched id closes it.
          getCallerContext().dismiss();
          // A non-empty takePicProtocol replaces the built-in camera; otherwise the same setup as
          // camera mode starts.
          if (id == R.id.baselib_take_photo) {
            //take photo
            if (!TextUtils.isEmpty(takePicProtocol)) {
              try {
                // The protocol's result is wrapped under "takePicCustom" instead of the
                // medias/count shape, and onPickerListener takes no part.
                Router.parse(takePicProtocol).call(context, new Callback() {
                  @Override
                  public void onResult(Map<String, Object> result) {
                    Router.invokeCallback(requestCode, Collections.singletonMap("takePicCustom", result));
                  }
                });
              } catch (Exception e) {
                // An exception from parsing or calling the protocol still answers the request
                // code, as a single "error" entry holding the protocol and the exception text.
                Router.invokeCallback(
                    requestCode,
                    Collections.singletonMap("error", "occur exception when execute protocol:"
                        + takePicProtocol
                        + "。 and the exception is: \n"
                        + e.toString()));
              }
            }
            else {
              SCPicker.with()
                  .theme(finalAppName)
                  .fileType(finalFileTypeValue)
                  .maxPictureNumber(finalMaxPicCount)
                  .maxVideoNumber(finalMaxVideoCount)
                  .minSelectNum(finalMinSelectCount)
                  .enablePictureBlur(finalNeedEdit == 1)
                  .enablePictureMark(finalNeedEdit == 1)
                  .enablePictureRotate(finalNeedEdit == 1)
                  .enableUpload(true)
                  .enableCompress(!finalIsOriginal)
                  .onPickerListener(onPickerListener)
                  .waterMarkText(waterMark)
                  .waterMarkImage(waterMarkImage)
                  .enableCameraReverse(finalTemplateType == 1)
                  .enableCameraModel(finalTemplateType == 2, carModelList, finalStartPicIndex)
                  .enableSaveAlubm(finalSaveAlbum)
                  .needCancel(finalNeedCancel)
                  .start(context, 2);
            }

          } else if (id == R.id.baselib_pick_photo) {
            //pick photo
            if (!TextUtils.isEmpty(pickPhotoProtocol)) {
              try {
                // Same pattern as the camera button, with the protocol result wrapped under
                // "albumCustom".
                Router.parse(pickPhotoProtocol).call(context, new Callback() {
                  @Override
                  public void onResult(Map<String, Object> result) {
                    Router.invokeCallback(requestCode, Collections.singletonMap("albumCustom", result));
                  }
                });
              } catch (Exception e) {
                // Failures here are reported the same way as for takePicProtocol, under "error".
                Router.invokeCallback(
                    requestCode,
                    Collections.singletonMap("error", "occur exception when execute protocol:"
                        + pickPhotoProtocol
                        + "。 and the exception is: \n"
                        + e.toString()));
              }
            }
            else {
              // With no pickPhotoProtocol, the same album setup as album mode starts, including
              // the seconds conversion of the duration limits.
              SCPicker.with()
                  .theme(finalAppName)
                  .fileType(finalFileTypeValue)
                  .startPictureIndex(finalStartPicIndex)
                  .maxPictureNumber(finalMaxPicCount)
                  .minSelectNum(finalMinSelectCount)
                  .startVideoIndex(finalStartVideoIndex)
                  .maxVideoNumber(finalMaxVideoCount)
                  .enablePictureBlur(finalNeedEdit == 1)
                  .enablePictureMark(finalNeedEdit == 1)
                  .enablePictureRotate(finalNeedEdit == 1)
                  .enableUpload(true)
                  .enableCompress(!finalIsOriginal)
                  .videoSecond((int) (finalVideoMaxDuration / 1000))
                  .minVideoSecond((int) (finalVideoMinDuration / 1000))
                  .onPickerListener(onPickerListener)
                  .waterMarkText(waterMark)
                  .waterMarkImage(waterMarkImage)
                  .enableSaveAlubm(finalSaveAlbum)
                  .needCancel(finalNeedCancel)
                  .start(context, 1);
            }
          } else if (id == R.id.baselib_cancel_photo || id == R.id.rl_root) {
            // Cancelling or tapping the root area answers with an empty result only when
            // needCancel is 1; with any other value this tap sends nothing back for the request
            // code.
            if (finalNeedCancel == 1) {
              Map<String, Object> result = new HashMap<>();
              result.put("medias", null);
              result.put("count", 0);
              Router.invokeCallback(requestCode, result);

              //cancel
            }
          }
        }
      });
    }
  }
}
