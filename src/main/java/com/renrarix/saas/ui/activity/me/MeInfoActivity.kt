/*
 * Shows the current user's profile through data binding and binds ProxyClick as the screen's click
 * handler. The avatar action only shows a placeholder toast, while the account action opens
 * ChangeAccountActivity. When the changeAccount event arrives as true, mViewModel.getUser reloads
 * the shown details.
 */
package com.renrarix.saas.ui.activity.me

import android.content.Intent
import android.os.Bundle
import com.renrarix.saas.R
import com.renrarix.saas.app.base.BaseActivity
import com.renrarix.saas.app.eventViewModel
import com.renrarix.saas.databinding.ActivityMeInfoBinding
import com.renrarix.saas.viewmodel.state.MeInfoViewModel

class MeInfoActivity : BaseActivity<MeInfoViewModel, ActivityMeInfoBinding>() {

    inner class ProxyClick {

        fun changeHead() {
            toast("开发中")
        }

        fun changeAccount() {
            startActivity(Intent(this@MeInfoActivity, ChangeAccountActivity::class.java))
        }

    }

    override fun layoutId(): Int = R.layout.activity_me_info

    override fun initView(savedInstanceState: Bundle?) {

        mDatabind.vm = mViewModel

        mDatabind.click = ProxyClick()

    }

    /**
     * The new account is picked up here, so this screen needs no result from
     * ChangeAccountActivity.
     */
    override fun createObserver() {
        //切换账号监听
        eventViewModel.changeAccount.observeInActivity(this) {
            //重新设置基础信息
            if (it == true) mViewModel.getUser()
        }
    }

}
