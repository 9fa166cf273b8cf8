/*
 * Settings screen whose layout calls the ProxyClick actions. Most actions only show a toast or
 * open another screen. Token refresh and logout go through ReqUserViewModel, and their results
 * arrive on two LiveData streams that createObserver watches. A successful refresh rewrites the
 * cached login data. A logout response sends the user to the login screen.
 */
package com.renrarix.saas.ui.activity.me

import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import com.renrarix.saas.R
import com.renrarix.saas.TestActivity
import com.renrarix.saas.app.base.BaseActivity
import com.renrarix.saas.app.ext.parseState
import com.renrarix.saas.app.ext.showMessage
import com.renrarix.saas.app.util.CacheUtil
import com.renrarix.saas.app.util.SettingUtil
import com.renrarix.saas.databinding.ActivitySettingBinding
import com.renrarix.saas.router.RouteSender
import com.renrarix.saas.viewmodel.request.ReqUserViewModel
import com.renrarix.saas.viewmodel.state.SettingViewModel

class SettingActivity : BaseActivity<SettingViewModel, ActivitySettingBinding>() {

    /**
     * Request view model kept apart from mViewModel, which is the layout's state; createObserver
     * listens to the two streams it exposes.
     */
    private val requestUserViewModel: ReqUserViewModel by viewModels()

    override fun initView(savedInstanceState: Bundle?) {
        mDatabind.setVm(mViewModel)
        // Layout binding expressions reach the button actions through this click variable.
        mDatabind.click = ProxyClick()
    }

    override fun createObserver() {
        requestUserViewModel.getRefreshToken().observe(this) { resultState ->
            parseState(resultState, {
                toast("刷新成功")
                // A successful refresh first caches the new login response, then saves the cached
                // user again.
                CacheUtil.setLoginRsp(it, false)
                CacheUtil.addUser(CacheUtil.getUser(), false)
            }, {
                toast(it.errorMsg)
            })
        }
        // The emitted value is never read, so every emission leads to the login screen.
        requestUserViewModel.getOfflineResponse().observe(this) {
            toast("账号已退出")
            SettingUtil.toLogin(this)
        }
    }

    override fun layoutId(): Int =
        R.layout.activity_setting

    inner class ProxyClick() {

        fun messagePushSetting() {
            toast(getString(R.string.this_version_not_apply))
        }

        fun updatePwd() {
            toast(getString(R.string.this_version_not_apply))
        }

        fun clearCache() {
            toast("清理成功")
        }

        fun logout() {
            // This only asks for confirmation; the offline request runs from the positive action,
            // and its result is handled by the observer in createObserver.
            showMessage(
                "确定退出登录吗",
                positiveButtonText = "退出",
                positiveAction = {
                    requestUserViewModel.offline()
                },
                negativeButtonText = "取消"
            )
        }

        fun refreshToken() {
            requestUserViewModel.refreshToken()
        }

        fun toTestView(){
            val intent = Intent(this@SettingActivity, TestActivity::class.java)
            startActivity(intent)
        }

        fun toZxl(){
            // Opens a fixed address in the web view through RouteSender, as toZw below does with
            // its own address.
            RouteSender.getInstance().openVebView(this@SettingActivity,"http://172.18.10.195:8081/")
        }
        fun toZw(){
            RouteSender.getInstance().openVebView(this@SettingActivity,"http://172.18.12.176:8080")
        }

    }
}
