/*
 * Creates an empty JPEG file, exposes it through a `FileProvider` URI and asks the system capture
 * screen to write into it. A non-empty result file goes to `onShot`, which reads its bytes and
 * EXIF rotation and routes them by the one-shot `TakePicConfig`. Tag mode builds a rotated bitmap
 * and opens `TagImageActivity`, take mode passes bytes and degree to the listener, and with no
 * pending mode the file path becomes the activity result. The activity finishes after every
 * capture result.
 */
package com.lanvitor.android.sdk.media.ui.camera;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;
import androidx.exifinterface.media.ExifInterface;

import com.lanvitor.android.sdk.media.tag.TagImageActivity;
import com.lanvitor.android.sdk.media.util.ImageUtils;
import com.lanvitor.android.sdk.media.util.PictureFileUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * Takes one picture with the device camera (the system capture screen writes it into a file of
 * ours). With a pending TakePicConfig the shot goes to its listener or to the tag screen;
 * otherwise the file path is returned as the activity result (EXTRA_PATH).
 */
public class CameraActivity extends Activity {
    public static final String EXTRA_PATH = "phoenix_camera_path";
    private static final int REQUEST_CAPTURE = 0x51;
    private static final String STATE_OUTPUT = "output";

    private File output;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After recreation the capture is already under way, so only the saved output path is
        // restored and no second capture starts.
        if (savedInstanceState != null) {
            output = new File(savedInstanceState.getString(STATE_OUTPUT));
            return;
        }
        output = new File(PictureFileUtils.createDir(this, "IMG_" + System.currentTimeMillis() + ".jpg", null));
        // The authority must match a `FileProvider` declared as the package name plus
        // `.phoenix.fileprovider`, or `getUriForFile` throws.
        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".phoenix.fileprovider", output);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivityForResult(intent, REQUEST_CAPTURE);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the output path for the recreation case handled in `onCreate`.
        outState.putString(STATE_OUTPUT, output.getAbsolutePath());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CAPTURE) {
            return;
        }
        // An empty output file counts as cancelled even when the result is `RESULT_OK`.
        if (resultCode == RESULT_OK && output.length() > 0) {
            onShot();
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }

    private void onShot() {
        byte[] bytes;
        int degree;
        try (FileInputStream in = new FileInputStream(output)) {
            bytes = new byte[(int) output.length()];
            int read = 0;
            // Loops because one `read` may return fewer bytes than asked; it stops early if the
            // stream ends first.
            while (read < bytes.length) {
                int n = in.read(bytes, read, bytes.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            // `getRotationDegrees` turns the EXIF orientation tag into 0, 90, 180 or 270.
            degree = new ExifInterface(output.getAbsolutePath()).getRotationDegrees();
        } catch (IOException e) {
            // On a read or EXIF failure the pending `TakePicConfig` is left as it was, because
            // `take()` has not run yet.
            setResult(RESULT_CANCELED);
            return;
        }
        TakePicConfig config = TakePicConfig.getInstance();
        // The mode must be read before `take()`, which resets it to 0 and clears the listener, so
        // each config serves a single shot.
        int mode = config.getMode();
        TakePicConfig.OnTakePictureListener listener = config.take();
        if (mode == TakePicConfig.MODE_TAG_PICTURE) {
            Bitmap bitmap = ImageUtils.roatePicture(degree, bytes, this);
            // Tag and take modes set no activity result, so a caller waiting on this activity gets
            // the default `RESULT_CANCELED`.
            startActivity(TagImageActivity.createIntent(this, bitmap, null));
        } else if (mode == TakePicConfig.MODE_TAKE_PICTURE) {
            if (listener != null) {
                listener.onTakePicture(bytes, degree);
            }
        } else {
            setResult(RESULT_OK, new Intent().putExtra(EXTRA_PATH, output.getAbsolutePath()));
        }
    }
}
