/*
 * Adds a callback to the named bridge; the implementor chooses the callback's payload type T.
 */
package com.lanvitor.fengche.android.sdk.basicwebview.bridge;

import com.lanvitor.android.webview.helper.Callback;
import com.lanvitor.fengche.android.sdk.basicwebview.bridge.base.Bridge;

public interface LogicBridge<T> extends Bridge {
    Callback<T> bridgeCallback();
}
