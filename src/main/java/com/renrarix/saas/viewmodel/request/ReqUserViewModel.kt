/*
 * Runs the user-related network calls (role permissions, agent count, store goal, logout, going
 * offline and token refresh) and keeps each outcome in its own MutableLiveData of ResultState.
 * Each trigger method hands an apiService call and its matching LiveData to the shared request
 * extension. Callers read the LiveData through its getter, observe it, then call the trigger
 * method. Setters swap in a different LiveData object, so later results go to the new object and
 * not the one observed before.
 */
package com.renrarix.saas.viewmodel.request

import androidx.lifecycle.MutableLiveData
import com.renrarix.baselibrary.base.viewmodel.BaseViewModel
import com.renrarix.baselibrary.state.ResultState
import com.renrarix.saas.app.Constants
import com.renrarix.saas.app.ext.request
import com.renrarix.saas.app.network.apiService
import com.renrarix.saas.app.util.CacheUtil
import com.renrarix.saas.data.model.bean.AgentCountResponse
import com.renrarix.saas.data.model.bean.LoginResponse
import com.renrarix.saas.data.model.bean.RolePermissionsResponse
import com.renrarix.saas.data.model.bean.StoreGoalResponse

class ReqUserViewModel : BaseViewModel() {

    // 代理商数量
    private var countResult = MutableLiveData<ResultState<AgentCountResponse>>()

    // 门店目标
    private var storeGoalResult = MutableLiveData<ResultState<StoreGoalResponse>>()

    /**
     * Role permissions arrive as a list, so one result carries every permission entry.
     */
    private var rpResult = MutableLiveData<ResultState<ArrayList<RolePermissionsResponse>>>()

    /**
     * The Void payload means observers get only the state of the call and no data.
     */
    private var logoutResponse = MutableLiveData<ResultState<Void>>()

    private var offlineResponse = MutableLiveData<ResultState<Void>>()

    private var refreshToken = MutableLiveData<ResultState<LoginResponse>>()


    fun getCountResult(): MutableLiveData<ResultState<AgentCountResponse>> {
        return countResult
    }

    /**
     * Anyone still observing the old object stops getting results from getAgentCount after this
     * swap.
     */
    fun setCountResult(countResult: MutableLiveData<ResultState<AgentCountResponse>>) {
        this.countResult = countResult
    }

    fun getStoreGoalResult(): MutableLiveData<ResultState<StoreGoalResponse>> {
        return storeGoalResult
    }

    fun setStoreGoalResult(storeGoalResult: MutableLiveData<ResultState<StoreGoalResponse>>) {
        this.storeGoalResult = storeGoalResult
    }

    fun getRpResult(): MutableLiveData<ResultState<ArrayList<RolePermissionsResponse>>> {
        return rpResult
    }

    fun setRpResult(rpResult: MutableLiveData<ResultState<ArrayList<RolePermissionsResponse>>>) {
        this.rpResult = rpResult
    }

    fun getRolePermissions() {
        request({ apiService.getRolePermissions() }, rpResult, false, "")
    }

    fun getAgentCount() {
        request({ apiService.getAgentCount() }, countResult, false, "")
    }

    fun getStoreGoal() {
        request({ apiService.getStoreGoal() }, storeGoalResult, false, "")
    }

    fun getLogoutResponse(): MutableLiveData<ResultState<Void>> {
        return logoutResponse
    }

    fun setLogoutResponse(logoutResponse: MutableLiveData<ResultState<Void>>) {
        this.logoutResponse = logoutResponse
    }

    fun getOfflineResponse(): MutableLiveData<ResultState<Void>> {
        return offlineResponse
    }

    fun setOfflineResponse(offlineResponse: MutableLiveData<ResultState<Void>>) {
        this.offlineResponse = offlineResponse
    }

    fun logout() {
        request({ apiService.logout() }, logoutResponse, false, "")
    }

    fun offline() {
        request({ apiService.offline() }, offlineResponse, false, "")
    }


    fun getRefreshToken(): MutableLiveData<ResultState<LoginResponse>> {
        return refreshToken
    }

    fun setRefreshToken(refreshToken: MutableLiveData<ResultState<LoginResponse>>) {
        this.refreshToken = refreshToken
    }

    fun refreshToken() {
        // Initial capacity 2 matches the two keys put below.
        val body = HashMap<String, String>(2)
        var token: String = CacheUtil.getToken()
        // strip the scheme prefix ("xxx <token>") if present
        token = if (token.contains(" ")) token.split(" ")[1] else token
        // The split keeps only the piece after the first space, so "A b c" yields "b". A token
        // with no space is sent unchanged.
        body["accessToken"] = token
        body["refreshToken"] = CacheUtil.getLoginRsp(false).refreshToken
        // This call sends Constants.BASIC_TOKEN and not the user's token, and it sends both tokens
        // in the body. The new login data lands in refreshToken.
        request({ apiService.refreshToken(Constants.BASIC_TOKEN, body) }, refreshToken, false, "")
    }

}
