/*
 * Root contract for every bridge: each one returns a string name through nameOfBridge.
 */
package com.lanvitor.fengche.android.sdk.basicwebview.bridge.base;

public interface Bridge {
    String nameOfBridge();
}
