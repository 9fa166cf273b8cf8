package com.lanvitor.android.sdk.dataupload.collect;

import android.app.Application;

import com.lanvitor.android.sdk.dataupload.upload.CollectBehavior;

/**
 * A data collector registered with UploadManager under its plugin code.
 */
public interface CollectPlugin<T> {
    /**
     * Key in UploadManager; a plugin with the same code replaces this one.
     */
    String pluginCode();

    void onTriggered(Application application, CollectBehavior<T> collectBehavior);
}
