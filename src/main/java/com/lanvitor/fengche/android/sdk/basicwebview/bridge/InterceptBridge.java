package com.lanvitor.fengche.android.sdk.basicwebview.bridge;

import com.lanvitor.fengche.android.sdk.basicwebview.bridge.base.Bridge;

/** A bridge the components look up by name and call instead of their router fallback. */
public interface InterceptBridge extends Bridge {
}
