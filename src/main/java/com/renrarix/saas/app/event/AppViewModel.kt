package com.renrarix.saas.app.event

import com.renrarix.baselibrary.base.viewmodel.BaseViewModel

/**
 * Application-wide view model (App.appViewModelInstance); it holds no state yet.
 */
class AppViewModel : BaseViewModel()
