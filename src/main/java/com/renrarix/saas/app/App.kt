/*
 * Application entry point that sets up storage, shared view models and load-state pages in every
 * process, then runs the full SDK setup only in the main process. In the main process, init() sets
 * up the user agent and router, forwards activity lifecycle events to BTLhelper and starts the
 * React Native bridge on a background pool thread while the remaining setup continues on the main
 * thread. mRequestMap is shared state: parseProtocol adds request codes per activity and
 * onActivityDestroyed removes them. Host values in CacheUtil are read later by the upload and
 * camera setup, so they must be settled before init() runs.
 */
package com.renrarix.saas.app

import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.os.AsyncTask
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Process
import android.text.TextUtils
import androidx.multidex.MultiDex
import com.bumptech.glide.Glide
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.LazyHeaders
import com.facebook.react.bridge.Callback
import com.google.gson.Gson
import com.kingja.loadsir.callback.SuccessCallback
import com.kingja.loadsir.core.LoadSir
import com.lanvitor.android.himekaidou.Himekaidou
import com.lanvitor.android.himekaidou.HimekaidouConfig
import com.lanvitor.android.router.core.IntellijCall
import com.lanvitor.android.router.core.RouteIntent
import com.lanvitor.android.router.core.Router
import com.lanvitor.android.sdk.camera.CameraPluginRegistry
import com.lanvitor.android.sdk.camera.plugin.DefaultCameraSdk
import com.lanvitor.android.sdk.camera.plugin.common.scan.QRCodeCameraPluginFactory
import com.lanvitor.android.sdk.camera.plugin.common.takepic.TakePicCameraPluginFactory
import com.lanvitor.android.sdk.camera.plugin.ocr.DriverLicenseCameraPluginFactory
import com.lanvitor.android.sdk.camera.plugin.ocr.DrivingLicenseCameraPluginFactory
import com.lanvitor.android.sdk.camera.plugin.ocr.IDCardCameraPluginFactory
import com.lanvitor.android.sdk.camera.plugin.vin.VINCameraSdk
import com.lanvitor.android.sdk.media.SCPicker
import com.lanvitor.android.sdk.naughty.RNManager
import com.lanvitor.android.sdk.naughty.util.RNUtils
import com.lanvitor.android.sdk.pureshare.ShareSocial
import com.lanvitor.android.sdk.sdkbase.AccountInfo
import com.lanvitor.android.sdk.sdkbase.BuildType
import com.lanvitor.android.sdk.sdkbase.Sdk
import com.lanvitor.android.utils.GlobalPool
import com.lanvitor.android.webview.TowerConfig
import com.lanvitor.android.webview.ua.UserAgentUtil
import com.lanvitor.jupiter.sdk.appsession.AppSession
import com.lanvitor.segment.Segment
import com.tencent.mmkv.MMKV
import com.umeng.commonsdk.UMConfigure
import com.renrarix.baselibrary.base.BaseApp
import com.renrarix.baselibrary.util.LogUtils
import com.renrarix.saas.R
import com.renrarix.saas.app.event.AppViewModel
import com.renrarix.saas.app.event.EventViewModel
import com.renrarix.saas.app.push.PushHelper
import com.renrarix.saas.app.util.CacheUtil
import com.renrarix.saas.app.util.EmptyCallback
import com.renrarix.saas.app.util.ErrorCallback
import com.renrarix.saas.app.util.LoadingCallback
import com.renrarix.saas.rn.BTLhelper
import com.renrarix.saas.rn.RNUtil
import com.renrarix.saas.router.RouterParamJsonAdditionalSupport
import okhttp3.OkHttpClient
import java.util.concurrent.TimeoutException

class App : BaseApp() {
    /**
     * Request codes greater than zero returned by protocol calls, grouped by the activity that
     * made them; parseProtocol writes to it inside mHandler posts and the lifecycle callbacks
     * remove from it, so all access stays on the main thread.
     */
    private val mRequestMap = HashMap<Activity, MutableList<Int>>()
    /**
     * Bound to the main looper; used to move calls from the React Native bridge onto the UI thread
     * before they touch activities or the router.
     */
    private val mHandler = Handler(Looper.getMainLooper())

