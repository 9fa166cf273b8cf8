/*
 * Holds the About screen's toolbar state and a version label, built once at construction from the
 * installed app's version name.
 */
package com.renrarix.saas.viewmodel.state

import com.blankj.utilcode.util.AppUtils
import com.renrarix.baselibrary.base.viewmodel.BaseViewModel
import com.renrarix.baselibrary.callback.databind.StringObservableField

class AboutUsViewModel : BaseViewModel() {

    val toolbarViewModel = ToolbarViewModel("", "")

    var versionStr = StringObservableField()

    init {
        versionStr.set("Version ${AppUtils.getAppVersionName()}")
    }


}
