/*
 * Gathers fixed facts once in the constructor from Build, TelephonyManager, the display metrics
 * and the package manager. The user id and tag, channel, app name, device info and location are
 * filled in later through setters.
 */
package com.lanvitor.android.sdk.mobstat.lib.entry;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import java.io.Serializable;
import java.util.UUID;

/**
 * The device, app and user facts sent with each session. The udid is made once per install and
 * kept in the "mobstat" preferences. Fields that cannot be read stay null and are left out of the
 * upload.
 */
public class DeviceInfo implements Serializable {
    /**
     * Serialized copies are matched by this fixed value rather than a computed one, so it must
     * change if the fields change incompatibly.
     */
    private static final long serialVersionUID = 1L;

    /**
     * The fields are package-private so that classes in the same package can read them directly.
     */
    String udid;
    String userId;
    String userTag;
    String device;
    String osSystem;
    String osVersion;
    String deviceInfo;
    String mac;
    String sdkVersion;
    String carrier;
    String networkOperator;
    String resolution;
    String density;
    String ip;
    String lon;
    String lat;
    String appName;
    String appVersion;
    String appChannel;
    String build;

    public DeviceInfo(Context context) {
        SharedPreferences sp = context.getSharedPreferences("mobstat", Context.MODE_PRIVATE);
        udid = sp.getString("udid", null);
        // The first construction finds no stored udid, makes a random UUID and saves it
        // asynchronously with apply. Later constructions read the same value back until the app's
        // data is cleared.
        if (udid == null) {
            udid = UUID.randomUUID().toString();
            sp.edit().putString("udid", udid).apply();
        }
        // Manufacturer and model are joined by a space.
        device = Build.MANUFACTURER + " " + Build.MODEL;
        osSystem = "Android";
        osVersion = Build.VERSION.RELEASE;
        // Holds the platform API level as text, for example "33", not a version of this library.
        sdkVersion = String.valueOf(Build.VERSION.SDK_INT);
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Without a telephony service, carrier and networkOperator stay null.
        if (telephony != null) {
            carrier = telephony.getNetworkOperatorName();
            networkOperator = telephony.getNetworkOperator();
        }
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Raw pixel size and scale factor, for example "1080x2400" and "2.75".
        resolution = metrics.widthPixels + "x" + metrics.heightPixels;
        density = String.valueOf(metrics.density);
        // The label read here can later be replaced through setAppName.
        appName = String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            appVersion = info.versionName;
            build = String.valueOf(info.versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            // left out
        }
    }

    /**
     * A null location keeps the last known coordinates.
     */
    public void setLocation(Location location) {
        // Longitude and latitude are always updated together, as decimal strings.
        if (location != null) {
            lon = String.valueOf(location.getLongitude());
            lat = String.valueOf(location.getLatitude());
        }
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserTag() {
        return userTag;
    }

    public void setUserTag(String userTag) {
        this.userTag = userTag;
    }

    public void setAppChannel(String appChannel) {
        this.appChannel = appChannel;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setDeviceInfo(String deviceInfo) {
        this.deviceInfo = deviceInfo;
    }
}
