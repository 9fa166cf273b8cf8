/*
 * Declares the app's HTTP endpoints for Retrofit: login, user info, messages, sale and purchase
 * orders, app version, permissions and store goals. Each call is a suspend function that returns
 * an ApiResponse wrapper, and list endpoints nest an ApiPagerResponse inside it. Map bodies are
 * serialized by the Gson converter that NetworkApi installs. Some calls take an explicit
 * Authorization header, and HeadInterceptor adds the cached token only when no such header is
 * present. The two getUserInfo overloads share one path: one sends a given token, and the other
 * relies on the cached one.
 */
package com.renrarix.saas.app.network

import com.renrarix.saas.data.model.bean.AgentCountResponse
import com.renrarix.saas.data.model.bean.ApiPagerResponse
import com.renrarix.saas.data.model.bean.ApiResponse
import com.renrarix.saas.data.model.bean.LoginResponse
import com.renrarix.saas.data.model.bean.MessageInfo
import com.renrarix.saas.data.model.bean.MessageType
import com.renrarix.saas.data.model.bean.PurchaseOrderInfo
import com.renrarix.saas.data.model.bean.RolePermissionsResponse
import com.renrarix.saas.data.model.bean.SaleOrderInfo
import com.renrarix.saas.data.model.bean.StoreGoalResponse
import com.renrarix.saas.data.model.bean.User
import com.renrarix.saas.data.model.bean.VersionResponse

import java.util.ArrayList
import java.util.HashMap

import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Keeps Kotlin generics such as HashMap<String, Any> as exact types in the compiled signatures
 * instead of wildcard types like "? extends Object". Retrofit rejects parameter types that contain
 * wildcards, so removing this would make creating the service fail.
 */
@JvmSuppressWildcards
interface ApiService {

    companion object{
        const val SERVER_URL = "https://gw.company.example"
    }

    /**
     * 登陆
     */
    @POST("user-api/login")
    @FormUrlEncoded
    suspend fun login(@Header("Authorization") token: String,
                              @Field("username") username: String, @Field("password") pwd: String, @Field("platformType") type: String, @Field("isLogin") typeType:Int): ApiResponse<LoginResponse>

    /**
     * 获取用户信息
     */
    @POST("user-api/user/getUserInfo")
    suspend fun getUserInfo(@Header("Authorization") token: String): ApiResponse<User>


    /**
     * 获取消息列表
     */
    @POST("base-api/query/message/list")
    suspend fun getMsgList(@Body request: HashMap<String, Any>): ApiResponse<ApiPagerResponse<ArrayList<MessageInfo>>>

    /**
     * 获取消息类型列表
     */
    @POST("base-api/query/message/statistics")
    suspend fun getMsgType(): ApiResponse<ArrayList<MessageType>>

    /**
     * The caller supplies the body map's keys. Void? is used for endpoints whose response carries
     * no payload, so only the ApiResponse wrapper fields matter.
     */
    @POST("base-api/read/message")
    suspend fun readMessageById(@Body request: HashMap<String, Any>): ApiResponse<Void?>

    /**
     * 切换账号
     */
    @POST("user-api/switch/user")
    suspend fun switchAccount(
        @Header("Authorization") token: String,
        @Body request: HashMap<String, String>
    ): ApiResponse<Void?>

    /**
     * 获取用户信息 - 不带token
     */
    @POST("user-api/user/getUserInfo")
    suspend fun getUserInfo(): ApiResponse<User>

    /**
     * 查询销售订单列表
     */
    @POST("saas-api/order/querySaleOrderList")
    suspend fun querySaleOrderList(@Body request: HashMap<String, Any>): ApiResponse<ApiPagerResponse<ArrayList<SaleOrderInfo>>>

    /**
     * 刷新token
     */
    @POST("user-api/refresh/token")
    suspend fun refreshToken(
        @Header("Authorization") auth: String,
        @Body request: HashMap<String, String>
    ): ApiResponse<LoginResponse>

    /**
     * 获取线上版本
     */
    @GET("base-api/app/theLast")
    suspend fun getAppVersion(@Query("version") version: String): ApiResponse<VersionResponse>

    /**
     * 下线
     */
    @POST("user-api/offline")
    suspend fun offline(): ApiResponse<Void?>

    /**
     * 退出登陆
     */
    @POST("user-api/user/logout")
    suspend fun logout(): ApiResponse<Void?>

    /**
     * 查询采购订单列表
     */
    @POST("saas-api/order/queryPurchaseOrderList")
    suspend fun queryPurchaseOrderList(@Body request: HashMap<String, Any>): ApiResponse<ApiPagerResponse<ArrayList<PurchaseOrderInfo>>>

    /**
     * 获取各个状态订单数量
     */
    @GET("saas-api/order/getCount")
    suspend fun getAgentCount(): ApiResponse<AgentCountResponse>

    /**
     * 获取二级权限
     */
    @POST("user-api/role/role2LevelResources")
    suspend fun getRolePermissions(): ApiResponse<ArrayList<RolePermissionsResponse>>

    /**
     * 获取门店目标
     */
    @GET("saas-api/order/queryStoreGoal")
    suspend fun getStoreGoal(): ApiResponse<StoreGoalResponse>

}
