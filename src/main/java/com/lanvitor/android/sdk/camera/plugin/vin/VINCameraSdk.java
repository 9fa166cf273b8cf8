package com.lanvitor.android.sdk.camera.plugin.vin;

import com.lanvitor.android.sdk.camera.CameraPluginRegistry;
import com.lanvitor.android.sdk.camera.plugin.RecognizeCameraPlugin;

/**
 * Registers the "VIN" plugin: the recognition service reads the VIN (field VINResult) in the shot;
 * its result page is route kirinVINResult (VINResultActivity).
 */
public class VINCameraSdk {
    public static void init() {
        // Until init runs, a "VIN" plug is reported as not registered.
        CameraPluginRegistry.register("VIN", () -> new RecognizeCameraPlugin("VIN", "vin"));
    }
}
