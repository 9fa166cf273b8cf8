/*
 * Empty view model for the main screen; it adds nothing to BaseViewModel.
 */
package com.renrarix.saas.viewmodel.state

import com.renrarix.baselibrary.base.viewmodel.BaseViewModel

class MainViewModel : BaseViewModel()
