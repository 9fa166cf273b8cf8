/*
 * Runs one picking session for the option returned by `SCPicker.with()`. The take-picture type
 * starts `CameraActivity`; any other type opens `ACTION_GET_CONTENT` filtered by the option's file
 * type. On the result, a worker thread copies chosen documents into the picker's folder,
 * compresses images when enabled and uploads each item when an uploader host is set. The UI thread
 * then hands the list to the option's `OnPickerListener` and closes. A non-OK or empty result
 * reports `onPickFailed("cancel")` instead.
 */
package com.lanvitor.android.sdk.media.ui.picker;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.lanvitor.android.sdk.media.SCPicker;
import com.lanvitor.android.sdk.media.core.PhoenixOption;
import com.lanvitor.android.sdk.media.core.listener.OnPickerListener;
import com.lanvitor.android.sdk.media.core.model.MediaEntity;
import com.lanvitor.android.sdk.media.core.model.MimeType;
import com.lanvitor.android.sdk.media.ui.camera.CameraActivity;
import com.lanvitor.android.sdk.media.upload.internal.MediaUploader;
import com.lanvitor.android.sdk.media.util.PictureFileUtils;
import com.lanvitor.android.sdk.media.widget.dialog.PhoenixLoadingDialog;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Album (type 1: the device's document picker) or camera (type 2: CameraActivity) session of
 * SCPicker. The picked files are copied in, compressed and uploaded as the options say, then
 * handed to the option's OnPickerListener.
 */
public class PickerActivity extends Activity {
    public static final String EXTRA_TYPE = "phoenix_type";
    private static final int REQUEST_ALBUM = 1;
    private static final int REQUEST_CAMERA = 2;
    /**
     * Longest side, in pixels, that a compressed picture keeps.
     */
    private static final int COMPRESS_MAX_SIDE = 1280;

    private PhoenixOption option;
    private PhoenixLoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read again on every create, including after recreation, so the limits and the listener
        // come from the shared `SCPicker` state rather than the intent.
        option = SCPicker.with();
        // A restored instance does not relaunch the camera or document picker; it only waits for
        // the pending result.
        if (savedInstanceState != null) {
            return;
        }
        if (getIntent().getIntExtra(EXTRA_TYPE, PhoenixOption.TYPE_PICK_MEDIA) == PhoenixOption.TYPE_TAKE_PICTURE) {
            startActivityForResult(new Intent(this, CameraActivity.class), REQUEST_CAMERA);
            return;
        }
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType(MimeType.toContentType(option.getFileType()));
        // For `MimeType.ofAll()` the extra MIME types narrow the document picker to images and
        // videos.
        if (option.getFileType() == MimeType.ofAll()) {
            intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*", "video/*"});
        }
        // Multiple selection is offered only when the two limits add up to more than one; for
        // example, 1 picture and 0 videos allows a single pick.
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, option.getMaxPictureNumber() + option.getMaxVideoNumber() > 1);
        startActivityForResult(intent, REQUEST_ALBUM);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        OnPickerListener listener = option.getOnPickerListener();
        // Any non-OK code or missing data is reported as `"cancel"`, including a camera session
        // that set no result.
        if (resultCode != RESULT_OK || data == null) {
            if (listener != null) {
                listener.onPickFailed("cancel");
            }
            finish();
            return;
        }
        final List<MediaEntity> picked = new ArrayList<>();
        // The camera path is added here, while album documents are copied on the worker thread
        // because copying is file I/O.
        if (requestCode == REQUEST_CAMERA) {
            String path = data.getStringExtra(CameraActivity.EXTRA_PATH);
            picked.add(entity(MimeType.ofImage(), path));
        }
        loadingDialog = new PhoenixLoadingDialog(this);
        loadingDialog.show();
        new Thread(() -> {
            if (requestCode != REQUEST_CAMERA) {
                picked.addAll(copyPicked(data));
            }
            // For each item, compression comes first, then the entity is rebuilt so its size
            // matches the rewritten file, then the upload.
            for (int i = 0; i < picked.size(); i++) {
                MediaEntity entity = picked.get(i);
                if (option.isEnableCompress() && entity.getFileType() == MimeType.ofImage()) {
                    compress(entity.getLocalPath());
                    // The rebuilt entity carries only type, path, time and size from `entity()`,
                    // so any other field of the previous one is not kept.
                    entity = entity(entity.getFileType(), entity.getLocalPath());
                    picked.set(i, entity);
                }
                MediaUploader uploader = option.getMediaUploader();
                // Uploads run one after another on this worker, all before the UI callback.
                if (option.isEnableUpload() && uploader != null && !TextUtils.isEmpty(uploader.getHost())) {
                    MediaUploader.syncUploadMedia(uploader.getHost(), entity, null, null);
                }
            }
            // Dismissing the dialog and calling the listener happen on the UI thread once every
            // item is processed.
            runOnUiThread(() -> {
                loadingDialog.dismiss();
                if (listener != null) {
                    listener.onPickSuccess(picked);
                }
                finish();
            });
        }).start();
    }

    /** Copies the chosen documents into the picker's folder, at most the allowed count of each kind. */
    private List<MediaEntity> copyPicked(Intent data) {
        List<Uri> uris = new ArrayList<>();
        // A multi-select reply fills `ClipData`, while a single pick may only set `getData`, so
        // both are checked.
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                uris.add(clip.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        // Each cap starts at no less than 1, so a limit of 0 or below still lets one item of that
        // kind through.
        int images = Math.max(option.getMaxPictureNumber(), 1);
        int videos = Math.max(option.getMaxVideoNumber(), 1);
        List<MediaEntity> list = new ArrayList<>();
        for (Uri uri : uris) {
            String type = getContentResolver().getType(uri);
            // Types that are missing or are neither video nor audio count as images.
            int fileType = type != null && type.startsWith("video") ? MimeType.ofVideo()
                    : type != null && type.startsWith("audio") ? MimeType.ofAudio() : MimeType.ofImage();
            // Non-images, audio included, share the video cap. Each cap is decremented before the
            // copy is tried, so a failed copy still uses up a slot. Example: cap 1 keeps the first
            // image, since 1 <= 0 is false and the cap drops to 0, and skips the second, since 0
            // <= 0.
            if (fileType == MimeType.ofImage() ? images-- <= 0 : videos-- <= 0) {
                continue;
            }
            // `list.size()` is appended to the time stamp to tell apart files named in the same
            // millisecond; audio also gets the `.mp4` suffix.
            String path = PictureFileUtils.createDir(this, System.currentTimeMillis() + "_" + list.size()
                    + (fileType == MimeType.ofImage() ? ".jpg" : ".mp4"), null);
            try (InputStream in = getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(path)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            } catch (IOException | NullPointerException e) {
                continue;
            }
            list.add(entity(fileType, path));
        }
        return list;
    }

    /**
     * Builds an entity stamped with the current time and, for images, the pixel size read from the
     * file header only.
     */
    private static MediaEntity entity(int fileType, String path) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        if (fileType == MimeType.ofImage()) {
            BitmapFactory.decodeFile(path, bounds);
        }
        return MediaEntity.newBuilder().fileType(fileType).localPath(path).time(System.currentTimeMillis())
                .width(Math.max(bounds.outWidth, 0)).height(Math.max(bounds.outHeight, 0)).build();
    }

    /** Scales the picture down to COMPRESS_MAX_SIDE and writes it back as a JPEG. */
    private static void compress(String path) {
        // The orientation tag is read first because `Bitmap.compress` writes a JPEG without EXIF
        // data. The tag is written back afterwards, and the pixels themselves are not rotated.
        String orientation = null;
        try {
            orientation = new ExifInterface(path).getAttribute(ExifInterface.TAG_ORIENTATION);
        } catch (IOException ignored) {
            // no orientation to keep
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            return;
        }
        // Example: 4000x3000 gives scale 0.32 and a 1280x960 result; 800x600 keeps scale 1 and is
        // only re-encoded at quality 80.
        float scale = Math.min(1f, COMPRESS_MAX_SIDE / (float) Math.max(bitmap.getWidth(), bitmap.getHeight()));
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
        try (FileOutputStream out = new FileOutputStream(path)) {
            scaled.compress(Bitmap.CompressFormat.JPEG, 80, out);
        } catch (IOException ignored) {
            // the original stays in place
        }
        if (orientation != null) {
            try {
                ExifInterface exif = new ExifInterface(path);
                exif.setAttribute(ExifInterface.TAG_ORIENTATION, orientation);
                exif.saveAttributes();
            } catch (IOException ignored) {
                // the picture keeps its pixels without the tag
            }
        }
    }
}
