package com.lanvitor.android.router.core;

import android.content.Context;

/**
 * 由跳转信息解析出来的可调用对象, 见 {@link Router#parse(String)}.
 */
public interface Callable<T> {
    /**
     * Calls the target with source as its Context and registers no result callback.
     */
    T call(Context source);

    /** 先登记 callback, 目标通过 requestCode 回传结果时调用它. */
    T call(Context source, Callback callback);
}
