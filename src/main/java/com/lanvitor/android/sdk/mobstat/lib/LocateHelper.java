/*
 * Supplies a location from the network provider's cached fix and returns null when the provider is
 * off or permission is missing. If nothing is cached, it asks for a single update and reads the
 * cache again; the listener removes itself on its first callback. The requested flag lets
 * InternalAgent stop re-reading after the first request.
 */
package com.lanvitor.android.sdk.mobstat.lib;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

public class LocateHelper {
    private LocationManager mLocationManager;
    private LocationListener mLocationListener;
    private boolean mLocationRequested = false;

    public LocateHelper(Context context) {
        mLocationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    private boolean checkLocateEnabled() {
        return mLocationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    public Location getLocation() {
        try {
            if (!checkLocateEnabled()) {
                return null;
            }
            Location location = mLocationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            if (location == null) {
                // The update arrives later through the looper, so this second read can still be
                // null; a later getLocation call can then see the new fix.
                requestLocate();

                return mLocationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            }
            return location;
        } catch (SecurityException e) {
            return null;
        }
    }

    private void requestLocate() {
        mLocationListener = new LocationListener() {

            @Override
            public void onLocationChanged(Location location) {
                // Every callback removes the listener, so the one-shot request does not stay
                // registered.
                removeUpdateListener();
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
                removeUpdateListener();
            }

            @Override
            public void onProviderEnabled(String provider) {
                removeUpdateListener();
            }

            @Override
            public void onProviderDisabled(String provider) {
                removeUpdateListener();
            }
        };
        try {
            // A null looper routes the callback to the calling thread's looper.
            mLocationManager.requestSingleUpdate(LocationManager.NETWORK_PROVIDER, mLocationListener, null);
        } catch (SecurityException e) {
        }
        // Set even when the request threw, so the caller stops retrying either way.
        mLocationRequested = true;
    }

    private void removeUpdateListener() {
        if (mLocationListener != null) {
            try {
                mLocationManager.removeUpdates(mLocationListener);
            } catch (SecurityException e) {
            }
        }
    }

    public boolean locationRequested() {
        return mLocationRequested;
    }
}
