/*
 * Handles sign-in with a phone number and password. LoginClick.login checks the fields held in
 * LoginViewModel and then asks ReqLoginViewModel to log in. createObserver reacts to loginResult:
 * a success hands the User to toMain, which caches it and replaces this screen with MainActivity,
 * and a failure shows the error message as a toast.
 */
package com.renrarix.saas.ui.activity.login

import android.content.Intent
import android.os.Bundle
import android.widget.CompoundButton

import androidx.activity.viewModels

import com.renrarix.saas.R
import com.renrarix.saas.app.base.BaseActivity
import com.renrarix.saas.app.ext.parseState
import com.renrarix.saas.app.util.CacheUtil
import com.renrarix.saas.data.model.bean.User
import com.renrarix.saas.databinding.ActivityLoginBinding
import com.renrarix.saas.router.RouteSender
import com.renrarix.saas.ui.activity.main.MainActivity
import com.renrarix.saas.viewmodel.request.ReqLoginViewModel
import com.renrarix.saas.viewmodel.state.LoginViewModel

class LoginActivity : BaseActivity<LoginViewModel, ActivityLoginBinding>() {

    /**
     * Holds the network request, and initView hooks its loading state to this screen.
     */
    private val requestLoginViewModel: ReqLoginViewModel by viewModels()

    override fun layoutId(): Int = R.layout.activity_login

    override fun initView(savedInstanceState: Bundle?) {
        mDatabind.viewmodel = mViewModel
        mViewModel.isAddAccount.set(false)
        mDatabind.click = LoginClick()
        addLoadingObserve(requestLoginViewModel)
        CacheUtil.setLoginBridgeUser()
    }

    override fun createObserver() {
        requestLoginViewModel.loginResult.observe(this) {
            // parseState routes each result to the success or the error lambda below.
            parseState(
                it,
                { user ->
                    toMain(user)
                },
                { error ->
                    toast(error.errorMsg)
                }
            )
        }
    }


    inner class LoginClick {
        fun login() {
            // Checks run in order and stop at the first failure: the username must be exactly 11
            // characters with no space, the password at least 8, and the agreement ticked. For
            // example, a 10-character number gets the phone-format toast, and a valid number with
            // a 7-character password gets the wrong-credentials toast, with no request sent.
            if (mViewModel.username.get().length == 11) {
                if (mViewModel.username.get().contains(" ")) {
                    toast("请输入正确手机号")
                } else {
                    val is6T = mViewModel.password.get().length >= 8
                    if (is6T) {
                        if (mViewModel.agreeChecked.get()) {
                            requestLoginViewModel.loginReq(
                                mViewModel.username.get(),
                                mViewModel.password.get(),
                                false
                            )
                        } else {
                            toast("请同意协议后登录")
                        }
                    } else {
                        toast("手机号或密码错误，请重试")
                    }
                }
            } else {
                toast("请输入正确手机号")
            }
        }

        fun web1() {
            RouteSender.getInstance().openVebView(this@LoginActivity,"https://docs.app.example/b/text/Agreement")
        }
        fun web2() {
            RouteSender.getInstance().openVebView(this@LoginActivity,"https://docs.app.example/b/text/Privacy")
        }
        /**
         * The toggle's checked state is copied straight into isShowPwd.
         */
        var onCheckedChangeListener: CompoundButton.OnCheckedChangeListener =
            CompoundButton.OnCheckedChangeListener { buttonView, isChecked ->
                mViewModel.isShowPwd.set(isChecked)
            }
    }

    fun toMain(user: User) {
        // The user is cached through CacheUtil before MainActivity starts, with false as the
        // second argument.
        CacheUtil.addUser(user, false)
        startActivity(Intent(this, MainActivity::class.java))
        finish()
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
    }
}
