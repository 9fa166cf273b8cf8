/*
 * Holds a toolbar's title, right-hand text and observable clear count.
 */
package com.renrarix.saas.viewmodel.state

import com.renrarix.baselibrary.callback.databind.IntObservableField

class ToolbarViewModel(var title: String, var rightText: String) {
    var clearCount = IntObservableField()
}
