package com.lanvitor.android.sdk.camera.plugin.ocr;

import com.lanvitor.android.sdk.camera.CameraPlugin;
import com.lanvitor.android.sdk.camera.CameraPluginFactory;
import com.lanvitor.android.sdk.camera.plugin.RecognizeCameraPlugin;

/** Plugin "drivingLicense": the recognition service reads the card in the shot. */
public class DrivingLicenseCameraPluginFactory implements CameraPluginFactory {
    @Override
    public CameraPlugin create() {
        // A separate plugin from driverLicense; each name maps to its own recognition type.
        return new RecognizeCameraPlugin("drivingLicense", "drivingLicense");
    }
}
