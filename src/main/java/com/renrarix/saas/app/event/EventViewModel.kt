package com.renrarix.saas.app.event

import com.renrarix.baselibrary.base.viewmodel.BaseViewModel
import com.renrarix.baselibrary.callback.livedata.EventLiveData

/**
 * Application-wide events between screens.
 */
class EventViewModel : BaseViewModel() {

    // the current account changed (switched or added)
    val changeAccount = EventLiveData<Boolean>()

    // the order search text changed
    val searchChangeStr = EventLiveData<String>()
}
