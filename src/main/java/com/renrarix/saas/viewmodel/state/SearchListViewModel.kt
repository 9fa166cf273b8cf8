/*
 * Adds no fields or methods beyond those of BaseViewModel.
 */
package com.renrarix.saas.viewmodel.state

import com.renrarix.baselibrary.base.viewmodel.BaseViewModel

class SearchListViewModel : BaseViewModel(){
}
