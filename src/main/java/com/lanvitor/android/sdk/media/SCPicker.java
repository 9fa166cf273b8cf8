package com.lanvitor.android.sdk.media;

import com.lanvitor.android.sdk.media.core.PhoenixOption;

/**
 * Entry of the media picker: one shared option set that the host app configures once (theme,
 * uploader, image loader) and each caller then adjusts and starts.
 */
public class SCPicker {
    private static final PhoenixOption OPTION = new PhoenixOption();

    public static PhoenixOption with() {
        return OPTION;
    }
}
