package com.lanvitor.android.sdk.media.ui.camera;

/**
 * One-shot setting for the next CameraActivity session: mode 1 hands the shot to the listener,
 * mode 2 goes on to the tag screen (TagImageActivity with ImageTagConfig); maxCount is how many
 * shots the caller wants (-1 no limit; the camera takes one per session).
 */
public class TakePicConfig {
    public static final int MODE_TAKE_PICTURE = 1;
    public static final int MODE_TAG_PICTURE = 2;

    /**
     * Shared between the caller that sets it and CameraActivity that clears it, hence the
     * synchronized methods.
     */
    private static final TakePicConfig INSTANCE = new TakePicConfig();

    private int mode;
    private int maxCount;
    private OnTakePictureListener listener;

    public static TakePicConfig getInstance() {
        return INSTANCE;
    }

    /**
     * Overwrites any config still pending.
     */
    public synchronized void disposableConfig(int mode, int maxCount, OnTakePictureListener listener) {
        this.mode = mode;
        this.maxCount = maxCount;
        this.listener = listener;
    }

    /** The pending mode (0 when none), cleared by take(). */
    synchronized int getMode() {
        return mode;
    }

    /**
     * Returns the listener and resets everything, so one config serves one session.
     */
    synchronized OnTakePictureListener take() {
        OnTakePictureListener l = listener;
        mode = 0;
        maxCount = 0;
        listener = null;
        return l;
    }

    public interface OnTakePictureListener {
        /** data: the JPEG as shot; degree: how far it must be turned to stand upright. */
        void onTakePicture(byte[] data, int degree);
    }
}
