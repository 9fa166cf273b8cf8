/*
 * Persists login state, the current user, saved accounts, tokens, role permissions and search
 * history in one MMKV store chosen by MMAPID, turning objects into JSON with Gson. setUser and
 * saveRolePermissions also copy the user into BraceSpf, so that store holds a Bearer token and a
 * JSON blob of authority codes and device details. After a login, setLoginRsp runs first to store
 * the response and token, then addUser reads that stored response back to fill in the user's
 * tokens before saving it to the account list. Each login-state change made through setLogin also
 * clears the network cookie jar and all WebView storage.
 */
package com.renrarix.saas.app.util

import android.text.TextUtils
import android.webkit.WebStorage
import com.blankj.utilcode.util.AppUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lanvitor.android.webview.ua.UserAgentUtil
import com.lanvitor.apps.brace.sdk.bracespf.BraceSpf
import com.lanvitor.fengche.model.login.User as UserBase
import com.tencent.mmkv.MMKV
import com.umeng.commonsdk.service.UMGlobalContext
import com.umeng.message.PushAgent
import com.renrarix.baselibrary.util.LogUtils
import com.renrarix.saas.app.Constants
import com.renrarix.saas.app.ext.isNull
import com.renrarix.saas.app.network.NetworkApi
import com.renrarix.saas.data.model.bean.LoginResponse
import com.renrarix.saas.data.model.bean.RolePermissionsResponse
import com.renrarix.saas.data.model.bean.User

object CacheUtil {

    private const val IS_LOGIN = "login"
    private const val LOGIN_RESPONSES = "login_responses"
    private const val LOGIN_RESPONSES_ADD = "login_responses_add"
    private const val USER_DATE = "user"
    private const val USER_LIST = "user_list"
    private const val USER_LIST_TEST = "user_list_test"
    const val AGREE_PRIVACY = "agree_privacy"
    const val PUSH_COUNT = "push_count"
    const val SEARCH_HISTORY = "search_history"

    const val SET_HOST = "test"
    /**
     * getHost and setHost read and write this field only in memory; nothing here saves a changed
     * host to MMKV.
     */
    var HOST_API = "https://gw.saas-app.example"
    var OSS_BUCKET = "renrarix"
    var HOST_OSS = "https://img.saas-app.example/"
    var HOST_H5 = "https://b.saas-app.example/b"
    var HOST_RECOGNIZE = "http://gw.test.saas-host.example/saas-api"

    /**
     * "renrarix" contains "test" is false, so this always picks "renrarix_saas_release"; every key
     * below lives in that store.
     */
    private val MMAPID = if ("renrarix".contains(SET_HOST)) {
        "renrarix_saas_test_release"
    } else {
        "renrarix_saas_release"
    }

    @JvmStatic
    fun getHost(): String {
        return HOST_API
    }

    fun setHost(str: String) {
        HOST_API = str
    }

    @JvmStatic
    fun getUser(): User {
        val userStr = MMKV.mmkvWithID(MMAPID).decodeString(USER_DATE)
        // An absent or empty entry gives a User of five empty strings rather than null, so callers
        // get an object even when logged out.
        return if (TextUtils.isEmpty(userStr)) {
            User("", "", "", "", "")
        } else {
            Gson().fromJson(userStr, User::class.java)
        }
    }

    /**
     * Passing null logs out: it clears the BraceSpf user, stores an empty token so getToken falls
     * back to Constants.BASIC_TOKEN, and sets the flag to false. The USER_DATE entry is left in
     * place, so getUser keeps returning the last saved user.
     */
    fun setUser(user: User?) {
        if (user == null) {
            BraceSpf.getInstance().putUser(null)
            setToken("")
            setLogin(false)
        } else {
            MMKV.mmkvWithID(MMAPID).encode(USER_DATE, Gson().toJson(user))
            setLogin(true)
            //同步到 BraceSpf
            val mUser = UserBase()
            // BraceSpf gets a fixed "Bearer " prefix, while the "token" key written by setLoginRsp
            // uses the response's own tokenType.
            mUser.token = "Bearer ${user.token}"
            mUser.loginName = user.username
            mUser.nickName = user.displayName
            mUser.potraitUrl = user.headImage
            mUser.storeName = user.merchantName
            // toLong() throws NumberFormatException if userId is not a numeric string.
            mUser.iid = user.userId.toLong()
            mUser.id = user.userId
            // resources stays empty here; saveRolePermissions or setLoginBridgeUser add the JSON
            // entry later.
            if (mUser.resources.size > 0) mUser.resources.clear()
            BraceSpf.getInstance().putUser(mUser)
        }
    }

