/*
 * Configures the shared OkHttp client and Retrofit builder that the base network class uses to
 * create ApiService instances. The client has a disk cache, persistent cookies, header, cache and
 * logging interceptors, and fixed timeouts.
 */
package com.renrarix.saas.app.network

import com.franmontiel.persistentcookiejar.PersistentCookieJar
import com.franmontiel.persistentcookiejar.cache.SetCookieCache
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor
import com.google.gson.GsonBuilder
import com.renrarix.baselibrary.base.getAppContext
import com.renrarix.baselibrary.network.BaseNetworkApi
import com.renrarix.baselibrary.network.interceptor.CacheInterceptor
import com.renrarix.baselibrary.network.interceptor.logging.LogInterceptor

import java.io.File
import java.util.concurrent.TimeUnit

import okhttp3.Cache
import okhttp3.OkHttpClient

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class NetworkApi : BaseNetworkApi() {

    companion object {
        /**
         * A synchronized lazy singleton, so every caller shares one client configuration and one
         * cookie jar.
         */
        val INSTANCE: NetworkApi by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            NetworkApi()
        }
    }

    /**
     * Cookies are stored in SharedPreferences, so they survive restarts. The jar is lazy, so the
     * app context is only needed when the client is first built.
     */
    val cookieJar: PersistentCookieJar by lazy {
        PersistentCookieJar(SetCookieCache(), SharedPrefsCookiePersistor(getAppContext()))
    }

    /**
     * 设置HTTP客户端
     */
    override fun setHttpClientBuilder(builder: OkHttpClient.Builder): OkHttpClient.Builder {
        return builder.apply {
            // The disk cache is 10 * 1024 * 1024 = 10,485,760 bytes, kept in the app cache
            // directory.
            cache(
                Cache(
                    File(getAppContext().cacheDir, "renrarix_cache"),
                    10 * 1024 * 1024
                )
            )
            cookieJar(cookieJar)

            // Application interceptors run in the order they are added, so LogInterceptor sees the
            // request after HeadInterceptor has added its headers.
            addInterceptor(HeadInterceptor())
            addInterceptor(CacheInterceptor())
            addInterceptor(LogInterceptor())
            connectTimeout(10, TimeUnit.SECONDS)
            // Reads and writes time out after 8 seconds, while connecting is allowed 10.
            readTimeout(8, TimeUnit.SECONDS)
            writeTimeout(8, TimeUnit.SECONDS)
        };
    }

    /**
     * 设置Retrofit
     */
    override fun setRetrofitBuilder(builder: Retrofit.Builder): Retrofit.Builder {
        //设置Json转换器
        builder.addConverterFactory(GsonConverterFactory.create(GsonBuilder().create()))
        return builder
    }

}
