/*
 * Checks LocationSDK's one-shot location request through the device's LocationManager under
 * Robolectric: missing permission and disabled providers each give a single error, while an
 * enabled network provider with a last known fix gives the raw Location followed by a converted
 * fix. request collects every callback into one list after idling the main looper, so a single
 * string shows which callbacks ran and in what order.
 */
package com.lanvitor.android.sdk.gps;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.amap.api.location.AMapLocation;
import com.lanvitor.android.sdk.sdkbase.AccountInfo;
import com.lanvitor.android.sdk.sdkbase.BuildType;
import com.lanvitor.android.sdk.sdkbase.Sdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** LocationSDK: one fix from the device's location providers, with province and city, or the reason there is none. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LocationSDKTest {

    private static List<String> request() {
        List<String> got = new ArrayList<>();
        // Each callback appends one line, so the list's toString shows which callbacks fired and
        // in which order.
        LocationSDK.getInstance().requestAMapLocation(new LocationSDK.SCLocationListener() {
            @Override
            public void onAMapLocation(AMapLocation a) {
                got.add(a.getProvince() + " " + a.getCity() + " " + a.getLatitude() + "," + a.getLongitude());
            }

            @Override
            public void onOriginLocation(Location location) {
                got.add("origin " + location.getProvider());
            }

            @Override
            public void onError(LocationError error) {
                got.add("error " + error);
            }
        });
        // Idling delivers any callbacks posted to the main looper before the list is returned.
        shadowOf(Looper.getMainLooper()).idle();
        return got;
    }

    @Test
    public void locatesThroughTheDevice() {
        Application app = RuntimeEnvironment.getApplication();
        // Sdk is initialised with the application first, as a TEST build with a not-logged-in
        // account.
        Sdk.init(app, BuildType.TEST, () -> AccountInfo.NOT_LOGIN);
        // Without location permission, the only callback is onError with PERMISSION.
        assertEquals("[error PERMISSION]", request().toString());

        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager lm = app.getSystemService(LocationManager.class);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        // Permission is granted but GPS and network are both disabled, so the error is
        // NO_PROVIDER.
        assertEquals("[error NO_PROVIDER]", request().toString());

        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(30.25);
        fix.setLongitude(120.5);
        fix.setTime(System.currentTimeMillis());
        // The network provider's last known fix is returned: the raw Location arrives first, then
        // the converted fix with the same latitude and longitude.
        shadowOf(lm).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, fix);
        // No address is known for the position here (the host has no geocoder data): province and city stay empty.
        assertEquals("[origin network, null null 30.25,120.5]", request().toString());
    }
}
