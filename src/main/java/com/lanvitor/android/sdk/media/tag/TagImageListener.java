package com.lanvitor.android.sdk.media.tag;

import java.util.List;

/**
 * Outcome of the tag screen.
 */
public interface TagImageListener {
    /** The picture was confirmed: its saved file, its base64 JPEG and the chosen tags. */
    void onTagImageCompleteListener(String path, String base64Data, List<String> tags);

    /** The user asked to start again (retake). */
    void onTagImageRestListener();

    /**
     * As sent by TagImageActivity, code 1 means there is no picture and code 2 means saving it
     * failed.
     */
    void onTagImageErrorListener(int code, String message);
}
