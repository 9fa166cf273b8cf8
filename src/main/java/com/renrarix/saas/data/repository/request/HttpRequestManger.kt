/*
 * Runs multi-step account requests as suspend functions over apiService and stores login results
 * in CacheUtil between steps. Each step checks the response's success flag and throws AppException
 * with its code and message, so callers see a failure as an exception rather than as a failed
 * response. Tokens for follow-up calls are built by concatenating tokenType and token from a
 * LoginResponse.
 */
package com.renrarix.saas.data.repository.request

import com.renrarix.baselibrary.network.AppException
import com.renrarix.saas.app.Constants
import com.renrarix.saas.app.network.apiService
import com.renrarix.saas.app.util.CacheUtil
import com.renrarix.saas.data.model.bean.ApiPagerResponse
import com.renrarix.saas.data.model.bean.ApiResponse
import com.renrarix.saas.data.model.bean.LoginResponse
import com.renrarix.saas.data.model.bean.MessageInfo
import com.renrarix.saas.data.model.bean.User

import java.util.ArrayList

/**
 * 有协程特性的网络请求类
 */
class HttpRequestManger {

    suspend fun loginAndUser(username: String, pwd: String, isAddAccount: Boolean): ApiResponse<User> {

        val loginRsp =
            apiService.login(
                Constants.BASIC_TOKEN,
                username,
                pwd,
                "2",
                if (isAddAccount) 0 else 1
            )
        if (!loginRsp.success) {
            throw AppException(loginRsp.code.toInt(), loginRsp.msg)
        }
        // The session is cached before user info is fetched, and this call passes the new token
        // explicitly.
        CacheUtil.setLoginRsp(loginRsp.data as LoginResponse, isAddAccount)
        val token =
            (loginRsp.data as LoginResponse).tokenType + (loginRsp.data as LoginResponse).token
        return apiService.getUserInfo(token)

    }

    /**
     * 切换账号
     */
    suspend fun changeUser(user: User): ApiResponse<User> {
        val token = user.token
        // Keeps only the part after the first space, so "Bearer abc" becomes "abc". A token with
        // no space is used whole.
        val str = if (token.contains(" ")) token.split(" ")[1] else token
        val refreshToken = user.refreshToken
        //刷新token
        val refresh = HashMap<String, String>(2)
        refresh["accessToken"] = str
        refresh["refreshToken"] = refreshToken
        val refreshRsp = apiService.refreshToken(Constants.BASIC_TOKEN, refresh)
        if (!refreshRsp.success) {//刷新失败
            throw AppException(refreshRsp.code.toInt(), refreshRsp.msg)
        }
        //切换账号
        val body = HashMap<String, String>(1)
        // Reads the current cached token as the old one before setLoginRsp below overwrites it.
        body["oldUserToken"] = CacheUtil.getToken()

        val loginRsp =
            apiService.switchAccount(
                (refreshRsp.data as LoginResponse).tokenType + (refreshRsp.data as LoginResponse).token,
                body
            )
        if (!loginRsp.success) {
            throw AppException(loginRsp.code.toInt(), loginRsp.msg)
        }
        // Caches the refreshed token with isAddAccount false. getUserInfo is then called with no
        // explicit token.
        CacheUtil.setLoginRsp(refreshRsp.data as LoginResponse, false)

        return apiService.getUserInfo()
    }

    suspend fun getMsgList(
        pageNum: Int,
        type: Int,
        messageType: Int
    ): ApiResponse<ApiPagerResponse<ArrayList<MessageInfo>>> {
        val rsp = apiService.let {
            val body = HashMap<String, Any>(4)
            body["pageNum"] = pageNum
            body["type"] = type
            body["messageType"] = messageType
            // Page size is fixed at 20.
            body["pageSize"] = 20

            it.getMsgList(body)
        }
        return rsp
    }



}
