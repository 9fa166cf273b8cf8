/*
 * Holds the failure from parsing a route and throws it whenever it is called, so a bad route fails
 * at call time rather than at parse time. Both call forms behave the same and the callback is
 * never registered.
 */
package com.lanvitor.android.router.core;

import android.content.Context;

/**
 * 解析失败时返回的 Callable: 调用时抛出解析时的异常.
 */
public final class ExceptionCallable implements Callable<Object> {
    private final Exception mCause;
    private final String mMessage;

    public ExceptionCallable(Exception cause, String message) {
        mCause = cause;
        mMessage = message;
    }

    public Exception getCause() {
        return mCause;
    }

    @Override
    public Object call(Context source) {
        // A runtime exception is rethrown as is; a checked or null cause is wrapped with the
        // message.
        if (mCause instanceof RuntimeException) throw (RuntimeException) mCause;
        throw new RuntimeException(mMessage, mCause);
    }

    @Override
    public Object call(Context source, Callback callback) {
        return call(source);
    }

    @Override
    public String toString() {
        return "ExceptionCallable: " + mMessage + " (" + mCause + ")";
    }
}
