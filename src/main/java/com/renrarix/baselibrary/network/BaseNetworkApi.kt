/*
 * Creates Retrofit service implementations for a base URL. Subclasses customise the OkHttp client
 * and the Retrofit builder through the two hooks.
 */
package com.renrarix.baselibrary.network

import okhttp3.OkHttpClient
import retrofit2.Retrofit

/**
 * Builds Retrofit services; subclasses configure the OkHttp client and the Retrofit builder.
 */
abstract class BaseNetworkApi {

    fun <T> getApi(serviceClass: Class<T>, baseUrl: String): T {
        val retrofitBuilder = Retrofit.Builder().baseUrl(baseUrl).client(okHttpClient)
        // The hook receives the builder with the base URL and client already set, and adds
        // anything else, such as converters.
        return setRetrofitBuilder(retrofitBuilder).build().create(serviceClass)
    }

    abstract fun setHttpClientBuilder(builder: OkHttpClient.Builder): OkHttpClient.Builder

    abstract fun setRetrofitBuilder(builder: Retrofit.Builder): Retrofit.Builder

    /**
     * The getter builds a new client on every access, so each getApi call gets its own
     * OkHttpClient.
     */
    private val okHttpClient: OkHttpClient
        get() = setHttpClientBuilder(OkHttpClient.Builder()).build()
}
