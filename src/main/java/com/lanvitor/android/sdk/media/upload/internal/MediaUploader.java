package com.lanvitor.android.sdk.media.upload.internal;

import android.text.TextUtils;
import android.util.Log;

import com.lanvitor.android.himekaidou.Himekaidou;
import com.lanvitor.android.sdk.media.core.model.MediaEntity;
import com.lanvitor.android.sdk.media.core.model.MimeType;

import java.io.File;
import java.util.Map;

/**
 * The host app's uploader setting: getHost() is the address uploaded files are served from.
 * syncUploadMedia puts a file into OSS through the default Himekaidou client and fills in its
 * online path under that host.
 */
public interface MediaUploader {

    String getHost();

    /**
     * Blocking upload. Returns the same entity with its online path set, or unchanged when the
     * upload fails. The extra form fields and headers are not used by the OSS upload.
     */
    static MediaEntity syncUploadMedia(String host, MediaEntity entity, Map<String, String> params, Map<String, String> headers) {
        // Without a default client, an entity or a local path there is nothing to upload; the
        // entity comes back as is.
        Himekaidou himekaidou = Himekaidou.getDefault();
        if (himekaidou == null || entity == null || TextUtils.isEmpty(entity.getLocalPath())) {
            return entity;
        }
        try {
            // Anything neither image nor audio is sent as video/mp4.
            String type = entity.getFileType() == MimeType.ofImage() ? "image/jpeg"
                    : entity.getFileType() == MimeType.ofAudio() ? "audio/mpeg" : "video/mp4";
            String key = himekaidou.putObject(new File(entity.getLocalPath()), type);
            // Exactly one slash joins host and key: host "h" or "h/" with key "k" both give "h/k".
            entity.setOnlinePath(host.endsWith("/") ? host + key : host + "/" + key);
        } catch (Exception e) {
            Log.e("MediaUploader", "upload failed: " + entity.getLocalPath(), e);
        }
        return entity;
    }
}
