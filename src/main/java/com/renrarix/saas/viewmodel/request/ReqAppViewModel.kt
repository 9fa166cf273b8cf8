/*
 * Holds two app-level server calls, a version check and a user-info fetch. Each hands a suspend
 * API call and its target LiveData to the shared request extension, so observers receive the
 * outcome as a ResultState.
 */
package com.renrarix.saas.viewmodel.request

import androidx.lifecycle.MutableLiveData
import com.blankj.utilcode.util.AppUtils
import com.renrarix.baselibrary.base.viewmodel.BaseViewModel
import com.renrarix.baselibrary.state.ResultState
import com.renrarix.saas.app.ext.request
import com.renrarix.saas.app.network.apiService
import com.renrarix.saas.data.model.bean.User
import com.renrarix.saas.data.model.bean.VersionResponse

class ReqAppViewModel : BaseViewModel() {

    var versionResult: MutableLiveData<ResultState<VersionResponse>> =
        MutableLiveData()

    var userInfo: MutableLiveData<ResultState<User>> =
        MutableLiveData()

    fun getVersionReq() {
        // Sends the installed app's version name with the check, and asks for no dialog.
        request(
            { apiService.getAppVersion(AppUtils.getAppVersionName()) },
            versionResult,
            isShowDialog = false,
            loadingMessage = "检查是否有新版本..."
        )
    }

    fun getUserInfo_2() {
        request(
            { apiService.getUserInfo() },
            userInfo,
            isShowDialog = false,
            loadingMessage = ""
        )
    }

}
