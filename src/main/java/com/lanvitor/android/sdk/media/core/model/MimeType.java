package com.lanvitor.android.sdk.media.core.model;

/**
 * File type codes used by the picker and by MediaEntity.
 */
public final class MimeType {
    private MimeType() {
    }

    public static int ofAll() {
        return 0;
    }

    public static int ofImage() {
        return 1;
    }

    public static int ofVideo() {
        return 2;
    }

    public static int ofAudio() {
        return 3;
    }

    /** The content type an album query or an upload uses for the given file type. */
    public static String toContentType(int fileType) {
        if (fileType == ofImage()) {
            return "image/*";
        } else if (fileType == ofVideo()) {
            return "video/*";
        } else if (fileType == ofAudio()) {
            return "audio/*";
        }
        return "*/*";
    }
}
