/*
 * Lets a host app launch React Native bundles. init runs once. It stores the Application, the host
 * callbacks and the dev flag, registers lifecycle callbacks and starts a FetchUploadTask. To open
 * a screen, callers chain setters on the singleton and call startActivity. That call waits for the
 * task if it is still running, then either launches SCRNActivity when a bundle file exists under
 * the app's private directory or runs a DecompressionTask. The lifecycle callbacks keep a
 * newest-first list of weak Activity references and a started-activity count, and emit foreground
 * and background events to JS through the stored ReactNativeHost. Most other static methods
 * forward to the host's Interface or RouterInterface, with defaults when none is set.
 */
package com.lanvitor.android.sdk.naughty;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.facebook.react.modules.core.RCTNativeAppEventEmitter;
import com.facebook.react.shell.MainReactPackage;
import com.lanvitor.android.sdk.naughty.activity.SCRNActivity;
import com.lanvitor.android.sdk.naughty.activity.SCRNDebugActivity;
import com.lanvitor.android.sdk.naughty.core.DecompressionTask;
import com.lanvitor.android.sdk.naughty.core.FetchUploadTask;
import com.lanvitor.android.sdk.naughty.core.SCCBridgePackage;
import com.lanvitor.android.sdk.naughty.core.UpdaterContext;
import com.lanvitor.android.sdk.naughty.exception.RouterException;
import com.lanvitor.android.sdk.naughty.util.MapUtil;
import com.lanvitor.android.sdk.naughty.util.RNUtils;
import com.lanvitor.android.sdk.naughty.widget.menu.FloatBuilder;
import com.lanvitor.android.sdk.naughty.widget.menu.FloatWindow;
import com.lanvitor.android.sdk.naughty.widget.zxing.activity.JumpActivity;
import com.lanvitor.android.sdk.naughty.widget.zxing.activity.ZXingLibrary;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds global static configuration, set once by init, and per-launch builder state on the
 * singleton. The instance fields persist between launches, so a component name, props, orientation
 * or callback id set for one screen carries into the next launch unless it is set again.
 */
public class RNManager {

    /**
     * Intent extra keys under which startActivity and getRNDebugIntent store the callback id and
     * orientation.
     */
    public static final String KEY_CALLBACK_ID = "KEY_CALLBACK_ID";
    public static final String KEY_ORIENTATION = "KEY_ORIENTATION";

    private static Application sApplication; //Application对象

    /**
     * sIsDev gates the floating menu and the scanner display setup; sHost is stored only to be
     * returned unchanged by getCustomHost.
     */
    private static boolean sIsDev;
    private static String sHost;

    /**
     * volatile so that the double-checked locking in getInstance publishes a fully constructed
     * instance to other threads.
     */
    private static volatile RNManager sInstance;

    /**
     * Set by init and dropped by startActivity once it is seen finished; while it is non-null and
     * unfinished, launches are deferred to its completion callback.
     */
    private static FetchUploadTask sFetchUploadTask;

    /**
     * Makes every init call after the first a no-op, even one with different arguments.
     */
    private static boolean sHasInit;

    private String mComponentName;//bundle模块名
    /**
     * Starts as an immutable empty map; setProps replaces the reference with the caller's map.
     */
    private Map<String, Object> mProps = Collections.emptyMap();//传递值

    /**
     * Sent as the KEY_ORIENTATION extra and null until setOrientation is called.
     */
    private              String mOrientation;//设置屏幕旋转

    private static Interface sInterface;//宿主自定义交互接口

    /**
     * Needed only by postEvent and postNativeEvent; until setReactNativeHost is called, both
     * return without emitting.
     */
    private ReactNativeHost mReactNativeHost;

    /**
     * Defaults to 0 and is sent with every later launch until changed.
     */
    private int mCallBackId;//回调ID

    private static RouterInterface sRouterInterface;

    /**
     * Newest-started activity first. The references are weak so that destroyed activities can be
     * collected; findTargetActivityInfo removes cleared entries lazily as it scans.
     */
    private static LinkedList<WeakReference<Activity>> sActivityRecords = new LinkedList<>();//全部的Activity

