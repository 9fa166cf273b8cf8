/*
 * Adds device, token and client identification headers to every outgoing request before passing it
 * down the OkHttp chain.
 */
package com.renrarix.saas.app.network

import com.blankj.utilcode.util.AppUtils
import com.lanvitor.android.webview.ua.UserAgentUtil
import com.renrarix.saas.app.util.CacheUtil

import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class HeadInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()
        val requestBuilder = originalRequest.newBuilder()
        requestBuilder
            .addHeader("deviceToken", CacheUtil.getUmengToken())
            .build()
        // Adds the cached token only when the call did not pass its own, so explicit tokens from
        // login, refresh or account switching are kept. Calling addHeader unconditionally would
        // send two Authorization values.
        if (originalRequest.header("Authorization") == null) {
            requestBuilder
                .addHeader("Authorization", CacheUtil.getToken())
                .build()
        }
        requestBuilder
            .addHeader("version", AppUtils.getAppVersionName())
            .build()
        requestBuilder
            .addHeader("mac", "")
            .build()
        // If the user-agent helper returns null, the fixed fallback string is sent instead, so the
        // header is always present.
        requestBuilder.addHeader("deviceInfo", (UserAgentUtil.getLanvitorHttpApiUserAgent() ?: "Jockey/true DalvikVersion/2.1.0 AppVersion/1.1.2 vw/8.0.7.1920 Platform/Android Device/Android OSVersion/XX"))
            .build()
        requestBuilder.addHeader("deviceSource", "android")
            .build()
        requestBuilder.addHeader("projectSource", "renrarix")
            .build()
        //创建一个Request
        val request: Request = requestBuilder.build()
        // Proceeds with the rebuilt request, which carries all the added headers, and returns the
        // server's response unchanged.
        return chain.proceed(request)
    }
}
