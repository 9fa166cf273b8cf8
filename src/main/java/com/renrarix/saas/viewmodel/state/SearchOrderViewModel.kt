/*
 * Keeps only the search text of an order search screen as an observable field.
 */
package com.renrarix.saas.viewmodel.state

import com.renrarix.baselibrary.base.viewmodel.BaseViewModel
import com.renrarix.baselibrary.callback.databind.StringObservableField

class SearchOrderViewModel : BaseViewModel(){
    var searchStr: StringObservableField = StringObservableField()
}