    /**
     * Raised in onActivityStarted and lowered in onActivityStopped; crossing zero marks the
     * foreground/background transitions.
     */
    private static int sCount = 0;//记录启动的页面数，用于判断应用是否进入前后台

    /**
     * 初始化--参数
     *
     * @param application Application对象
     * @param anInterface 接口
     */
    public static void init(Application application, boolean isDev, Interface anInterface) {
        // A null host means getCustomHost returns null.
        init(application, isDev, null, anInterface);
    }

    /**
     * 初始化--参数
     *
     * @param application Application对象
     * @param anInterface 接口
     */
    public static void init(Application application, Interface anInterface) {
        // Defaults to non-dev mode, so no scanner setup and no floating menu.
        init(application, false, anInterface);
    }

    /**
     * 初始化
     *
     * @param application Application对象
     */
    public static synchronized void init(Application application, boolean isDev, String host, Interface anInterface) {
        // The first successful call wins; later calls leave all stored state untouched.
        if (sHasInit) return;

        sApplication = application;
        sInterface = anInterface;
        sIsDev = isDev;
        sHost = host;

        if (isDev) {
            // Scanner display options are initialized only in dev mode.
            ZXingLibrary.initDisplayOpinion(sApplication);//初始化扫码显示参数
        }

        // Only activities started after this registration are counted and tracked, so init belongs
        // in Application startup.
        sApplication.registerActivityLifecycleCallbacks(new RNLifecycleCallbacks());//监听页面生命周期
        //执行升级任务
        sFetchUploadTask = new FetchUploadTask(sApplication);
        // Runs asynchronously; startActivity later checks its status to decide whether to launch
        // now or wait.
        sFetchUploadTask.execute();
        sHasInit = true;
    }


    /**
     * 集成多个包
     */
    public static List<ReactPackage> getReactPackages() {
        // The list order is the main package, then the bridge package, then any host packages; the
        // capacity 8 is only an initial size.
        List<ReactPackage> packages = new ArrayList<>(8);
        packages.add(new MainReactPackage());
        packages.add(new SCCBridgePackage());
        //添加自定义Package
        if (sInterface != null && sInterface.getCustomPackages() != null
            && !sInterface.getCustomPackages().isEmpty()) {
            packages.addAll(sInterface.getCustomPackages());
        }
        return packages;
    }

    /**
     * 单例获取管理器对象
     */
    public static RNManager getInstance() {
        // The unsynchronized first check skips the lock once the instance exists; the second check
        // inside the lock stops two threads from both constructing one.
        if (sInstance == null) {
            synchronized (RNManager.class) {
                if (sInstance == null)
                    sInstance = new RNManager();
            }
        }
        return sInstance;
    }


    /**
     * 私有构造函数
     */
    private RNManager() {

    }

