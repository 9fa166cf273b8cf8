package com.lanvitor.android.sdk.sdkbase;

/**
 * The host app's build: test, pre-release or production.
 */
public enum BuildType {
    /**
     * The declaration order sets ordinal(), so inserting a value shifts the later ones.
     */
    TEST, PRE, PROD
}
