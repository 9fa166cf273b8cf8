package com.renrarix.saas.app.network

import com.renrarix.saas.app.util.CacheUtil

private var apiHost = ""
private lateinit var api: ApiService

/**
 * Built on first access and again only when CacheUtil's host has changed since, so the host is a
 * setting (tests point it at a stand-in) while the app keeps one instance.
 */
val apiService: ApiService
    @Synchronized get() {
        if (apiHost != CacheUtil.getHost()) {
            api = NetworkApi.INSTANCE.getApi(ApiService::class.java, CacheUtil.getHost())
            apiHost = CacheUtil.getHost()
        }
        return api
    }
