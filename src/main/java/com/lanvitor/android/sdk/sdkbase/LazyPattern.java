package com.lanvitor.android.sdk.sdkbase;

/**
 * Asked for the current account each time an SDK needs it (the login can change at any time).
 */
public interface LazyPattern {
    /**
     * Read afresh on every call, so a later login is picked up.
     */
    AccountInfo getAccountInfo();
}
