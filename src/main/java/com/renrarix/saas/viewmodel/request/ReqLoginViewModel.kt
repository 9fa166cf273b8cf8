/*
 * Runs the login and user-switch calls through httpRequestCoroutine, each posting into its own
 * LiveData with a dialog requested.
 */
package com.renrarix.saas.viewmodel.request

import androidx.lifecycle.MutableLiveData
import com.renrarix.baselibrary.base.viewmodel.BaseViewModel
import com.renrarix.baselibrary.state.ResultState
import com.renrarix.saas.app.ext.request
import com.renrarix.saas.data.model.bean.User
import com.renrarix.saas.data.repository.request.httpRequestCoroutine

class ReqLoginViewModel : BaseViewModel() {

    //请求登录的结果
    var loginResult: MutableLiveData<ResultState<User>> =
        MutableLiveData()
    /**
     * Kept apart from loginResult so that a user switch and a login or add reach different
     * observers.
     */
    var login2Result: MutableLiveData<ResultState<User>> =
        MutableLiveData()

    fun loginReq(name: String, pwd: String, isAdd: Boolean) {
        // One call serves both adding and logging in: isAdd goes to loginAndUser and picks the
        // dialog wording.
        var text = if (isAdd) "添加" else "登录"
        request(
            { httpRequestCoroutine.loginAndUser(name, pwd, isAdd) },
            loginResult,
            true,
            "正在${text}中..."
        )
    }

    fun changeUser(user: User) {
        request(
            { httpRequestCoroutine.changeUser(user) },
            login2Result,
            true,
            "正在切换用户..."
        )
    }

}