    fun getKeyFromSp(key: String): String? {
        return MMKV.mmkvWithID(MMAPID).decodeString(key)
    }

    fun saveKeyToSp(key: String, value: String) {
        MMKV.mmkvWithID(MMAPID).encode(key, value)
    }

    /**
     * isAdd picks a separate slot for an additionally signed-in account, so the main session's
     * stored response is not overwritten.
     */
    fun getLoginRsp(isAdd: Boolean): LoginResponse {
        val data = if (isAdd) {
            MMKV.mmkvWithID(MMAPID).decodeString(LOGIN_RESPONSES_ADD)
        } else {
            MMKV.mmkvWithID(MMAPID).decodeString(LOGIN_RESPONSES)
        }

        return if (TextUtils.isEmpty(data)) {
            LoginResponse("", "", "", "", "")
        } else {
            Gson().fromJson(data, LoginResponse::class.java)
        }
    }

    //正常token
    fun getToken(): String {
        val token = MMKV.mmkvWithID(MMAPID).decodeString("token")
        return if (TextUtils.isEmpty(token)) {
            // With no stored token, either never set or emptied by setUser(null),
            // Constants.BASIC_TOKEN is returned instead.
            Constants.BASIC_TOKEN
        } else {
            token!!
        }
    }

    private fun setToken(token: String) {
        LogUtils.debugInfo("token ------ updated \n")
        MMKV.mmkvWithID(MMAPID).encode("token", token)
    }

    fun setLoginRsp(res: LoginResponse, isAdd: Boolean) {
        val mLoginRsp = if (isAdd) {
            LOGIN_RESPONSES_ADD
        } else {
            LOGIN_RESPONSES
        }
        val mmkv = MMKV.mmkvWithID(MMAPID)
        // Only the main login changes the active token. tokenType and token are joined with
        // nothing between them, so tokenType "Bearer " and token "abc" give "Bearer abc", and any
        // space must come from tokenType.
        if (!isAdd) {
            setToken(res.tokenType + res.token)
        }
        mmkv.encode(mLoginRsp, Gson().toJson(res))
        LogUtils.debugInfo("token 是否添加 --- " + isAdd + " \n")
    }

    @JvmStatic
    fun isLogin(): Boolean {
        // Reads as false when the flag was never written.
        return MMKV.mmkvWithID(MMAPID).decodeBool(IS_LOGIN, false)
    }

    private fun setLogin(isLogin: Boolean) {
        MMKV.mmkvWithID(MMAPID).encode(IS_LOGIN, isLogin)
        // Any login or logout drops cookies and WebView data, so the next account starts with no
        // web state from the previous one.
        NetworkApi.INSTANCE.cookieJar.clear()  //清空cookieJar
        WebStorage.getInstance().deleteAllData()  //清除webview缓存
    }

    /**
     * The token fields come from the LoginResponse slot chosen by isAdd, so setLoginRsp with the
     * same isAdd must run first; otherwise both become "" from the empty fallback response.
     */
    fun addUser(user: User, isAdd: Boolean) {
        //1.过滤 userId为空 的数据
        if (user.userId.isEmpty()) {
            return
        }
        user.token = getLoginRsp(isAdd).token
        user.refreshToken = getLoginRsp(isAdd).refreshToken
        //2.不是添加账号,就应该更新用户信息和token
        if (!isAdd) {
            setUser(user);
        }
        //3.获取全部的账号信息
        val userList: ArrayList<User>? = getAllUser()
        //4.遍历,如果存在当前账号，就先删除
        userList?.apply {
            val iterator = this.iterator()
            while (iterator.hasNext()) {
                val item: User = iterator.next()
                if (item.userId == user.userId) {
                    iterator.remove()
                }
            }
        }
        var userList2: ArrayList<User> = userList ?: ArrayList()
        if (userList2.isNull()) {
            userList2 = ArrayList()
        }
        //5.添加及保存账号
        userList2.add(user)
        saveAllUser(userList2)
    }

