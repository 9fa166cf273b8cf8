package com.lanvitor.android.router.core;

import java.util.Map;

/**
 * 路由调用的结果回调: 目标调用 {@link Router#invokeCallback(int, Map)} 时收到结果.
 */
public interface Callback {
    /**
     * result holds the map that the target passed to invokeCallback.
     */
    void onResult(Map<String, Object> result);
}
