/*
 * Generic one-method callback; BundleManager delivers its H5Response answers through it.
 */
package com.lanvitor.android.jarvis.webview.bundle.manager;

public interface LambdaCallback<T> {
    void onCallback(T t);
}
