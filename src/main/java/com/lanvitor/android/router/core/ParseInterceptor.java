package com.lanvitor.android.router.core;

/**
 * 解析拦截器: 在跳转信息变成 Callable 之前查看或替换它们, 见 {@link Router#addParseInterceptor(ParseInterceptor)}.
 */
public interface ParseInterceptor {
    /**
     * Return chain.proceed to continue the parse, or another Callable to end it here.
     */
    Callable<?> intercept(Chain chain);

    interface Chain {
        /** 本次解析的跳转信息. */
        RouteIntent[] routeIntents();

        /** 交给下一个拦截器继续解析. */
        Callable<?> proceed(RouteIntent... intents);
    }
}
