package com.lanvitor.android.sdk.camera;

/**
 * Makes a new plugin for each camera session.
 */
public interface CameraPluginFactory {
    /**
     * Called once per startCamera, so every session gets its own plugin instance.
     */
    CameraPlugin create();
}
