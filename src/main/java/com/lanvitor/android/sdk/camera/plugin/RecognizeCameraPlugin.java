/*
 * Camera plugin that captures one picture through CameraActivity, writes it to the cache directory
 * and, when a recognition type is set, sends it to DefaultCameraSdk.recognize. start registers the
 * picture callback before launching the activity. The callback does the file and network work on a
 * new thread and posts the result map to the main looper.
 */
package com.lanvitor.android.sdk.camera.plugin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.lanvitor.android.sdk.camera.CameraPlugin;
import com.lanvitor.android.sdk.media.ui.camera.CameraActivity;
import com.lanvitor.android.sdk.media.ui.camera.TakePicConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * A plugin that takes one picture and, when it has a recognition type, has the recognition
 * service read it. The result's data holds the recognised fields and the picture's imagePath.
 */
public class RecognizeCameraPlugin implements CameraPlugin {
    private final String plug;
    private final String recognizeType;

    /** recognizeType null: the picture is returned without recognition. */
    public RecognizeCameraPlugin(String plug, String recognizeType) {
        this.plug = plug;
        this.recognizeType = recognizeType;
    }

    @Override
    public void start(final Context context, Map<String, Object> params, final ResultListener listener) {
        final Handler main = new Handler(Looper.getMainLooper());
        // The callback is registered before CameraActivity starts, so it is in place when the
        // picture arrives.
        TakePicConfig.getInstance().disposableConfig(1, 1, (data, degree) -> new Thread(() -> {
            Map<String, Object> result = new HashMap<>();
            result.put("plug", plug);
            try {
                // A millisecond timestamp names the file, so successive shots normally get
                // separate cache files.
                File image = new File(context.getCacheDir(), "kirin_" + System.currentTimeMillis() + ".jpg");
                try (FileOutputStream out = new FileOutputStream(image)) {
                    out.write(data);
                }
                // Without a recognition type the data holds only imagePath; recognize also returns
                // a new HashMap, so imagePath can be added in either case.
                Map<String, Object> fields = recognizeType == null ? new HashMap<>()
                        : DefaultCameraSdk.recognize(recognizeType, image);
                fields.put("imagePath", image.getAbsolutePath());
                result.put("success", true);
                result.put("data", fields);
            } catch (IOException e) {
                result.put("success", false);
                result.put("message", e.getMessage());
            }
            // The listener runs on the main thread, where CameraPluginCenter may go on to route
            // and call back.
            main.post(() -> listener.onResult(result));
        }).start());
        Intent intent = new Intent(context, CameraActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
