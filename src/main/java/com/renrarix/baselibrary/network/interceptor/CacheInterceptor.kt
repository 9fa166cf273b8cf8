/*
 * OkHttp interceptor that forces cache-only loading while offline; online requests pass through
 * unchanged. It needs getAppContext, so BaseApp.onCreate must have run. With FORCE_CACHE and no
 * cached response, OkHttp answers with 504.
 */
package com.renrarix.baselibrary.network.interceptor

import com.renrarix.baselibrary.base.getAppContext
import com.renrarix.baselibrary.network.manager.isNetworkAvailable
import okhttp3.CacheControl
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Without a network, requests are answered from the HTTP cache.
 */
class CacheInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()
        if (!isNetworkAvailable(getAppContext())) {
            request = request.newBuilder().cacheControl(CacheControl.FORCE_CACHE).build()
        }
        return chain.proceed(request)
    }
}
