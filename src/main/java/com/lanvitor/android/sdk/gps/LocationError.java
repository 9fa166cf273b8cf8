package com.lanvitor.android.sdk.gps;

/**
 * Why no location could be given.
 */
public enum LocationError {
    /** The app holds neither ACCESS_FINE_LOCATION nor ACCESS_COARSE_LOCATION. */
    PERMISSION,
    /** No location provider is enabled. */
    NO_PROVIDER,
    /** The provider failed. */
    FAILED
}
