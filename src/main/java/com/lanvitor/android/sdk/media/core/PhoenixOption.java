package com.lanvitor.android.sdk.media.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.lanvitor.android.sdk.media.core.listener.ImageLoader;
import com.lanvitor.android.sdk.media.core.listener.OnPickerListener;
import com.lanvitor.android.sdk.media.core.model.CarModel;
import com.lanvitor.android.sdk.media.core.model.MediaEntity;
import com.lanvitor.android.sdk.media.core.model.MimeType;
import com.lanvitor.android.sdk.media.ui.picker.PickerActivity;
import com.lanvitor.android.sdk.media.ui.picker.PreviewActivity;
import com.lanvitor.android.sdk.media.upload.internal.MediaUploader;

import java.util.ArrayList;
import java.util.List;

/**
 * Fluent options of the media picker. start(context, 1) opens the album, 2 the camera and 3 the
 * browser of mediaList; the result goes to the OnPickerListener.
 */
public class PhoenixOption {
    public static final int TYPE_PICK_MEDIA = 1;
    public static final int TYPE_TAKE_PICTURE = 2;
    public static final int TYPE_BROWSER_PICTURE = 3;

    private String theme;
    private int fileType = MimeType.ofImage();
    private int maxPictureNumber;
    private int maxVideoNumber;
    private int minSelectNum;
    private int startPictureIndex;
    private int startVideoIndex;
    private boolean enableUpload;
    private boolean enableCompress;
    private boolean enablePictureBlur;
    private boolean enablePictureMark;
    private boolean enablePictureRotate;
    private String waterMarkText;
    private String waterMarkImage;
    private boolean enableCameraReverse;
    private boolean enableCameraModel;
    private List<CarModel> carModels = new ArrayList<>();
    private int carModelStartIndex;
    private Boolean openClickSound;
    private Boolean enableSaveAlbum;
    private Integer needCancel;
    private int videoSecond;
    private int minVideoSecond;
    private boolean enableDelete;
    private int currentIndex;
    private List<MediaEntity> mediaList = new ArrayList<>();
    private boolean enableDownload;
    private int browseOrientation;
    private boolean enableIntroduce;
    private String introduceHint;
    private int introduceLimit;
    private OnPickerListener onPickerListener;
    private MediaUploader mediaUploader;
    private ImageLoader imageLoader;

    public PhoenixOption theme(String theme) {
        this.theme = theme;
        return this;
    }

    public PhoenixOption fileType(int fileType) {
        this.fileType = fileType;
        return this;
    }

    public PhoenixOption maxPictureNumber(int maxPictureNumber) {
        this.maxPictureNumber = maxPictureNumber;
        return this;
    }

    public PhoenixOption maxVideoNumber(int maxVideoNumber) {
        this.maxVideoNumber = maxVideoNumber;
        return this;
    }

    public PhoenixOption minSelectNum(int minSelectNum) {
        this.minSelectNum = minSelectNum;
        return this;
    }

    public PhoenixOption startPictureIndex(int startPictureIndex) {
        this.startPictureIndex = startPictureIndex;
        return this;
    }

    public PhoenixOption startVideoIndex(int startVideoIndex) {
        this.startVideoIndex = startVideoIndex;
        return this;
    }

    public PhoenixOption enableUpload(boolean enableUpload) {
        this.enableUpload = enableUpload;
        return this;
    }

    public PhoenixOption enableCompress(boolean enableCompress) {
        this.enableCompress = enableCompress;
        return this;
    }

    public PhoenixOption enablePictureBlur(boolean enablePictureBlur) {
        this.enablePictureBlur = enablePictureBlur;
        return this;
    }

    public PhoenixOption enablePictureMark(boolean enablePictureMark) {
        this.enablePictureMark = enablePictureMark;
        return this;
    }

    public PhoenixOption enablePictureRotate(boolean enablePictureRotate) {
        this.enablePictureRotate = enablePictureRotate;
        return this;
    }

