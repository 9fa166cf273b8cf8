/*
 * OkHttp interceptor that logs the method and URL before the call, then the status code, URL and
 * elapsed time after it.
 */
package com.renrarix.baselibrary.network.interceptor.logging

import com.renrarix.baselibrary.util.LogUtils
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Logs each request's method and URL and the response's code and time.
 */
class LogInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val start = System.nanoTime()
        LogUtils.debugInfo("--> ${request.method} ${request.url}")
        val response = chain.proceed(request)
        // Nanoseconds divided by 1,000,000 and truncated, so 2.9 ms logs as 2. If proceed throws,
        // this line is skipped.
        LogUtils.debugInfo("<-- ${response.code} ${request.url} (${(System.nanoTime() - start) / 1000000} ms)")
        return response
    }
}
