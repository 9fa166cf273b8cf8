/*
 * Gives LoadSir the layout_error view to show when loading fails.
 */
package com.renrarix.saas.app.util

import com.kingja.loadsir.callback.Callback
import com.renrarix.saas.R

/**
 * 自定义加载错误页面
 */
class ErrorCallback : Callback() {

    override fun onCreateView(): Int {
        return R.layout.layout_error
    }
}