    fun removeUser(user: User, needRemove: Boolean) {
        if (user.userId.isEmpty()) {
            return
        }
        // With needRemove false the account stays in the list and only the active token is
        // emptied.
        if (needRemove) {
            val userList: ArrayList<User>? = getAllUser()
            userList?.apply {
                val iterator = this.iterator()
                while (iterator.hasNext()) {
                    val item: User = iterator.next()
                    if (item.userId == user.userId) {
                        iterator.remove()
                    }
                }
            }
            if (userList != null) {
                saveAllUser(userList)
            } else {
                // Storing "" makes getAllUser return null.
                saveAllUser(null)
            }
        } else {
            setToken("")
        }
    }

    private fun saveAllUser(userList: ArrayList<User>?) {
        // "renrarix".contains("test") is false, so USER_LIST is used unless OSS_BUCKET is changed to
        // contain "test".
        val UserList = if (OSS_BUCKET.contains(SET_HOST)) {
            USER_LIST_TEST
        } else {
            USER_LIST
        }
        val mmkv = MMKV.mmkvWithID(MMAPID)
        if (userList == null) {
            mmkv.encode(UserList, "")
        } else {
            mmkv.encode(UserList, Gson().toJson(userList))
        }
    }

    fun getAllUser(): ArrayList<User>? {
        // The key must be chosen here exactly as in saveAllUser, or saved accounts would be read
        // from a different entry.
        val UserList = if (OSS_BUCKET.contains(SET_HOST)) {
            USER_LIST_TEST
        } else {
            USER_LIST
        }
        val data = MMKV.mmkvWithID(MMAPID).decodeString(UserList)
        // "[]" is treated the same as no data, so callers never get an empty list from here.
        return if (TextUtils.isEmpty(data) || data == "[]") {
            null
        } else {
            Gson().fromJson<ArrayList<User>>(data, object : TypeToken<List<User>>() {}.type)
        }
    }

    /**
     * Collects the resourcesCode of every top-level and second-level entry whose type is 3. For
     * example, a type-3 top entry "A" with children "B" (type 3) and "C" (type 2) gives ["A",
     * "B"]. These codes and the device details go into one JSON string that replaces the BraceSpf
     * user's resources.
     */
    fun saveRolePermissions(list: ArrayList<RolePermissionsResponse>) {
        MMKV.mmkvWithID(MMAPID).encode("RolePermissions", Gson().toJson(list))
        val mUser = BraceSpf.getInstance().getUser()
        var authoritys = ArrayList<String>()
        val map = hashMapOf<String, Any>()
        if (list.isNotEmpty()) {
            for (rp in list) {
                if (rp.type == 3) {
                    authoritys.add(rp.resourcesCode)
                }
                val itemList = rp.role2LevelResourcesItemVos
                if (itemList.isNullOrEmpty()) {
                    continue
                }
                for (rpItem in itemList) {
                    if (rpItem.type == 3) {
                        authoritys.add(rpItem.resourcesCode)
                    }
                }
            }
        }
        map["authoritys"] = authoritys
        map["deviceToken"] = getUmengToken()
        map["version"] = AppUtils.getAppVersionName()
        map["mac"] = ""
        map["deviceInfo"] = UserAgentUtil.getLanvitorHttpApiUserAgent()
        map["deviceSource"] = "android"
        map["projectSource"] = "renrarix"
        // merchantId comes from the stored USER_DATE user, so it is "" unless setUser saved a user
        // first.
        map["merchantId"] = getUser().merchantId

        if (mUser.resources.size > 0) mUser.resources.clear()
        mUser.resources.add(GsonHelper.getInstance().toJson(map))
        BraceSpf.getInstance().putUser(mUser)
    }

