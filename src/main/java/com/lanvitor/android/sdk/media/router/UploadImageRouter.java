/*
 * Uploads one local image and returns its online URL, or an empty string when none comes back.
 * open takes the upload host from the shared picker options and falls back to a built-in host.
 * uploadSync then wraps the path in an image MediaEntity and passes it to MediaUploader's
 * synchronous upload.
 */
package com.lanvitor.android.sdk.media.router;

import android.text.TextUtils;

import com.lanvitor.android.sdk.media.SCPicker;
import com.lanvitor.android.sdk.media.core.PhoenixOption;
import com.lanvitor.android.sdk.media.core.model.MediaEntity;
import com.lanvitor.android.sdk.media.core.model.MimeType;
import com.lanvitor.android.sdk.media.upload.internal.MediaUploader;

/**
 * 上传单张图片
 *
 */
public class UploadImageRouter {

    public static String open(String filePath) {

        PhoenixOption option = SCPicker.with();

        String host;
        // The configured uploader's host is used only when an uploader exists and its host is
        // non-empty. Otherwise the fixed host below applies.
        if(option.getMediaUploader()!=null&&!TextUtils.isEmpty(option.getMediaUploader().getHost())){
            host = option.getMediaUploader().getHost();
        }else{
            host = "https://media-upload.example/upload/aliyun";
        }
        // The URL is returned directly, so open does not return until the upload in uploadSync has
        // finished.
        String url = uploadSync(host,filePath);
        return url;

    }



    private static String uploadSync(String hostUrl,String filePath) {
        String onLinePath;
        MediaEntity entity = MediaUploader.syncUploadMedia(hostUrl, MediaEntity.newBuilder().fileType(MimeType.ofImage()).localPath(filePath).build(), null, null);
        onLinePath = entity.getOnlinePath();
        // A null or empty online path becomes "", so callers only need to check for emptiness.
        if(TextUtils.isEmpty(onLinePath)){
            onLinePath = "";
        }
        return onLinePath;
    }
}