    public PhoenixOption waterMarkText(String waterMarkText) {
        this.waterMarkText = waterMarkText;
        return this;
    }

    public PhoenixOption waterMarkImage(String waterMarkImage) {
        this.waterMarkImage = waterMarkImage;
        return this;
    }

    public PhoenixOption enableCameraReverse(boolean enableCameraReverse) {
        this.enableCameraReverse = enableCameraReverse;
        return this;
    }

    public PhoenixOption enableCameraModel(boolean enableCameraModel, List<CarModel> carModels, int startIndex) {
        this.enableCameraModel = enableCameraModel;
        this.carModels = carModels;
        this.carModelStartIndex = startIndex;
        return this;
    }

    public PhoenixOption openClickSound(Boolean openClickSound) {
        this.openClickSound = openClickSound;
        return this;
    }

    public PhoenixOption enableSaveAlubm(Boolean enableSaveAlbum) {
        this.enableSaveAlbum = enableSaveAlbum;
        return this;
    }

    public PhoenixOption needCancel(Integer needCancel) {
        this.needCancel = needCancel;
        return this;
    }

    public PhoenixOption videoSecond(int videoSecond) {
        this.videoSecond = videoSecond;
        return this;
    }

    public PhoenixOption minVideoSecond(int minVideoSecond) {
        this.minVideoSecond = minVideoSecond;
        return this;
    }

    public PhoenixOption enableDelete(boolean enableDelete) {
        this.enableDelete = enableDelete;
        return this;
    }

    public PhoenixOption currentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
        return this;
    }

    public PhoenixOption mediaList(List<MediaEntity> mediaList) {
        this.mediaList = mediaList;
        return this;
    }

    public PhoenixOption enableDownload(boolean enableDownload) {
        this.enableDownload = enableDownload;
        return this;
    }

    public PhoenixOption browseOrientation(int browseOrientation) {
        this.browseOrientation = browseOrientation;
        return this;
    }

    public PhoenixOption enableIntroduce(boolean enableIntroduce) {
        this.enableIntroduce = enableIntroduce;
        return this;
    }

    public PhoenixOption introduceHint(String introduceHint) {
        this.introduceHint = introduceHint;
        return this;
    }

    public PhoenixOption introduceLimit(int introduceLimit) {
        this.introduceLimit = introduceLimit;
        return this;
    }

    public PhoenixOption onPickerListener(OnPickerListener onPickerListener) {
        this.onPickerListener = onPickerListener;
        return this;
    }

    public PhoenixOption mediaUploader(MediaUploader mediaUploader) {
        this.mediaUploader = mediaUploader;
        return this;
    }

    public PhoenixOption imageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    /**
     * Opens the album (1), the camera (2) or the browser (3).
     */
    public void start(Context context, int type) {
        Intent intent = new Intent(context, type == TYPE_BROWSER_PICTURE ? PreviewActivity.class : PickerActivity.class);
        intent.putExtra(PickerActivity.EXTRA_TYPE, type);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public String getTheme() {
        return theme;
    }

    public int getFileType() {
        return fileType;
    }

    public int getMaxPictureNumber() {
        return maxPictureNumber;
    }

    public int getMaxVideoNumber() {
        return maxVideoNumber;
    }

    public boolean isEnableUpload() {
        return enableUpload;
    }

    public boolean isEnableCompress() {
        return enableCompress;
    }

    public boolean isEnableDelete() {
        return enableDelete;
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public List<MediaEntity> getMediaList() {
        return mediaList;
    }

    public int getBrowseOrientation() {
        return browseOrientation;
    }

    public boolean isEnableIntroduce() {
        return enableIntroduce;
    }

    public String getIntroduceHint() {
        return introduceHint;
    }

    public int getIntroduceLimit() {
        return introduceLimit;
    }

    public OnPickerListener getOnPickerListener() {
        return onPickerListener;
    }

    public MediaUploader getMediaUploader() {
        return mediaUploader;
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }
}
