package com.lanvitor.android.sdk.media.core.listener;

import com.lanvitor.android.sdk.media.core.model.MediaEntity;

import java.util.List;

/**
 * Result of a pick, shot or browse session.
 */
public interface OnPickerListener {
    void onPickSuccess(List<MediaEntity> pickedMedia);

    void onPickFailed(String info);
}
