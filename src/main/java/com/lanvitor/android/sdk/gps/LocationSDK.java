/*
 * Gives one location fix per request through a singleton over the system LocationManager.
 * requestAMapLocation checks permissions and picks a provider. It returns the last known fix if
 * there is one; otherwise it asks each usable provider for a single update and keeps the first
 * that arrives. deliver hands the listener the raw Location, then an AMapLocation enriched by the
 * Geocoder. Each failure before a fix is reported once through onError.
 */
package com.lanvitor.android.sdk.gps;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import com.amap.api.location.AMapLocation;
import com.lanvitor.android.sdk.sdkbase.Sdk;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * One-shot location over the device's LocationManager (GPS first, then network): the last known
 * fix, else the next one. The position is turned into an AMapLocation with its province and city
 * from the Geocoder.
 */
public class LocationSDK {
    private static final LocationSDK INSTANCE = new LocationSDK();

    public interface SCLocationListener {
        void onAMapLocation(AMapLocation aMapLocation);

        void onOriginLocation(Location location);

        void onError(LocationError locationError);
    }

    public static LocationSDK getInstance() {
        return INSTANCE;
    }

    private LocationSDK() {
    }

    @SuppressLint("MissingPermission")
    public void requestAMapLocation(final SCLocationListener listener) {
        final Context context = Sdk.getHostInfo().getApplication();
        // The error is reported only when both permissions are missing. Either one alone is enough
        // to go on.
        if (context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            listener.onError(LocationError.PERMISSION);
            return;
        }
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // GPS wins when enabled, otherwise network. With neither enabled, or no LocationManager,
        // the provider is null.
        String provider = lm == null ? null
                : lm.isProviderEnabled(LocationManager.GPS_PROVIDER) ? LocationManager.GPS_PROVIDER
                : lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER) ? LocationManager.NETWORK_PROVIDER : null;
        if (provider == null) {
            listener.onError(LocationError.NO_PROVIDER);
            return;
        }
        try {
            // This is true only when GPS was chosen and network is also enabled. For example, GPS
            // and network both on gives providers [gps, network]. GPS off and network on gives
            // provider network, useNetwork false, and [network].
            boolean useNetwork = !LocationManager.NETWORK_PROVIDER.equals(provider)
                    && lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
            Location last = lm.getLastKnownLocation(provider);
            if (last == null && useNetwork) {
                last = lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            }
            // A cached fix is delivered at once on the caller's thread, and no update is
            // requested.
            if (last != null) {
                deliver(context, last, listener);
                return;
            }
            final String[] providers = useNetwork
                    ? new String[]{provider, LocationManager.NETWORK_PROVIDER} : new String[]{provider};
            final LocationListener[] listeners = new LocationListener[providers.length];
            // A one-element array gives the anonymous listeners a shared flag they can change,
            // which a captured local cannot be.
            final boolean[] done = new boolean[1];
            for (int i = 0; i < providers.length; i++) {
                listeners[i] = new LocationListener() {
                    @Override
                    public void onLocationChanged(Location location) {
                        // Updates arrive on the main looper, so the flag is only touched on one
                        // thread. The first fix from any provider wins, and the later ones are
                        // ignored.
                        if (done[0]) {
                            return;
                        }
                        done[0] = true;
                        // Removes every listener, including the other provider's still-pending
                        // single update.
                        for (LocationListener l : listeners) {
                            lm.removeUpdates(l);
                        }
                        deliver(context, location, listener);
                    }

                    @Override
                    public void onStatusChanged(String p, int status, Bundle extras) {
                    }

                    @Override
                    public void onProviderEnabled(String p) {
                    }

                    @Override
                    public void onProviderDisabled(String p) {
                    }
                };
            }
            for (int i = 0; i < providers.length; i++) {
                lm.requestSingleUpdate(providers[i], listeners[i], Looper.getMainLooper());
            }
        } catch (RuntimeException e) {
            listener.onError(LocationError.FAILED);
        }
    }

    private static void deliver(Context context, Location location, SCLocationListener listener) {
        // onOriginLocation always comes before onAMapLocation, and both are called for every
        // delivered fix.
        listener.onOriginLocation(location);
        AMapLocation aMapLocation = new AMapLocation(location);
        try {
            // Names come in the Chinese locale, and only the closest address (maxResults 1) is
            // used. An IOException means the geocoding service could not answer; an
            // IllegalArgumentException means the latitude or longitude was out of range.
            List<Address> addresses = new Geocoder(context, Locale.CHINA)
                    .getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            if (addresses != null && !addresses.isEmpty()) {
                aMapLocation.setProvince(addresses.get(0).getAdminArea());
                aMapLocation.setCity(addresses.get(0).getLocality());
            }
        } catch (IOException | IllegalArgumentException e) {
            // No address for this position: province and city stay empty.
        }
        listener.onAMapLocation(aMapLocation);
    }
}