    //*********************************监听Activity生命周期*******************************************
    private static class RNLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            // In dev mode each created activity gets the floating menu, unless FloatBuilder
            // reports plugin mode or the window is already showing.
            if (sIsDev) {
                //开发模式下显示悬浮菜单
                FloatBuilder instance = FloatBuilder.getInstance();
                FloatWindow floatWindow = instance.getFloatWindow(activity);
                if (!instance.isPlugin() && floatWindow != null && !floatWindow.isShowing()) {
                    floatWindow.show();
                }
            }
        }

        @Override
        public void onActivityStarted(Activity activity) {
            // Logs the count before it is incremented.
            Log.d("test", sCount + "");
            // The event fires on the 0→1 transition, before the increment. When switching from A
            // to B, B starts (count 2) before A stops (count 1), so no foreground or background
            // event fires.
            if (sCount == 0) {
                RNManager.getInstance().postNativeEvent("ToForegroundAction");
            }
            sCount++;
            pushActivity(activity);
        }

        @Override
        public void onActivityResumed(Activity activity) {

        }

        @Override
        public void onActivityPaused(Activity activity) {

        }

        @Override
        public void onActivityStopped(Activity activity) {
            // Back at zero means no started activity remains, so the app has gone to the
            // background.
            sCount--;
            if (sCount == 0) {
                RNManager.getInstance().postNativeEvent("ToBackgroundAction");
            }
            // Untracking happens on stop, so the list holds only started activities.
            popActivity(activity);
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {

        }
    }


    //*********************************维护Activity**************************************************
    public static Application getApplication() {
        return sApplication;
    }

    private static void pushActivity(Activity activity) {
        if (activity == null || sActivityRecords == null) return;
        // offerFirst keeps the newest at the head, which currentActivity reads with getFirst.
        sActivityRecords.offerFirst(new WeakReference<>(activity));
    }

    private static void popActivity(Activity activity) {
        if (sActivityRecords == null) return;
        // When nothing matches, findTargetActivityInfo returns a fresh empty reference that is not
        // in the list, so remove leaves the list unchanged.
        sActivityRecords.remove(findTargetActivityInfo(activity, sActivityRecords));
    }

    @Nullable
    private static WeakReference<Activity> findTargetActivityInfo(@Nullable Activity activity,
                                                                  @Nullable LinkedList<WeakReference<Activity>> activityRecords) {
        if (activity == null || activityRecords == null)
            return new WeakReference<>(null);
        // Uses an explicit iterator so cleared entries can be removed during the scan without a
        // ConcurrentModificationException.
        Iterator<WeakReference<Activity>> iterator = activityRecords.iterator();
        while (iterator.hasNext()) {
            WeakReference<Activity> activityRecord = iterator.next();
            // Matches on the referent via equals. The scan stops at the first match, so cleared
            // entries after it stay until a later scan.
            if (activityRecord.get() != null && activityRecord.get().equals(activity)) {
                return activityRecord;
            } else if (activityRecord.get() == null) {
                //清理已被回收的记录
                iterator.remove();
            }
        }
        return new WeakReference<>(null);
    }

    public Activity currentActivity() {
        if (sActivityRecords == null || sActivityRecords.isEmpty())
            return null;
        // Can return null even when the list is not empty, if the head's activity has already been
        // collected.
        return sActivityRecords.getFirst().get();
    }

    //*********************************测试入口**********************************************************

    /**
     * 扫码加载bundle
     */
    public static void loadScanBundle(Context context) {
        // Opens the scanner screen with a REQUEST_TYPE extra of 1.
        Intent intent = new Intent(context, JumpActivity.class);
        intent.putExtra("REQUEST_TYPE", 1);
        context.startActivity(intent);
    }

    /**
     * 加载本地RN bundle
     */
    public static void loadLocalBundle(final Context context) {
        // The dialog needs an Activity window, so it is built on the newest tracked activity
        // rather than the given context; the method returns silently if none is tracked.
        Activity activity = RNManager.getInstance().currentActivity();
        if (activity == null) return;

        View promptsView = LayoutInflater.from(context).inflate(R.layout.naughty_view_module_prompts, null);
        final EditText inputName = (EditText) promptsView.findViewById(R.id.naughty_prompts_key);
        // Prefills the last module name saved by the click handler below.
        inputName.setText(RNUtils.getLastModuleName(context));
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("设置模块名").setView(promptsView);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                //获取EditView中的输入内容
                RNUtils.saveModuleName(context, inputName.getText().toString());
                // Saves the entered name first so the next dialog prefills it, then launches the
                // debug screen against the local server.
                RNManager.getInstance()
                    .setComponentName(inputName.getText().toString())
                    .startLocalActivity(context);
            }
        });
        builder.show();
    }


    /**
     * 加载远程bundle
     */
    public static void loadRemoteBundle(Context context, String componentName) {
        Map<String, Object> props = new HashMap<>(12);
        // Config props are newline-separated key=value lines. For "a=1\nb=x=y" only a→"1" is kept,
        // because "b=x=y" splits into three parts. Values stay strings.
        String[] paramStr = RNUtils.getConfigProps(context).split("\n");
        for (String str : paramStr) {
            String[] kv = str.split("=");
            if (kv.length == 2) {
                props.put(kv[0], kv[1]);
            }
        }
        // Callback id and orientation left from earlier builder calls still apply to this launch.
        RNManager
            .getInstance()
            .setComponentName(componentName)
            .setProps(props)
            .startActivity(context);

    }

    //*******************************************统计************************************************

    /**
     * 合并协议数据
     */
    public static void mergeProtocolData(Activity activity, String protocol, ReadableMap data, Callback callback) {
        // Appends the query string from transData to the protocol. With no host Interface nothing
        // runs and the callback is never invoked.
        parseProtocol(activity, protocol + transData(data), callback);
    }

    /**
     * 解析参数
     */
    public static String transData(ReadableMap data) {
        // Builds a query string. A JSON array becomes repeated key[]=value pairs, an empty array a
        // bare key, and any other value key=value. For example, {a:1, b:["x","y"], c:[]} gives
        // "?a=1&b[]=x&b[]=y&c", in the JSONObject's key order. Only values are URL-encoded, not
        // keys.
        String s = "";
        try {
            JSONObject arg = MapUtil.toJSONObject(data);
            Iterator<String> keys = arg.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                Object v = arg.get(key);
                if (v instanceof JSONArray) {
                    JSONArray arr = (JSONArray) v;
                    if (arr.length() == 0) s += key + "&";
                    else
                        for (int i = 0; i < arr.length(); i++) {
                            s += key + "[]=" + encodeString(arr.getString(i)) + "&";
                        }
                } else s += key + "=" + encodeString(v) + "&";
            }
        } catch (JSONException e) {
            // On a JSON error the pairs built so far are still returned.
            e.printStackTrace();
        }
        // Drops the trailing "&" and adds "?"; empty data yields "" so the protocol is left
        // unchanged.
        return s.length() > 0 ? "?" + s.substring(0, s.length() - 1) : s;
    }

    /**
     * 转码方法
     */
    public static String encodeString(Object o) {
        String value;
        try {
            // URLEncoder uses form encoding, so a space becomes "+". UTF-8 is a required charset
            // in Java, so the fallback branch returns the raw text.
            value = URLEncoder.encode(o.toString(), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            value = o.toString();
        }
        return value;
    }

    /**
     * 解析协议
     */
    private static void parseProtocol(Activity activity, String protocol, Callback callback) {
        if (sInterface != null)
            sInterface.parseProtocol(activity, protocol, callback);
    }

    /**
     * 原生分享功能
     */
    public static void toShare(Activity activity, String title, String content, String shareUrl, String imageUrl, Callback callback) {
        if (sInterface != null)
            sInterface.toShare(activity, title, content, shareUrl, imageUrl, callback);
    }

    /**
     * 处理数据
     */
    public static void handleData(int type, Map<String, Object> data) {
        if (sInterface != null)
            sInterface.handleData(type, data);
    }

    /**
     * 处理各种生命周期埋点
     */
    public static void handleLifeCycle(Activity activity, String type, Map<String, Object> data) {
        if (sInterface != null) {
            sInterface.handleLifeCycle(activity, type, data);
        }
    }


    /**
     * 获取是否为开发模式
     *
     * @return 是否为开发模式
     */
    public static boolean isDev() {
        return sIsDev;
    }

    /**
     * 获取自定义的host
     *
     * @return Host
     */
    public static String getCustomHost() {

        return sHost;
    }

    /**
     * 获取常数
     */
    public static Map<String, Object> getConstants() {
        // With no host this is an empty map, which makes getEnv throw.
        if (sInterface == null)
            return Collections.emptyMap();
        return sInterface.getConstants();
    }

    /**
     * 获取环境参数
     */
    public static String getEnv() {
        // Throws IllegalArgumentException when the constants lack an "env" key.
        if (!getConstants().containsKey("env")) {
            throw new IllegalArgumentException("缺少运行环境参数");
        }
        String env = getConstants().get("env").toString();
        String retValue;
        // Maps the env value by its string form: "2"→"prepub", "0"→"dev", and any other
        // value→"prod".
        switch (env) {
            case "2":
                retValue = "prepub";
                break;
            case "0":
                retValue = "dev";
                break;
            default:
                retValue = "prod";
                break;
        }
        return retValue;
    }

    /**
     * 获取app名--- android
     */
    public static String getAppName() {
        // The fixed fallback applies only when no host is set; a host that keeps the base
        // getAppName returns null instead.
        return sInterface != null ? sInterface.getAppName() : "naughty";
    }

    /**
     * 获取app版本--- android
     */
    public static String getAppVersion() {
        // As with getAppName, the literal applies only without a host; the base Interface returns
        // null.
        return sInterface != null ? sInterface.getAppVersion() : "1.3.84";
    }

    /**
     * 上报JS执行中捕获的异常
     *
     * @param e      捕获的异常
     * @param method 发生异常的方法
     */
    public void handleException(Exception e, String method) {
        if (sInterface != null)
            sInterface.handleException(e, method);
    }

    /**
     * 获取Host列表
     */
    public Map<String, String> handleHost() {
        // The explicit type argument gives the empty map the declared return type.
        return sInterface != null ? sInterface.handleHost() : Collections.<String, String>emptyMap();
    }

    /**
     * 将模块数据交给宿主应用处理
     *
     * @param module 模块数据
     */
    public void handleModulesData(String module) {
        if (sInterface != null)
            sInterface.handleModulesData(module);
    }


    /**
     * 是否显示loading
     */
    public boolean isShowLoading() {
        // Shows loading by default when no host is set.
        return sInterface != null ? sInterface.isShowLoading() : true;
    }

    /**
     * 主动向JS发消息
     */
    public void postEvent(String eventName, @Nullable WritableMap event) {
        // Reads the field once into a local so the null check and the use see the same host.
        ReactNativeHost reactNativeHost = mReactNativeHost;
        if (reactNativeHost == null) return;
        postEvent(reactNativeHost, eventName, event);
    }

    /**
     * 主动向JS发消息
     */
    public void postEvent(ReactNativeHost reactNativeHost, String eventName, @Nullable WritableMap event) {
        // If the React context has not been created yet, the event is dropped silently. This sends
        // through RCTDeviceEventEmitter, while postNativeEvent uses RCTNativeAppEventEmitter, so
        // JS must listen on the matching emitter.
        ReactContext reactContext = reactNativeHost.getReactInstanceManager().getCurrentReactContext();
        if (reactContext == null) return;
        reactContext
            .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
            .emit(eventName, event);
    }

    /**
     * 通知JS host列表已变更
     */
    public void syncHost() {
        String eventName = "kEventEmitterHostsListChange";
        postNativeEvent(eventName);
    }

    /**
     * 主动向JS发消息
     */
    public void postNativeEvent(String eventName) {
        ReactNativeHost reactNativeHost = mReactNativeHost;
        // Foreground and background events raised before a host is set, or before its context
        // exists, are dropped.
        if (reactNativeHost == null || reactNativeHost.getReactInstanceManager() == null)
            return;
        ReactContext reactContext = reactNativeHost.getReactInstanceManager().getCurrentReactContext();
        if (reactContext == null) return;
        // Sends the event name with a null payload.
        reactContext
            .getJSModule(RCTNativeAppEventEmitter.class)
            .emit(eventName, null);
    }

    /**
     * 设置reactNativeHost
     */
    public void setReactNativeHost(ReactNativeHost reactNativeHost) {
        this.mReactNativeHost = reactNativeHost;
    }


    //**************************************启动Activity*********************************************

    /**
     * 设置请求回调
     *
     * @param callBackId 回调ID
     * @return RNManager对象
     */
    public RNManager setCallBackId(int callBackId) {
        // Stored on the singleton, so later launches reuse it too.
        this.mCallBackId = callBackId;
        return this;
    }

    /**
     * 获取组件名
     *
     * @return 组件名
     */
    public String getComponentName() {
        // Logs on every call, including when the name is null.
        RNUtils.log("获取bundle模块名：" + mComponentName);
        return mComponentName;
    }

    /**
     * 设置组件名
     *
     * @param componentName 组件名
     * @return RNManager对象
     */
    public RNManager setComponentName(String componentName) {
        this.mComponentName = componentName;
        return this;
    }

    /**
     * 获取需要传递的属性
     *
     * @return 需要传递的属性
     */
    public Map<String, Object> getProps() {
        return mProps;
    }

    /**
     * 设置需要传递的属性
     *
     * @param props 需要传递的属性
     * @return RNManager对象
     */
    public RNManager setProps(Map<String, Object> props) {
        this.mProps = props;
        return this;
    }

    /**
     * 设置屏幕旋转
     */
    public RNManager setOrientation(String mOrientation) {
        this.mOrientation = mOrientation;
        return this;
    }


    /**
     * 启动本地模式
     *
     * @param context 启动上下文
     */
    public void startLocalActivity(Context context) {
        // Stores "localhost:8081" as the server before opening the debug screen; startActivity
        // stores "no_http_server", so the last launch mode decides the saved value.
        RNUtils.saveServer(context, "localhost:8081");
        context.startActivity(getRNDebugIntent(context));
    }

    /**
     * 启动远程debug
     */
    public void startRemoteActivity(Context context) {
        context.startActivity(getRNDebugIntent(context));
    }

    /**
     * 获取debug界面
     */
    private Intent getRNDebugIntent(Context context) {
        // NEW_TASK allows launching from a non-Activity context. CLEAR_TOP brings an existing
        // debug activity forward by clearing the activities above it. Orientation is not passed to
        // the debug screen.
        Intent intent = new Intent(context, SCRNDebugActivity.class);
        intent.putExtra(KEY_CALLBACK_ID, mCallBackId);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
            | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }

    /**
     * 获取RN界面
     */
    private Intent getRNIntent(Context context) {
        return new Intent(context, SCRNActivity.class);
    }

    /**
     * 启动普通Activity
     *
     * @param context 启动上下文
     */
    public void startActivity(Context context) {
        // Builds a fresh plain intent for each call.
        startActivity(context, getRNIntent(context));
    }


    /**
     * 启动普通Activity
     *
     * @param context 启动上下文
     * @param intent  Intent对象
     */
    public void startActivity(final Context context, final Intent intent) {
        // Marks normal, non-server mode before any launch path runs.
        RNUtils.saveServer(context, "no_http_server");
        // NEW_TASK lets an application or service context start the activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(KEY_CALLBACK_ID, mCallBackId);
        intent.putExtra(KEY_ORIENTATION, mOrientation);

        // No task means launch now. A finished task means launch and drop the reference, so later
        // launches skip this check. A running task means the launch happens in its completion
        // callback, which keeps the final context and intent.
        if (sFetchUploadTask == null) {//sFetchUploadTask为null时
            goTargetAcvity(context, intent);
        } else if (sFetchUploadTask.getStatus() == AsyncTask.Status.FINISHED) {//任务执行完
            goTargetAcvity(context, intent);
            sFetchUploadTask = null;
        } else {
            sFetchUploadTask.setOnTaskCompleted(new FetchUploadTask.OnTaskCompleted() {
                @Override
                public void onTaskCompleted() {
                    goTargetAcvity(context, intent);
                }
            });
        }
    }

    /**
     * 本地bundle存在时直接启动界面，否则先执行解压任务
     */
    public void goTargetAcvity(Context context, Intent intent) {
        // Whether the bundle file exists decides between launching and extracting.
        String filePath = getJSBundleFile();
        if (TextUtils.isEmpty(filePath)) {//本地没有bundle文件
            RNUtils.log("本地bundle不存在");
            // Runs extraction for the current component; in this branch the prepared intent is not
            // started here.
            new DecompressionTask(this, context, mComponentName).execute();
        } else {
            RNUtils.log("bundle存放路径：" + filePath);
            RNUtils.log("加载bundle信息:" + mComponentName + "_" +
                UpdaterContext.getBranchVersion(context, mComponentName));
            context.startActivity(intent);
        }
    }

    /**
     * 获取JSBundle文件路径
     *
     * @return JSBundle路径
     */
    public String getJSBundleFile() {
        // Returns null when no component name is set, which sends goTargetAcvity down the
        // extraction branch.
        if (TextUtils.isEmpty(mComponentName)) return null;
        // The path is the app-private "N3JSBundle" directory, then the component name, then
        // index.android.jsbundle; for component "home" that is .../home/index.android.jsbundle.
        // sApplication must already be set by init.
        File componentFile = new File(sApplication.getDir("N3JSBundle", Context.MODE_PRIVATE)
            .getAbsolutePath()
            + File.separator + mComponentName);

        File jsBundleFile = new File(componentFile, "index.android.jsbundle");
        // Only existence is checked, so even an empty file counts as present.
        if (jsBundleFile.exists()) {
            RNUtils.log("bundle文件大小：" + jsBundleFile.length());
            return jsBundleFile.getAbsolutePath();
        } else {
            return null;
        }
    }

    /**
     * 设置路由接口
     */
    public static void setRouterInterface(RouterInterface routerInterface) {
        RNManager.sRouterInterface = routerInterface;
    }

    /**
     * 发送路由数据
     */
    public static void handleRouterData(String modulerName, String paramsStr) {
        // Unlike the other forwarding methods, a missing router is an error: it throws
        // RouterException instead of doing nothing.
        if (sRouterInterface == null) {
            throw new RouterException("bundle 中存在 router信息，请调用 RNManager.setRouterInterface()");
        }
        // Passes the module name and the raw parameter string through unparsed.
        sRouterInterface.handleData(modulerName, paramsStr);
    }

    /**
     * 路由数据返回完成标识
     */
    public static void completeRouterData() {
        // Without a router this does nothing silently.
        if (sRouterInterface == null) return;
        sRouterInterface.onComplete();
    }

    /**
     * 路由数据接口
     */
    public interface RouterInterface {

        /**
         * Receives each module name with its parameter string, as passed by handleRouterData.
         */
        void handleData(String modulerName, String paramsStr);

        /**
         * Called by completeRouterData to signal that all router data has been sent.
         */
        void onComplete();
    }


    /**
     * 抽象基类，用于自定义交互
     */
    public static abstract class Interface {

        /**
         * 获取常数
         */
        public Map<String, Object> getConstants() {
            // The empty default makes getEnv throw unless the host overrides this and supplies
            // "env".
            return Collections.emptyMap();
        }

        /**
         * 获取App名字
         */
        public String getAppName() {
            // The null default is passed through unchanged by RNManager.getAppName.
            return null;
        }

        /**
         * 获取App版本
         */
        public String getAppVersion() {
            return null;
        }

        /**
         * 处理异常
         *
         * @param e      捕获异常
         * @param method 发生异常方法
         */
        public void handleException(Exception e, String method) {
        }

        /**
         * 自定义RN界面处理host等功能
         *
         * @return host列表
         */
        public Map<String, String> handleHost() {
            // The empty default means handleHost yields no hosts.
            return Collections.emptyMap();
        }

        /**
         * 处理模块数据
         *
         * @param modulesData 模块数据
         */
        public void handleModulesData(String modulesData) {

        }

        /**
         * 自定义ModuleList
         *
         * @return ModuleList
         */
        public List<ReactPackage> getCustomPackages() {
            // The empty default means getReactPackages adds nothing beyond its built-in packages.
            return Collections.emptyList();
        }

        /**
         * 是否显示loading
         *
         * @return 是否显示loading
         */
        public boolean isShowLoading() {
            // Loading is shown unless the host overrides this.
            return true;
        }

        /**
         * 解析协议
         */
        public void parseProtocol(Activity activity, String goalUrl, Callback callback) {

        }

        /**
         * 原生分享功能
         */
        public void toShare(Activity activity, String title, String content, String shareUrl, String imageUrl, Callback callback) {

        }

        /**
         * 数据处理
         *
         * @param type 类型
         * @param data 数据
         */
        public void handleData(int type, Map<String, Object> data) {

        }

        /**
         * 处理各种生命周期埋点
         */
        public void handleLifeCycle(Activity activity, String type, Map<String, Object> data) {

        }


    }

}
