package com.renrarix.saas.data.repository.request

/**
 * One shared instance, created on first use; SYNCHRONIZED makes sure concurrent callers get that
 * same instance.
 */
val HttpRequestCoroutine: HttpRequestManger by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
    HttpRequestManger()
}
