/*
 * Turns the `audioRecord` route's arguments into intent extras and starts `AudioRecordActivity`,
 * which reports back to the caller under the same request code.
 */
package com.lanvitor.android.sdk.media.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.lanvitor.android.sdk.media.ui.audio.AudioRecordActivity;

/**
 * Route audioRecord: records a voice clip (uploading it to uploadHost when enableUpload) and
 * returns {path, url, duration}.
 */
public class AudioRecord {

    public static void audioRecord(Context context, int requestCode, String preRecordTitle, String recordingTitle,
                                   String preRecordHint, String recordingHint, String optionBtnSrc, Boolean enableUpload,
                                   String uploadHost, Boolean enableTransform) {
        Intent intent = new Intent(context, AudioRecordActivity.class)
                .putExtra(AudioRecordActivity.EXTRA_REQUEST_CODE, requestCode)
                .putExtra(AudioRecordActivity.EXTRA_TITLES, new String[]{preRecordTitle, recordingTitle, preRecordHint, recordingHint})
                .putExtra(AudioRecordActivity.EXTRA_UPLOAD, enableUpload != null && enableUpload)
                .putExtra(AudioRecordActivity.EXTRA_UPLOAD_HOST, uploadHost);
        // A context that is not an activity has no task to start into, so Android requires the
        // new-task flag here.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
