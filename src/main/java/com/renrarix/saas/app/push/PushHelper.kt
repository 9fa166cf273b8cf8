package com.renrarix.saas.app.push

import android.content.Context
import com.renrarix.baselibrary.util.LogUtils
import com.umeng.commonsdk.UMConfigure
import com.umeng.commonsdk.utils.UMUtils
import com.umeng.message.PushAgent
import com.umeng.message.api.UPushRegisterCallback

/**
 * Umeng push set-up: preInit at every start (collects nothing), init (register this device for
 * push) only once the user agreed to the privacy policy.
 */
object PushHelper {

    // the app's Umeng key and secret are not in the tree
    private const val APP_KEY = "UMENG_APPKEY_PLACEHOLDER"
    private const val MESSAGE_SECRET = "UMENG_MESSAGE_SECRET_PLACEHOLDER"
    private const val CHANNEL = "renrarix"

    @JvmStatic
    fun preInit(context: Context) {
        // preInit does not register the device, so it can run before the user has agreed.
        UMConfigure.preInit(context, APP_KEY, CHANNEL)
    }

    @JvmStatic
    fun init(context: Context) {
        // Call this only after the user has agreed to the privacy policy. The device is registered
        // for push right after init.
        UMConfigure.init(context, APP_KEY, CHANNEL, UMConfigure.DEVICE_TYPE_PHONE, MESSAGE_SECRET)
        PushAgent.getInstance(context).register(object : UPushRegisterCallback {
            override fun onSuccess(deviceToken: String) {
                // The device token is only logged here.
                LogUtils.debugInfo("push register success, deviceToken: $deviceToken")
            }

            override fun onFailure(errCode: String, errDesc: String) {
                LogUtils.debugInfo("push register failed: $errCode $errDesc")
            }
        })
    }

    @JvmStatic
    fun isMainProcess(context: Context): Boolean = UMUtils.isMainProgress(context)
}
