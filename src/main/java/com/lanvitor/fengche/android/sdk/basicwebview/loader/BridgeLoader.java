package com.lanvitor.fengche.android.sdk.basicwebview.loader;

/** The loader of a BasicWebViewFragment's intercept bridges. */
public interface BridgeLoader extends Loader {
}
