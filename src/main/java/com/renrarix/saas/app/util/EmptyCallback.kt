/*
 * Gives LoadSir the layout_empty view to show when there is no content.
 */
package com.renrarix.saas.app.util

import com.kingja.loadsir.callback.Callback
import com.renrarix.saas.R

/**
 * 自定义状态页
 */
class EmptyCallback : Callback() {

    override fun onCreateView(): Int {
        return R.layout.layout_empty
    }
}
