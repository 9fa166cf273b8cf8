/*
 * Runs a list of parse interceptors in order. Each proceed call builds the next chain link, one
 * index further on, carrying the intents passed in, and hands that link to the interceptor at the
 * current index, so an interceptor may replace the intents before the rest see them.
 */
package com.lanvitor.android.router.core;

import java.util.List;

/**
 * 按顺序执行拦截器列表; 列表的最后一个 ({@link ParseOperateInterception}) 生成 Callable.
 */
final class RealParseInterceptorChain implements ParseInterceptor.Chain {
    private final int mIndex;
    private final List<ParseInterceptor> mInterceptors;
    private final RouteIntent[] mIntents;

    RealParseInterceptorChain(int index, List<ParseInterceptor> interceptors, RouteIntent[] intents) {
        mIndex = index;
        mInterceptors = interceptors;
        mIntents = intents;
    }

    @Override
    public RouteIntent[] routeIntents() {
        return mIntents;
    }

    @Override
    public Callable<?> proceed(RouteIntent... intents) {
        // Calling proceed from the last interceptor would run past the end of the list, so it is
        // reported as an AssertionError.
        if (mIndex >= mInterceptors.size()) throw new AssertionError("no interceptor left");
        RealParseInterceptorChain next = new RealParseInterceptorChain(mIndex + 1, mInterceptors, intents);
        return mInterceptors.get(mIndex).intercept(next);
    }
}
