/*
 * Holds the settings toolbar state and an observable isDebug flag, which starts as false at
 * construction.
 */
package com.renrarix.saas.viewmodel.state

import com.renrarix.baselibrary.base.viewmodel.BaseViewModel
import com.renrarix.baselibrary.callback.databind.BooleanObservableField

class SettingViewModel : BaseViewModel () {
    val toolbarViewModel: ToolbarViewModel = ToolbarViewModel("设置", "")

    var isDebug: BooleanObservableField = BooleanObservableField()

    init {
        isDebug.set(false)
    }

}
