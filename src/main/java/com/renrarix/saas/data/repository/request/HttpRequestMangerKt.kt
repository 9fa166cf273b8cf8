/*
 * Shares a single HttpRequestManger, created on first access under a lock.
 */
package com.renrarix.saas.data.repository.request

val httpRequestCoroutine: HttpRequestManger by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
    HttpRequestManger()
}
