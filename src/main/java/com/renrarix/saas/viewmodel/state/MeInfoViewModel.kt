/*
 * Fills the account-info screen's bound fields from the cached user at construction. getUser can
 * be called again to refresh them from the cache.
 */
package com.renrarix.saas.viewmodel.state

import com.renrarix.baselibrary.base.viewmodel.BaseViewModel
import com.renrarix.baselibrary.callback.databind.StringObservableField
import com.renrarix.saas.app.util.CacheUtil

class MeInfoViewModel : BaseViewModel() {

    val toolbarViewModel = ToolbarViewModel("账号信息", "")

    var username = StringObservableField()

    var phone = StringObservableField()

    var shopname = StringObservableField()

    var imageUrl = StringObservableField()

    init {
        getUser()
    }

    fun getUser() {
        CacheUtil.getUser().apply {
            this@MeInfoViewModel.username.set(displayName)
            // Keeps the first three characters and everything from the eighth on, so 13812345678
            // shows as 138****5678. A mobile shorter than seven characters makes substring throw.
            phone.set(mobile.substring(0, 3) + "****" + mobile.substring(7))
            shopname.set(merchantName)
            imageUrl.set(headImage)
        }

    }


}
