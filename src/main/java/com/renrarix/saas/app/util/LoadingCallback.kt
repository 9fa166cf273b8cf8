/*
 * Status page that LoadSir shows while content is loading. Its view comes from the layout that
 * onCreateView returns.
 */
package com.renrarix.saas.app.util

import com.kingja.loadsir.callback.Callback
import com.renrarix.saas.R

/**
 * 加载中状态页
 */
class LoadingCallback : Callback() {

    override fun onCreateView(): Int {
        return R.layout.layout_loading
    }
}
