package com.lanvitor.android.sdk.pureshare;

/**
 * Share set-up the host app makes at start: whether sharing is on, and the images shown while a
 * shared picture loads and when it fails.
 */
public final class ShareSocial {
    /**
     * Until the init methods run, sharing is off and both resource ids are 0.
     */
    private static boolean sEnabled;
    private static int sLoadingResId;
    private static int sErrorResId;

    private ShareSocial() {
    }

    public static void initShareSocial(boolean enabled) {
        sEnabled = enabled;
    }

    public static void initDefaultResId(int loadingResId, int errorResId) {
        sLoadingResId = loadingResId;
        sErrorResId = errorResId;
    }

}
