/*
 * Builds a screen of a title, a hint and a button in code. Each button press toggles between idle
 * and recording, and a null `recorder` means idle. `start()` prepares a `MediaRecorder` writing
 * AAC audio in an MPEG-4 file. `stop()` ends it and measures the elapsed time. A worker thread
 * then optionally uploads the file, and the UI thread passes `{path, url, duration}` to
 * `Router.invokeCallback` and finishes.
 */
package com.lanvitor.android.sdk.media.ui.audio;

import android.app.Activity;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.media.core.model.MediaEntity;
import com.lanvitor.android.sdk.media.core.model.MimeType;
import com.lanvitor.android.sdk.media.upload.internal.MediaUploader;
import com.lanvitor.android.sdk.media.util.PictureFileUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Records one clip with the microphone: the button starts, then stops the recording; the clip
 * is uploaded when asked and its path, URL and length (ms) go back to the route's caller.
 */
public class AudioRecordActivity extends Activity {
    public static final String EXTRA_REQUEST_CODE = "audio_request_code";
    public static final String EXTRA_TITLES = "audio_titles";
    public static final String EXTRA_UPLOAD = "audio_upload";
    public static final String EXTRA_UPLOAD_HOST = "audio_upload_host";

    private MediaRecorder recorder;
    private String path;
    private long startTime;
    private TextView title;
    private TextView hint;
    private Button button;
    /**
     * Four strings from `EXTRA_TITLES`: titles at 0 and 1, hints at 2 and 3.
     */
    private String[] titles;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titles = getIntent().getStringArrayExtra(EXTRA_TITLES);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        title = new TextView(this);
        hint = new TextView(this);
        button = new Button(this);
        root.addView(title);
        root.addView(hint);
        root.addView(button);
        setContentView(root);
        show(0, "开始录音");
        button.setOnClickListener(v -> {
            if (recorder == null) {
                start();
            } else {
                stop();
            }
        });
    }

    /**
     * State 0 is idle and 1 is recording, so state 1 shows `titles[1]` and `titles[3]`. A null
     * entry shows as empty text, and the array must hold four entries.
     */
    private void show(int state, String buttonText) {
        title.setText(titles[state] == null ? "" : titles[state]);
        hint.setText(titles[state + 2] == null ? "" : titles[state + 2]);
        button.setText(buttonText);
    }

    private void start() {
        path = PictureFileUtils.createDir(this, "AUD_" + System.currentTimeMillis() + ".m4a", null);
        recorder = new MediaRecorder();
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        recorder.setOutputFile(path);
        // A failed prepare releases the recorder and sets it back to null, so the screen stays
        // idle and the next press tries `start()` again.
        try {
            recorder.prepare();
        } catch (IOException e) {
            recorder.release();
            recorder = null;
            return;
        }
        recorder.start();
        // `elapsedRealtime` is monotonic, so wall-clock changes do not affect the measured length.
        startTime = SystemClock.elapsedRealtime();
        show(1, "结束录音");
    }

    @Override
    protected void onDestroy() {
        // Releases a recorder that is still recording when the screen goes away, so the microphone
        // is not held.
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
        super.onDestroy();
    }

    private void stop() {
        try {
            // `MediaRecorder.stop` throws when no valid audio was captured, for example on a press
            // right after start. The recorder is then dropped and the screen returns to idle
            // without a callback.
            recorder.stop();
        } catch (RuntimeException e) {
            recorder.release();
            recorder = null;
            show(0, "开始录音");
            return;
        }
        recorder.release();
        recorder = null;
        // Example: start at 10000 ms elapsed and stop at 13500 ms gives a duration of 3500.
        final long duration = SystemClock.elapsedRealtime() - startTime;
        // A missing request code reads as 0.
        final int requestCode = getIntent().getIntExtra(EXTRA_REQUEST_CODE, 0);
        final boolean upload = getIntent().getBooleanExtra(EXTRA_UPLOAD, false);
        final String host = getIntent().getStringExtra(EXTRA_UPLOAD_HOST);
        new Thread(() -> {
            MediaEntity entity = MediaEntity.newBuilder().fileType(MimeType.ofAudio()).localPath(path).duration(duration).build();
            // Upload runs only with the flag set and a non-empty host; otherwise `"url"` is
            // whatever online path the entity was built with.
            if (upload && !TextUtils.isEmpty(host)) {
                MediaUploader.syncUploadMedia(host, entity, null, null);
            }
            Map<String, Object> result = new HashMap<>();
            result.put("path", path);
            result.put("url", entity.getOnlinePath());
            result.put("duration", duration);
            // The callback and `finish` run on the UI thread, after the upload call has returned
            // on this worker.
            runOnUiThread(() -> {
                Router.invokeCallback(requestCode, result);
                finish();
            });
        }).start();
    }
}
