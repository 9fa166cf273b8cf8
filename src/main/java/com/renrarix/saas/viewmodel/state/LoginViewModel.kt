/*
 * Backs the login and add-account screen. Username, password and the agreement flag are bound from
 * the layout, and two derived observables recompute whenever one of their dependencies notifies.
 */
package com.renrarix.saas.viewmodel.state

import android.view.View
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableInt
import com.renrarix.baselibrary.base.viewmodel.BaseViewModel
import com.renrarix.baselibrary.callback.databind.BooleanObservableField
import com.renrarix.baselibrary.callback.databind.StringObservableField

class LoginViewModel : BaseViewModel() {

    val toolbarViewModel = ToolbarViewModel("添加账号", "")

    var isAddAccount = BooleanObservableField(false)

    var username = StringObservableField()

    var password = StringObservableField()

    var agreeChecked = BooleanObservableField(false).apply { set(false) }
    var isShowPwd = BooleanObservableField(false)


    /**
     * Passing password as a dependency makes this re-notify on every password change. get yields
     * GONE for an empty password and VISIBLE otherwise.
     */
    var passwordVisible: ObservableInt = object : ObservableInt(password) {
        override fun get(): Int {
            return if (password.get().isEmpty()) {
                View.GONE
            } else {
                View.VISIBLE
            }
        }
    }

    /**
     * Notified by username, password and agreeChecked. get returns true only when username and
     * password are both non-empty.
     */
    var loginEnable: ObservableBoolean = object : ObservableBoolean(username, password, agreeChecked) {
        override fun get(): Boolean {
            return username.get().isNotEmpty()
                && password.get().isNotEmpty()
        }
    }

}
