package com.renrarix.baselibrary.base.viewmodel

import androidx.lifecycle.ViewModel
import com.renrarix.baselibrary.callback.livedata.EventLiveData

/**
 * Base of every view model; requests post their loading dialog state to loadingChange, which the
 * screen observes.
 */
open class BaseViewModel : ViewModel() {

    /**
     * Created on first read and shared by every screen observing this view model.
     */
    val loadingChange: UiLoadingChange by lazy { UiLoadingChange() }

    inner class UiLoadingChange {
        // message to show in the loading dialog
        val showDialog by lazy { EventLiveData<String>() }
        // close the loading dialog
        val dismissDialog by lazy { EventLiveData<Boolean>() }
    }
}
