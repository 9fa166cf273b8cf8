/*
 * Runs the callables of a multi-module route in order and returns the requestCode of the last
 * MethodCallable entry. The run stops at the first failure, which is printed and turned into -1;
 * entries before it have already run by then.
 */
package com.lanvitor.android.router.core;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * 多个模块的跳转 (协议 "method/moduleA/moduleB?..."): 按顺序调用每一项.
 */
public final class MultiCallable implements Callable<Integer> {
    private final List<Callable<?>> mCallables;

    MultiCallable(List<Callable<?>> callables) {
        // Copied so later changes to the caller's list don't alter the entries or their order.
        mCallables = new ArrayList<>(callables);
    }

    public int size() {
        return mCallables.size();
    }

    public Class<?> getCallableType(int index) {
        return mCallables.get(index).getClass();
    }

    Callable<?> get(int index) {
        return mCallables.get(index);
    }

    /** 只调用第 index 项; 失败项抛出它的异常. */
    public Object call(Context source, int index) {
        return mCallables.get(index).call(source);
    }

    /**
     * 依次调用每一项.
     * @return 最后一项的 requestCode; 有一项失败时返回 -1.
     */
    @Override
    public Integer call(Context source) {
        return call(source, (Callback) null);
    }

    @Override
    public Integer call(Context source, Callback callback) {
        // Stays 0 when no entry is a MethodCallable.
        int requestCode = 0;
        for (Callable<?> callable : mCallables) {
            try {
                // Without a callback the one-argument call is used, so no entry registers a result
                // callback.
                if (callback != null) callable.call(source, callback);
                else callable.call(source);
            } catch (Exception e) {
                e.printStackTrace();
                return -1;
            }
            // Overwritten after each success, so entries with codes 5 then 7 return 7.
            if (callable instanceof MethodCallable) {
                requestCode = ((MethodCallable<?>) callable).requestCode();
            }
        }
        return requestCode;
    }
}
