package com.renrarix.saas.app.network

import com.renrarix.saas.app.util.CacheUtil

/**
 * Built once on first access, so a host change after that does not affect this instance.
 */
val apiService: ApiService by lazy(LazyThreadSafetyMode.SYNCHRONIZED){
    NetworkApi.INSTANCE.getApi(ApiService::class.java,
        CacheUtil.getHost())
}
