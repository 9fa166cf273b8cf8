/*
 * Factory for "commonTakePicture" that makes a RecognizeCameraPlugin with no recognition type, so
 * each session returns only the picture's imagePath.
 */
package com.lanvitor.android.sdk.camera.plugin.common.takepic;

import com.lanvitor.android.sdk.camera.CameraPlugin;
import com.lanvitor.android.sdk.camera.CameraPluginFactory;
import com.lanvitor.android.sdk.camera.plugin.RecognizeCameraPlugin;

/** Plugin "commonTakePicture": returns the picture only. */
public class TakePicCameraPluginFactory implements CameraPluginFactory {
    @Override
    public CameraPlugin create() {
        return new RecognizeCameraPlugin("commonTakePicture", null);
    }
}