    /**
     * Unlike saveRolePermissions, this does not clear resources first, so each call appends one
     * more entry. It sends an empty authoritys and merchantId 0, and the token is copied from
     * getToken without adding a prefix.
     */
    fun setLoginBridgeUser() {
        val mUser = BraceSpf.getInstance().getUser()
        mUser.token = getToken()
        val map = hashMapOf<String, Any>()
        map["authoritys"] = ""
        map["deviceToken"] = getUmengToken()
        map["version"] = AppUtils.getAppVersionName()
        map["mac"] = ""
        map["deviceInfo"] = UserAgentUtil.getLanvitorHttpApiUserAgent()
        map["deviceSource"] = "android"
        map["projectSource"] = "renrarix"
        map["merchantId"] = 0

        mUser.resources.add(GsonHelper.getInstance().toJson(map))
        BraceSpf.getInstance().putUser(mUser)
    }

    /**
     * Returns the children of the first top-level entry whose resourcesCode equals type. It
     * returns null if none matches or nothing is stored. index moves with the loop, so this[index]
     * is always rp.
     */
    fun getRPList(type: String): ArrayList<RolePermissionsResponse>? {
        getRolePermissions()?.apply {
            var index = 0
            for (rp in this) {
                if (type == this[index].resourcesCode) {
                    return rp.role2LevelResourcesItemVos
                }
                index++
            }
        }
        return null
    }

    private fun getRolePermissions(): ArrayList<RolePermissionsResponse>? {
        val RolePermissions = MMKV.mmkvWithID(MMAPID).decodeString("RolePermissions")
        return if (TextUtils.isEmpty(RolePermissions)) {
            null
        } else {
            Gson().fromJson(RolePermissions, object : TypeToken<ArrayList<RolePermissionsResponse>>() {}.type)
        }
    }

    fun getUmengToken(): String {
        val mPushAgent = PushAgent.getInstance(UMGlobalContext.getAppContext())
        // The Umeng push registration ID, fetched through Umeng's global application context.
        return mPushAgent.registrationId
    }

    fun setRequestPushFirst(first: Boolean): Boolean {
        return MMKV.mmkvWithID(MMAPID).encode(PUSH_COUNT, first)
    }

    fun getRequestPushFirst(): Boolean {
        return MMKV.mmkvWithID(MMAPID).decodeBool(PUSH_COUNT, false)
    }

    fun isFirst(): Boolean {
        // Reads as true until setFirst(false) is stored, so a fresh install counts as a first
        // launch.
        return MMKV.mmkvWithID(MMAPID).decodeBool("first", true)
    }

    fun setFirst(first: Boolean): Boolean {
        return MMKV.mmkvWithID(MMAPID).encode("first", first)
    }

    fun putPhone(phone: String) {
        if (phone.length != 11) {
            return
        }
    }

    fun getPhoneList(): Array<String>? {
        return null
    }


    /**
     * History is one comma-joined string, newest first, and an existing equal entry is moved to
     * the front. For example, stored "b,a" with input "a" becomes "a,b". An input that contains a
     * comma will split into several entries when it is read back.
     */
    fun saveSearchText(inputText: String) {
        if (inputText.isEmpty()) return
        val searchList: String? = getKeyFromSp(SEARCH_HISTORY)
        saveKeyToSp(
            SEARCH_HISTORY, if (searchList.isNullOrEmpty()) {
                inputText
            } else {
                val mList = ArrayList<String>(searchList.split(",".toRegex()).toTypedArray().asList())
                if (mList.isNotEmpty()) {
                    for (i in (0..mList.size - 1)) {
                        if (inputText == mList[i]) {
                            mList.removeAt(i)
                            break
                        }
                    }
                    mList.add(0, inputText)
                    StringBuilder().apply {
                        for (mString in mList) {
                            append("${mString},")
                        }
                    }.toString().run {
                        substring(0, length - 1)  //去掉最后一个,号
                    }
                } else {
                    ""
                }
            }
        )
    }
}
