package com.lanvitor.android.router.core;

/**
 * 解析成功的 Callable (不是 {@link ExceptionCallable}).
 */
public interface NoExceptionCallable<T> extends Callable<T> {
}
