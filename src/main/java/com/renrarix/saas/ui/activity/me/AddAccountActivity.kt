/*
 * Handles adding a second account. LoginClick checks the phone and password held in
 * LoginViewModel, then calls loginReq with true. createObserver watches loginResult: on success,
 * loginSetting stores the user, raises eventViewModel.changeAccount and closes the screen, and on
 * failure it shows the error message.
 */
package com.renrarix.saas.ui.activity.me

import android.os.Bundle
import android.widget.CompoundButton
import androidx.activity.viewModels
import com.renrarix.saas.R
import com.renrarix.saas.app.base.BaseActivity
import com.renrarix.saas.app.eventViewModel
import com.renrarix.saas.app.ext.parseState
import com.renrarix.saas.app.util.CacheUtil
import com.renrarix.saas.data.model.bean.User
import com.renrarix.saas.databinding.ActivityAddAccountBinding
import com.renrarix.saas.router.RouteSender
import com.renrarix.saas.viewmodel.request.ReqLoginViewModel
import com.renrarix.saas.viewmodel.state.LoginViewModel

class AddAccountActivity : BaseActivity<LoginViewModel, ActivityAddAccountBinding>() {

    private val requestLoginViewModel: ReqLoginViewModel by viewModels()
    override fun initView(savedInstanceState: Bundle?) {
        //绑定ViewModel
        mDatabind.viewmodel = mViewModel
        //标记当前界面
        mViewModel.isAddAccount.set(true)
        mDatabind.click = LoginClick()
        addLoadingObserve(requestLoginViewModel)
    }


    inner class LoginClick {

        /**
         * Mirrors the checkbox into isShowPwd; the binding decides how the password field reacts.
         */
        var onCheckedChangeListener =
            CompoundButton.OnCheckedChangeListener { buttonView, isChecked ->
                //只是更改实体类字段的状态
                mViewModel.isShowPwd.set(isChecked)
            }

        /**
         * The checks run in order and the first failure shows its toast and stops. For example,
         * "1380013800" (10 characters) fails the length check, and an 11-character entry
         * containing a space fails the second check.
         */
        fun login() {
            if (mViewModel.username.get().length != 11) {//手机号格式检验
                toast("请输入正确手机号")
            } else if (mViewModel.username.get().contains(" ")) {//手机号格式检验
                toast("请输入正确手机号")
            } else if (mViewModel.password.get().length < 8) {//密码至少8位
                toast("手机号或密码错误，请重试")
            } else if (!mViewModel.agreeChecked.get()) {//是否同意协议
                toast("请同意协议后登录")
            } else if (mViewModel.username.get() == CacheUtil.getUser().mobile) {//判断是否与当前账号重复
                toast("不能添加重复账号")
            } else {
                //请求登录接口
                requestLoginViewModel.loginReq(
                    mViewModel.username.get(),
                    mViewModel.password.get(),
                    true
                )
            }
        }

        fun web1() {
            RouteSender.getInstance().openVebView(this@AddAccountActivity, "https://b.saas-host.example/b/text/Agreement")
        }

        fun web2() {
            RouteSender.getInstance().openVebView(this@AddAccountActivity, "https://b.saas-host.example/b/text/Privacy")
        }

    }

    override fun createObserver() {
        requestLoginViewModel.loginResult.observe(this) {
            parseState(it, {
                loginSetting(it)
            }, {
                toast(it.errorMsg)
            })
        }
    }

    /*保存新账号并通知切换账号*/
    fun loginSetting(user: User) {
        // The user is stored before the changeAccount event is posted, so observers that react to
        // the event run after the store call.
        CacheUtil.addUser(user, true)
        eventViewModel.changeAccount.value = true
        toast("账号添加成功")
        finish()
    }

    override fun layoutId(): Int = R.layout.activity_add_account
}
