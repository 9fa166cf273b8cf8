/*
 * Exposes the cached user's display name and merchant name as observable fields, which are filled
 * once during construction and can be refreshed by calling getUser again.
 */
package com.renrarix.saas.viewmodel.state

import com.renrarix.baselibrary.base.viewmodel.BaseViewModel
import com.renrarix.baselibrary.callback.databind.StringObservableField
import com.renrarix.saas.app.util.CacheUtil

class MeViewModel : BaseViewModel () {
    var username: StringObservableField = StringObservableField()
    var shopname : StringObservableField = StringObservableField()

    init {
        getUser()
    }

    fun getUser(){
        // Reads the user from CacheUtil instead of taking it as a parameter.
        val it = CacheUtil.getUser();
        username.set(it.displayName)
        shopname.set(it.merchantName)
    }
}
