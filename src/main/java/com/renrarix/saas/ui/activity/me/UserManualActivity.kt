/*
 * Shows the user manual as a web page: in initView the view model is set on the data binding and
 * the layout's webView loads Constants.INTRODUCE_URL, and layoutId supplies activity_user_manual.
 */
package com.renrarix.saas.ui.activity.me

import android.os.Bundle
import com.renrarix.saas.R
import com.renrarix.saas.app.Constants
import com.renrarix.saas.app.base.BaseActivity
import com.renrarix.saas.databinding.ActivityUserManualBinding
import com.renrarix.saas.viewmodel.state.UserManualViewModel

/**
 * 使用说明: shows the user manual (Constants.INTRODUCE_URL).
 */
class UserManualActivity : BaseActivity<UserManualViewModel, ActivityUserManualBinding>() {

    override fun layoutId(): Int = R.layout.activity_user_manual

    override fun initView(savedInstanceState: Bundle?) {
        mDatabind.vm = mViewModel
        mDatabind.webView.loadUrl(Constants.INTRODUCE_URL)
    }
}
