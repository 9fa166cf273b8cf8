package com.lanvitor.android.sdk.sdkbase;

import android.app.Application;

/**
 * What the SDKs know of the host app: the application, its build type and its name (label).
 */
public class HostInfo {
    private final Application application;
    private final BuildType buildType;

    /**
     * Package-private: only code in sdkbase can create one.
     */
    HostInfo(Application application, BuildType buildType) {
        this.application = application;
        this.buildType = buildType;
    }

    public Application getApplication() {
        return application;
    }

    public BuildType getBuildType() {
        return buildType;
    }

    public String getAppName() {
        // loadLabel falls back to the package name when there is no label. Each call asks the
        // package manager again.
        return application.getApplicationInfo().loadLabel(application.getPackageManager()).toString();
    }
}