    companion object {
        // Assigned at the start of onCreate; reading any of these before onCreate runs throws
        // UninitializedPropertyAccessException.
        lateinit var instance: App
        lateinit var appViewModelInstance: AppViewModel
        lateinit var eventViewModelInstance: EventViewModel
    }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        // Runs in attachBaseContext so that classes from secondary dex files can be loaded before
        // onCreate.
        MultiDex.install(this)
    }

    /**
     * Returns true only when the name found for this pid equals the process name in
     * applicationInfo; a failed lookup (null) counts as a non-main process.
     */
    private fun isMainProcess(): Boolean {
        val processNameCompat = getProcessNameCompat()
        if (processNameCompat != null) {
            val applicationId = applicationInfo.processName
            if (processNameCompat == applicationId) {
                return true
            }
        }
        return false
    }


    override fun onCreate() {
        super.onCreate()
        // Storage is initialized first in onCreate, before any other setup step runs.
        MMKV.initialize(filesDir.absolutePath + "/mmkv/saas");
        instance = this

        // Both view models come from the application-scoped provider, so every screen that reads
        // these statics shares the same instances.
        appViewModelInstance = getAppViewModelProvider().get(AppViewModel::class.java)
        eventViewModelInstance = getAppViewModelProvider().get(EventViewModel::class.java)

        // Registers the loading, error and empty pages globally; with SuccessCallback as the
        // default, a registered view shows its real content until another state is set.
        LoadSir.beginBuilder()
            .addCallback(LoadingCallback())//加载
            .addCallback(ErrorCallback())//错误
            .addCallback(EmptyCallback())//空
            .setDefaultCallback(SuccessCallback::class.java)//设置默认状态页
            .commit()

        if ("release" != "release") {
            // The stored "test" key selects a host set: "pre" or "test" overwrite all four
            // CacheUtil hosts, and any other non-empty value leaves them unchanged.
            if (!CacheUtil.getKeyFromSp("test").isNullOrEmpty()) {
                if (CacheUtil.getKeyFromSp("test") == "pre") {
                    CacheUtil.HOST_API = "http://gw.pre.saas-host.example"
                    CacheUtil.OSS_BUCKET = "renrarix"
                    CacheUtil.HOST_OSS = "https://img.saas-host.example/"
                    CacheUtil.HOST_H5 = "https://b.pre.saas-host.example/b"
                } else if (CacheUtil.getKeyFromSp("test") == "test") {
                    CacheUtil.HOST_API = "http://gw.test.saas-host.example"
                    CacheUtil.OSS_BUCKET = "renrarix-test"
                    CacheUtil.HOST_OSS = "https://renrarix-test.oss-cn-hangzhou.aliyuncs.com/"
                    CacheUtil.HOST_H5 = "http://b.test.saas-host.example/b"
                }
            }
        }

        // Runs in every process before the process check; the push init inside it has its own
        // main-process check.
        initUmeng()
        if (isMainProcess()) {
            init()
        } else {
            // Non-main processes get only the finalizer-timeout filter and skip all SDK setup.
            catchFinalizeTimeoutException()
        }

    }

    /**
     * Wraps the handler that was installed before. A TimeoutException on the
     * FinalizerWatchdogDaemon thread is only logged; any other exception goes to the previous
     * handler. When no previous handler existed, those other exceptions are not passed on
     * anywhere.
     */
    private fun catchFinalizeTimeoutException() {
        val defaultUncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { thread, ex ->
            if (thread.name == "FinalizerWatchdogDaemon" && ex is TimeoutException) {
                LogUtils.debugInfo("FinalizerWatchdogDaemon")
            }else if (defaultUncaughtExceptionHandler != null) {
                defaultUncaughtExceptionHandler.uncaughtException(thread, ex)
            }
        }
    }

    private fun init() {
        initUserAgent()
        initRouter()
        // Every lifecycle event is forwarded to BTLhelper. On destroy, the activity's request-code
        // list is removed first so the map does not keep a reference to it.
        registerActivityLifecycleCallbacks(object : ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = BTLhelper.getInstance().onActivityCreated(activity)
            override fun onActivityStarted(activity: Activity) = BTLhelper.getInstance().onActivityStarted(activity)
            override fun onActivityResumed(activity: Activity) = BTLhelper.getInstance().onActivityResumed(activity)
            override fun onActivityPaused(activity: Activity) = BTLhelper.getInstance().onActivityPaused(activity)
            override fun onActivityStopped(activity: Activity) = BTLhelper.getInstance().onActivityStopped(activity)
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = BTLhelper.getInstance().onActivitySaveInstanceState(activity)
            override fun onActivityDestroyed(activity: Activity) {
                mRequestMap.remove(activity)
                BTLhelper.getInstance().onActivityDestroyed(activity)
            }
        })
        initBase()
        // 在异步线程中初始化
        AsyncTask.THREAD_POOL_EXECUTOR.execute { initReactNative() }
        initTower()
        setupPhoenixLib()
        setupKirinCamera()
        // Installed after the other SDK setup steps, so it wraps whatever default handler those
        // steps left in place.
        initDefaultExceptionHandler()

        initShare()
    }


    private fun initReactNative() {
        // The router interface only logs scan completion and the bundle name joined with the
        // router data.
        RNManager.setRouterInterface(object : RNManager.RouterInterface {
            override fun onComplete() {
                RNUtils.log("扫描完成")
            }

            override fun handleData(bundleName: String, routerData: String) {
                RNUtils.log("$bundleName$routerData")
            }
        })
        RNManager.init(this, false, object : RNManager.Interface() {
            override fun parseProtocol(
                activity: Activity,
                protocol: String,
                callback: Callback
            ) {
                // Parsing and calling happen on the main thread. IntellijCall.create turns the
                // protocol into callables, and each one is run with the activity; its result map
                // is converted and passed to the JS callback with null as the first argument. If
                // anything throws, the stack trace is printed and the callback is not invoked. For
                // example, callables with request codes 0 and 3 add only 3 to that activity's
                // list.
                mHandler.post {
                    try {
                        val callables = IntellijCall.create(protocol)
                        for (callable in callables) {
                            // Null entries in the parsed array are skipped.
                            callable ?: continue
                            val requestCode = callable.requestCode
                            callable.call(activity) { map -> callback.invoke(null, RNUtil.toWritableMap(map)) }
                            if (requestCode > 0) {
                                val request = mRequestMap.getOrPut(activity) { mutableListOf() }
                                request.add(requestCode)
                                mRequestMap[activity] = request
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }

            // A new map is built on each call. The user fields are added only while CacheUtil
            // reports a logged-in user, and userTag comes from the AppSession device id.
            override fun getConstants(): MutableMap<String, Any>? {
                val constants = HashMap<String, Any>()
                constants["userToken"] = Constants.BASIC_TOKEN
                constants["primaryColor"] = "#0443FF"
                constants["appVersion"] = "1.1.2"
                constants["appBuild"] = 5
                constants["userAgent"] = "Android_5"
                constants["appName"] = "renrarix"
                constants["appScheme"] = "renrarix"
                constants["userTag"] = AppSession.getInstance().deviceId
                if (CacheUtil.isLogin()) {
                    constants["loginAccount"] = CacheUtil.getUser().mobile as Any
                    constants["id"] = CacheUtil.getUser().userId as Any
                    constants["iid"] = CacheUtil.getUser().userId as Any
                    constants["loginAccount"] = CacheUtil.getUser().mobile as Any
                }
                constants["env"] = 0
                return constants
            }

            override fun getAppVersion(): String {
                return "1.1.2"
            }

            override fun getAppName(): String {
                return "renrarix"
            }

            // The router callback registered under callbackId is invoked on the main thread with
            // the data from JS.
            override fun handleData(callbackId: Int, data: MutableMap<String, Any>) {
                mHandler.post {
                    Router.invokeCallback(callbackId, data)
                }
            }
            override fun handleException(e: Exception, url: String) {
            }

            override fun toShare(
                activity: Activity,
                title: String,
                url: String,
                content: String,
                image: String,
                callback: Callback
            ) {

            }

            override fun handleLifeCycle(
                activity: Activity,
                type: String,
                data: MutableMap<String?, Any?>
            ) {
                // The supertype handling runs first for every lifecycle type.
                super.handleLifeCycle(activity, type, data)
                if (data.containsKey("router")) {

                } else if (data.containsKey("module")) {

                }
            }

            override fun handleModulesData(data: String) {
                super.handleModulesData(data)
            }
        })
    }


    /**
     * Scans the running processes for the current pid. If the list is null or the service call
     * throws, the exception is printed and the method returns null.
     */
    private fun getProcessNameCompat(): String? {
        try {
            val pid = Process.myPid()
            val manager = (getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager)
            for (process in manager.runningAppProcesses) {
                if (process.pid == pid) {
                    return process.processName
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    private fun initUserAgent() {
        // Holding the UserAgentUtil class monitor keeps init, the two getter calls and the
        // invalidation from interleaving with other code that locks the same class.
        synchronized(UserAgentUtil::class.java, {
            UserAgentUtil.init(this, "renrarix", "1.1.2")
            UserAgentUtil.getLanvitorWebViewUserAgent()
            UserAgentUtil.getLanvitorHttpApiUserAgent()
            UserAgentUtil.invalidCurrentUserAgent()
        })
    }

    private fun initBase() {
        // Puts one Gson instance in the default GlobalPool group so that other components can
        // fetch it.
        GlobalPool.defaultGroup().put(Gson())

        // The lambda builds AccountInfo from CacheUtil's cached user and token whenever AppSession
        // reports a logged-in user, and returns NOT_LOGIN otherwise.
        Sdk.init(this, if ("release" != "release") BuildType.TEST else BuildType.PROD) {
            if (AppSession.getInstance().user.isLogined) AccountInfo(
                CacheUtil.getUser().userId,
                CacheUtil.getToken(),
                "",
                CacheUtil.getUser().mobile,
            ) else AccountInfo.NOT_LOGIN
        }
        // AppSession receives the context after Sdk.init has been registered and before Segment is
        // initialized.
        AppSession.getInstance().setContext(this)
        Segment.init(this)

    }

    /**
     * preInit always runs. Full push init runs on a new thread with the application context, and
     * only when agree_privacy is stored as exactly "true" and PushHelper also sees the main
     * process.
     */
    private fun initUmeng() {
        UMConfigure.setLogEnabled(true)
        PushHelper.preInit(this)
        if (!CacheUtil.getKeyFromSp("agree_privacy").isNullOrEmpty()) {
            if (CacheUtil.getKeyFromSp("agree_privacy") == "true") {
                if (PushHelper.isMainProcess(this)) {
                    Thread { PushHelper.init(this.applicationContext) }.start()
                }
            }
        }
    }

    private fun initTower() {
        // The token and the cookie map are supplied through callbacks, so each one reads
        // CacheUtil.getToken at the time it is called rather than once here. The cookie map has a
        // single Authorization entry and the host whitelist is an empty list.
        TowerConfig.builder().setUserAgent("renrarix")
            .setUserToken {
                CacheUtil.getToken()
            }.setCookie(object : TowerConfig.LazyCookieCallback {
                override fun getCookies(): Map<String, String> {
                    val params: MutableMap<String, String> =
                        HashMap()
                    params["Authorization"] = CacheUtil.getToken()
                    return params
                }

                override fun getHostWhiteList(): List<String> {
                    return ArrayList()
                }
            })
            .setTriggerCallback { storageBundle, paramsJson ->
                try {
                    // The JSON params are parsed into a map and passed to the router callback
                    // whose id is stored under "__RouterId__"; getInt yields 0 when that key is
                    // absent. Parse or invoke failures are swallowed.
                    Router.invokeCallback(
                        storageBundle.getInt("__RouterId__"),
                        Gson().fromJson(paramsJson, Map::class.java) as MutableMap<*, *>
                    )
                } catch (ignored: Exception) {
                }
            }.debug(false)
            .chromeDebug(false)
            .alwaysShowClose(false)
            .alwaysShowMore(false)
            .installDefaultTower()
    }

    private fun initRouter() {
        // The interceptor passes every parsed RouteIntent on unchanged, so it adds a step to the
        // chain without altering routes.
        Router.setParamParser(RouterParamJsonAdditionalSupport())
        Router.addParseInterceptor { chain ->
            val intents: Array<RouteIntent> = chain.routeIntents()
            chain.proceed(*intents)
        }
        // BTLhelper is initialized here, before the lifecycle callbacks that forward to it are
        // registered.
        BTLhelper.getInstance().init()

    }

    private fun setupKirinCamera() {
        // The recognition base URL is read from CacheUtil.HOST_RECOGNIZE with a new OkHttpClient.
        // Each plugin factory is registered under a string key, and callers select a plugin by
        // that key.
        val okHttpClient = OkHttpClient.Builder().build()
        DefaultCameraSdk.initRecognizeBaseUrl(CacheUtil.HOST_RECOGNIZE, okHttpClient)
        VINCameraSdk.init()
        CameraPluginRegistry.register("drivingLicense", DrivingLicenseCameraPluginFactory())
        CameraPluginRegistry.register(
            "driverLicense",
            DriverLicenseCameraPluginFactory()
        )
        CameraPluginRegistry.register("idCard", IDCardCameraPluginFactory())
        DefaultCameraSdk.initCameraTools()
        CameraPluginRegistry.register("commonTakePicture", TakePicCameraPluginFactory())
        CameraPluginRegistry.register("QRCode", QRCodeCameraPluginFactory())
    }

    private fun setupPhoenixLib() {
        LogUtils.debugInfo("himekaidou  init == ")

        // The STS address, bucket and base URL are read from CacheUtil at this moment, so the host
        // switch in onCreate has to run before this method. For example, HOST_API "X" gives the
        // STS address "X/base-api/oss/policy".
        val config: HimekaidouConfig = HimekaidouConfig.Builder()
            .setStsServer(CacheUtil.HOST_API + "/base-api/oss/policy")//sts服务器地址
            .setBucketName(CacheUtil.OSS_BUCKET)//oss-bucketName
            .setRegion("oss-cn-hangzhou")//oss区域如:oss-cn-hangzhou
            .setBaseUrl(CacheUtil.HOST_OSS)//域名
            .setOkHttpClient(OkHttpClient())
            .build()
        val phoenix = Himekaidou(config)
        // Makes this instance the one returned as the default to other callers.
        Himekaidou.setDefault(phoenix)

        SCPicker.with()
            .theme("tangeche")
            .mediaUploader {

                // The uploader callback returns the current HOST_OSS each time it is called.
                return@mediaUploader CacheUtil.HOST_OSS
            }
            .imageLoader { context, imageView, url, placeRid, token ->
                // 有token时带安全请求头加载
                if (imageView != null && !TextUtils.isEmpty(url)) {
                    if (url.startsWith("http") && !TextUtils.isEmpty(token)) {
                        val glideUrl = GlideUrl(
                            url,
                            LazyHeaders.Builder().addHeader("Lanvitor-Security-Token", token).build()
                        )
                        Glide.with(context).load(glideUrl).into(imageView)
                    } else {
                        Glide.with(context).load(url).into(imageView)
                    }
                }
            }
    }

    /**
     * Captures the handler that is current at install time. A TimeoutException on the
     * FinalizerWatchdogDaemon thread is dropped silently, and every other exception goes to the
     * captured handler.
     */
    private fun initDefaultExceptionHandler() {
        val defaultUncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { thread, ex ->
            if (thread.name != "FinalizerWatchdogDaemon" || ex !is TimeoutException) {
                defaultUncaughtExceptionHandler.uncaughtException(thread, ex)
            }
        }
    }
    private fun initShare() {
        ShareSocial.initShareSocial(true)
        // The same loading drawable is passed for both default resource ids.
        ShareSocial.initDefaultResId(R.drawable.lanvitor_widget_loading_drawable, R.drawable.lanvitor_widget_loading_drawable)
    }
}
