/*
 * Factory for "QRCode" that makes a fresh RecognizeCameraPlugin per session, sending each shot to
 * the recognition type "qrcode".
 */
package com.lanvitor.android.sdk.camera.plugin.common.scan;

import com.lanvitor.android.sdk.camera.CameraPlugin;
import com.lanvitor.android.sdk.camera.CameraPluginFactory;
import com.lanvitor.android.sdk.camera.plugin.RecognizeCameraPlugin;

/** Plugin "QRCode": reads the code in the shot. */
public class QRCodeCameraPluginFactory implements CameraPluginFactory {
    @Override
    public CameraPlugin create() {
        return new RecognizeCameraPlugin("QRCode", "qrcode");
    }
}
