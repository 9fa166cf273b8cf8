/*
 * Sets up heat-map recording: it wraps the application's base context, decides per process whether
 * recording runs, applies remote configuration and turns touches on wrapped views into stored
 * events. The expected order is hookApplicationContext from attachBaseContext, then a Builder
 * ending in init(), which stores the builder and, in the main process, runs initInner to save the
 * hook mode, apply defaultEnable, start logging and, outside DEMO mode, fetch configuration and
 * register uploads. Static state (isEnable, sBuilder, the two contexts, the write lists, entry
 * points and their stack) is set at init, changed by the configuration callback and read by the
 * check methods. Lifecycle callbacks hook resumed activities and track entry-point activities,
 * while TouchEventCallbackImpl passes touches on found views to OptionNativeEventOpt.
 */
package com.lanvitor.android.sdk.heatmap.lib;

import android.app.Activity;
import android.app.Application;
import android.app.Fragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

import com.lanvitor.android.sdk.dataupload.collect.CollectPlugin;
import com.lanvitor.android.sdk.dataupload.upload.CollectBehavior;
import com.lanvitor.android.sdk.dataupload.upload.UploadManager;
import com.lanvitor.android.sdk.heatmap.lib.app.MerApplication;
import com.lanvitor.android.sdk.heatmap.lib.model.HeatMapUploadModel;
import com.lanvitor.android.sdk.heatmap.lib.util.HookHelper;
import com.lanvitor.android.sdk.heatmap.lib.util.Logger;
import com.lanvitor.android.sdk.heatmap.lib.util.ViewUtils;
import com.lanvitor.android.sdk.heatmap.lib.view.IgnoreWrapperList;
import com.lanvitor.android.sdk.heatmap.lib.widget.FloatBuilder;
import com.lanvitor.android.sdk.heatmap.lib.wrapper.WrapperContext;
import com.lanvitor.android.sdk.heatmap.lib.wrapper.WrapperLayoutManager;
import com.lanvitor.datacenter_setting.Callback;
import com.lanvitor.datacenter_setting.DataCenterSetting;
import com.lanvitor.datacenter_setting.data.vo.Configuration;

import java.util.HashSet;
import java.util.Set;
import java.util.Stack;

/**
 *
 * 描述：程序入口类, 用于反射前的处理
 *
 */
public class HeatMapHelper {
    private final static String TAG = "HeatMap";

    private final static String TAG_EVENT = "HeatMap-Event";
    private final static String TAG_VIEW = "HeatMap-View";
    private final static String TAG_LIFECYCLE = "HeatMap-LifeCycle";
    private final static String TAG_CFG = "HeatMap-Cfg";

    /**
     * Starts true so hookApplicationContext can wrap the context before init runs; initInner
     * resets it to defaultEnable and the configuration callback may change it again.
     */
    private static boolean isEnable = true;
    /**
     * Stays null until init; every static setter and check that reads it treats null as "feature
     * off", so calls made before init change nothing.
     */
    private static Builder sBuilder = null;
    /**
     * Held so unInitHeatMap can unregister the same instance that initHeatMap registered.
     */
    private static Application.ActivityLifecycleCallbacks sLifeCallback = null;

    // 原始的Context
    private static Context sOriginContext = null;
    // Hook后的context
    private static Context sHookContext = null;

    /**
     * Class names read by the checks: sWriteList holds activities, sWriteListF platform fragments
     * and sWriteListFv4 androidx fragments. Entries only accumulate, and being sets they absorb
     * duplicates.
     */
    private static Set<String> sWriteList = new HashSet<String>();
    private static Set<String> sWriteListF = new HashSet<String>();
    private static Set<String> sWriteListFv4 = new HashSet<String>();
    /**
     * sEnterPoint names the activities that open an entry scope; sEnterActStack holds those
     * currently alive, pushed on create and popped on destroy.
     */
    private static Set<String> sEnterPoint = new HashSet<String>();
    private static Stack<String> sEnterActStack = new Stack<String>();

    static {
        // webview下面的子类不能hook
        IgnoreWrapperList.addNotWrapperInfo(WebView.class);
    }

    /**
     * The type code of the chosen constant is what onActivityResumed hands to the floating window
     * in admin mode.
     */
    public static enum UserType {
        LANVITOR("lanvitor", "大风车用户"),
        CHENIU("cheniu", "车牛用户"),
        BUYER("buyer", "C端用户"),
        INTRA_OPERATOR("intra_operator", "内部用户"),
        CUSTOMER("customer", "搜车客户");

        private String type;
        private String desc;

        UserType(String type, String desc){
            this.type = type;
            this.desc = desc;
        }

        public String type(){
            return type;
        }

        public String desc(){
            return desc;
        }
    }

    /**
     * Startup initialize
     *
     * @param hookContext 不可以是一个WrapperContext，否则会导致递归
     */
    public static Context hookApplicationContext(Context hookContext) {
        // When disabled nothing is stored, so both contexts stay null and whenGetBaseContext later
        // returns whatever it is given.
        if (!isEnable){
            return hookContext;
        }

        // The unwrapped context is kept so getOriginContext and whenGetBaseContext can hand it
        // back instead of the wrapper.
        sOriginContext = hookContext;

        // hookBaseContext for other application by this context
        hookContext = HookHelper.hookContext(hookContext, WrapperContext.Type.APPLICATION);
        sHookContext = hookContext;
        return hookContext;
    }

    /**
     * Picks which base context a caller sees: the given one before hooking, the original when
     * disabled, otherwise whichever HookHelper.judgeIfNeedBaseContext selects for this call.
     */
    public static Context whenGetBaseContext(Context context) {
        // 是否允许先获取BaseContext返回值
        if (sHookContext == null ||
                sOriginContext == null){
            return context;
        }

        if (!isEnable) {
            return sOriginContext;
        }

        // The choice is made on every call, so one caller can get the original context while
        // another gets the wrapper.
        if (HookHelper.judgeIfNeedBaseContext()) {
            context = sOriginContext;
        } else {
            context = sHookContext;
        }

        return context;
    }

    /**
     * Returns the unwrapped context once hookApplicationContext has run; before that the argument
     * comes back unchanged.
     */
    public static Context getOriginContext(Context context) {
        if (sOriginContext != null){
            context = sOriginContext;
        }

        return context;
    }

    /**
     * These setters write into the live builder and are what the configuration callback uses to
     * flip the gates after init; before init they are ignored.
     */
    public static void setEnableWriteList(boolean enableWriteList) {
        if (sBuilder != null) {
            sBuilder.enableWriteList = enableWriteList;
        }
    }

    public static void setEnableEnterPoint(boolean enableEnterPoint) {
        if (sBuilder != null) {
            sBuilder.enableEnterPoint = enableEnterPoint;
        }
    }

    public static void setEnableFragmentWriteList(boolean enableFragmentWriteList) {
        if (sBuilder != null) {
            sBuilder.enableFragmentWriteList = enableFragmentWriteList;
        }
    }

    /**
     * All three gates must pass. With the write list off, any object passes that gate; with it on,
     * an Activity passes only if its class name is in sWriteList. The entry-point gate then needs
     * a non-empty entry stack only when entry points are on.
     */
    public static boolean checkCondition(Object object) {
        return isHeatMapInit()
                && checkWriteList(object)
                && checkEnterPoint(object);
    }

    /**
     * Gates only on whether recording is enabled and the context was hooked, skipping the write
     * lists and entry points.
     */
    public static boolean checkConditionEx() {
        return isHeatMapInit();
    }

    public static boolean checkFragmentEx() {
        return isHeatMapInit()
                && isEnableFragmentWriteList();
    }

    /**
     * Unlike checkFragmentEx this does not check initialisation; with the fragment list off it
     * returns false whatever the set holds.
     */
    public static boolean checkFragment(Fragment fragment) {
        return isEnableFragmentWriteList()
                && sWriteListF.contains(fragment.getClass().getName());
    }

    public static boolean checkFragmentV4(androidx.fragment.app.Fragment fragment) {
        return isEnableFragmentWriteList()
                && sWriteListFv4.contains(fragment.getClass().getName());
    }

    /**
     * Forwards to the builder's callback; before init there is no builder and the error is
     * dropped.
     */
    public static void reportError(Throwable ex) {
        if (sBuilder != null) {
            sBuilder.heatmapCallback.onError(ex);
        }
    }

    public static void logToReport(int level, String s) {
        if (sBuilder != null) {
            sBuilder.heatmapCallback.onLog(level, s);
        }
    }

    /**
     * Both conditions are needed: isEnable alone is true before any hook, so sHookContext proves
     * hookApplicationContext wrapped a context.
     */
    private static boolean isHeatMapInit() {
        return isEnable && sHookContext != null;
    }

    private static boolean isEnableFragmentWriteList() {
        return sBuilder != null && sBuilder.enableFragmentWriteList;
    }

    /**
     * The argument is not consulted; the result is true whenever any entry-point activity is on
     * the stack.
     */
    private static boolean isInEnterPoint(Object object) {
        return !sEnterActStack.isEmpty();
    }

    private static boolean isEnableEnterPoint() {
        return sBuilder != null && sBuilder.enableEnterPoint;
    }

    private static boolean checkEnterPoint(Object object) {
        return !isEnableEnterPoint() || isInEnterPoint(object);
    }

    private static boolean isEnableWriteList() {
        return sBuilder != null && sBuilder.enableWriteList;
    }

    /**
     * Only activities are filtered; any other object, such as a view or fragment, passes this
     * gate.
     */
    private static boolean isInWriteList(Object object) {
        if (object instanceof Activity) {
            return sWriteList.contains(object.getClass().getName());
        }
        return true;
    }

    private static boolean checkWriteList(Object object) {
        return !isEnableWriteList() || isInWriteList(object);
    }

    /**
     * Both fragment flavours forward to HookHelper.hookFragment with false and a flag telling
     * whether the fragment has no view yet.
     */
    public static void hookFragment(androidx.fragment.app.Fragment currentFragment, View view) {
        HookHelper.hookFragment(currentFragment, false, view == null);
    }

    public static void hookFragment(Fragment currentFragment, View view) {
        HookHelper.hookFragment(currentFragment, false, view == null);
    }

    /**
     * 忽略Activity, 不做处理
     *
     * @param activity 被忽略的Activity
     */
    public static void ignoreActivity(Activity activity) {
        // Registers the runtime class of the instance, so a subclass instance excludes that
        // subclass rather than its declared parent.
        IgnoreWrapperList.notWrapActivity(activity.getClass());
    }

    public static void ignoreActivity(Class<? extends Activity> activityClass) {
        IgnoreWrapperList.notWrapActivity(activityClass);
    }

    /**
     * 忽略Fragment, 不做处理
     *
     * @param fragment 被忽略的Fragment
     */
    public static void ignoreFragment(Fragment fragment) {
        IgnoreWrapperList.notWrapFragment(fragment.getClass());
    }

    public static void ignoreFragment(Class<? extends Fragment> fragmentClass) {
        IgnoreWrapperList.notWrapFragment(fragmentClass);
    }

    public static void ignoreFragment(androidx.fragment.app.Fragment fragment) {
        IgnoreWrapperList.notWrapFragment(fragment.getClass());
    }

    public static void ignoreFragmentV4(Class<? extends androidx.fragment.app.Fragment> fragmentClass) {
        IgnoreWrapperList.notWrapFragment(fragmentClass);
    }

    public static void ignoreComponent(String componentName) {
        IgnoreWrapperList.notWrapComponent(componentName);
    }

    /**
     * 忽略布局名称, 不做处理
     *
     * @param isSuffix    是否为布局名称的后缀
     * @param layoutName  被忽略的Layout名称
     * @param activityVer Layout对应的Activity的版本号
     */
    public static void ignoreLayoutName(
            boolean isSuffix,
            String layoutName,
            int activityVer) {

        // A suffix entry goes to notWrapLayoutSuffix and a full name to notWrapLayoutFull, both
        // carrying the activity version.
        if (isSuffix) {
            IgnoreWrapperList.notWrapLayoutSuffix(layoutName, activityVer);
        } else {
            IgnoreWrapperList.notWrapLayoutFull(layoutName, activityVer);
        }
    }

    /**
     * 忽略控件ViewGroup信息, 不做处理
     *
     * @param clazz 控件类型信息
     */
    public static void ignoreViewGroup(Class<? extends View> clazz) {
        IgnoreWrapperList.addNotWrapperInfo(clazz);
    }

    public static void ignoreViewGroup(String clazz) {
        IgnoreWrapperList.addNotWrapperInfo(clazz);
    }

    /**
     * These only add; nothing in this class removes an entry, so configuration delivered twice
     * merges rather than replaces.
     */
    public static void addEnterPoint(String fullName) {
        sEnterPoint.add(fullName);
    }

    public static void addWriteList(String fullName) {
        sWriteList.add(fullName);
    }

    public static void addFragmentWriteList(String fullName) {
        sWriteListF.add(fullName);
    }

    public static void addFragmentV4WriteList(String fullName) {
        sWriteListFv4.add(fullName);
    }

    /**
     * Stores the builder, works out the Application, then initialises fully in the main process
     * and only logging plus uploads elsewhere; the service starts in every process unless a
     * MerApplication disabled heat maps.
     */
    public static void init(Builder builder) {
        // Admin mode always records from the start, whatever the caller set for defaultEnable.
        if (builder.hookMode == HookHelper.HookMode.ADMIN) {
            builder.defaultEnable = true;
        }
        sBuilder = builder;

        // With all three per-component adapters off, the global adapter switch is cleared too, so
        // enableHeatMap passes false for it.
        if (!builder.isReflectAdaptActivity &&
                !builder.isReflectAdaptFragment &&
                !builder.isReflectAdaptFragmentV4){
            builder.isEnableReflectAdapt = false;
        }

        Application application = null;
        Context context = builder.context;

        // The builder may hold any context; anything that is not already the Application is
        // resolved through getApplicationContext and cast.
        if (context instanceof Application){
            application = (Application) context;
        } else {
            application = (Application) context.getApplicationContext();
        }

        boolean isInitHeatMap = true;

        // A MerApplication decides for itself whether heat maps run and which process is main; if
        // it disables them, even the service is skipped.
        if (application instanceof MerApplication){
            // Does not disable heat map?
            boolean disableHeatMap = ((MerApplication) application).disableHeatMap();

            isInitHeatMap = !disableHeatMap;

            if (disableHeatMap){
                Log.w(TAG, "[Warning] " + application.getClass().getName() + " disableHeatMap return true, HeatMap disabled");
            } else {
                // Is main process?
                if (((MerApplication) application).isMainProcess()){
                    // Only the main process gets hooks, configuration and lifecycle callbacks;
                    // other processes still init Logger and register uploads.
                    initInner(builder, application);
                } else {
                    // 初始化Log
                    Logger.init(application, builder.logLevel);

                    // 初始化上传, 热图是多进程的
                    initDataUpload(application);

                    Log.i(TAG, "[Attention] Ignore current process " + android.os.Process.myPid() + ", It not main process");
                }
            }
        } else {
            // if your application not extends from MerApplication, you should check baseContext.
            // a bad example:
            // 1. application attach hook baseContext
            // 2. MultiDex.install(application) ; -- getBaseContext
            // 3. application attach inner dex file ;
            // 4. application for get instance with unknown type, whatever, starting activity process, you will get the wrong type.
            // ------------
            // a good example: call hookBaseContext in attachBaseContext
            Context baseContext = application.getBaseContext();
            // Without MerApplication the context must already have been wrapped, so
            // hookApplicationContext has to run in attachBaseContext before init, or this throws.
            if (!(baseContext instanceof WrapperContext)){
                throw new RuntimeException("Please extend MerApplication or call hookBaseContext in attachBaseContext");
            }

            boolean isMainProcess = true;

            // When the flag is off every process counts as main. When on, the process name must
            // equal the package name: package "a.b" with process "a.b:remote" is not main.
            if (MerApplication.CHECK_MAIN_PROCESS) {
                String processName = HeatMapUtil.getProcessName(context, android.os.Process.myPid());
                isMainProcess = context.getPackageName().equals(processName);
            }

            if (isMainProcess){
                // Init in base context
                initInner(builder, application);
            } else {
                // 初始化Log
                Logger.init(application, builder.logLevel);

                // 初始化上传, 热图是多进程的
                initDataUpload(application);

                Log.i(TAG, "[Attention] Ignore current process " + android.os.Process.myPid() + ", It not main process");
            }
        }

        // init unless the application disabled heat map
        if (isInitHeatMap) {
            // Runs for main and other processes alike, since isInitHeatMap is false only when a
            // MerApplication disabled heat maps.
            HeatMapService.init(application, builder.isDebug, builder.isLimitNetFailTime);
        }
    }

    /**
     * Reads back the mode saved by saveInitConf, matching on enum ordinals.
     */
    static HookHelper.HookMode getHookMode(Context application){
        // Get the hook mode saved by saveInitConf
        SharedPreferences dataSp = application.getSharedPreferences("com.lanvitor.android.sdk.heatmap.lib", 0);
        // A missing key gives -1, which matches no mode, so a fresh install reports USER.
        int hookModeInt = dataSp.getInt("HeatMap.HookMode", -1);

        if (HookHelper.HookMode.ADMIN.ordinal() == hookModeInt){
            return HookHelper.HookMode.ADMIN;
        } else if (HookHelper.HookMode.DEMO.ordinal() == hookModeInt){
            return HookHelper.HookMode.DEMO;
        } else {
            return HookHelper.HookMode.USER;
        }
    }
    
    /**
     * Sets isEnable and saves the mode before switching hooks on or off, so the lifecycle and
     * touch callbacks start from the builder's default.
     */
    private static void initInner(Builder builder, Application application) {
        isEnable = builder.defaultEnable;

        saveInitConf(builder, application);

        // 设置运行模式
        HookHelper.enableHookMode(builder.hookMode);

        // 更新默认状态
        if (builder.defaultEnable) {
            // This sets the default state; the configuration callback later compares its result
            // against defaultEnable and toggles only when they differ.
            enableHeatMap(application);
        }else {
            disableHeatMap(application);
        }

        // 初始化Log
        Logger.init(application, builder.logLevel);

        // demo 模式不走统计数据
        if (builder.hookMode != HookHelper.HookMode.DEMO) {
            // 初始化DCS
            initDCSetting(application, builder);

            // 初始化上传
            initDataUpload(application);
        }
    }

    /**
     * Fetches configuration and, on success, rewrites the write lists, entry points, block lists
     * and isEnable, then brings hooks in line with the final isEnable. sBuilder is already set by
     * init, so the static setters take effect here.
     */
    private static void initDCSetting(final Application application, final Builder builder) {
        DataCenterSetting.getInstance().getConfiguration(
                new Callback() {

                    @Override
                    public void onSuccess(Configuration configuration) {
                        // A null configuration resets isEnable to the default; heatmap false
                        // disables recording; otherwise heatMapCfg is applied section by section.
                        if (configuration != null) {
                            if (configuration.heatmap) {
                                if (configuration.heatMapCfg != null) {
                                    // 开关入口
                                    if (configuration.heatMapCfg.enableEnterPoint) {
                                        // Turning a gate on loads its list as well; turning it off
                                        // leaves earlier entries in the set but the gate ignores
                                        // them.
                                        Logger.i(TAG_CFG, "enableEnterPoint > true");
                                        setEnableEnterPoint(true);
                                        if (configuration.heatMapCfg.enterPoints != null) {
                                            for (String entry : configuration.heatMapCfg.enterPoints) {
                                                Logger.d(TAG_CFG, "enterPoint -> " + entry);
                                                addEnterPoint(entry);
                                            }
                                        }
                                    } else {
                                        Logger.i(TAG_CFG, "enableEnterPoint > false");
                                        setEnableEnterPoint(false);
                                    }

                                    // 开关Activity
                                    if (configuration.heatMapCfg.enableWriteListA) {
                                        Logger.i(TAG_CFG, "enableWriteListA > true");
                                        setEnableWriteList(true);
                                        if (configuration.heatMapCfg.writeListA != null) {
                                            for (String entry : configuration.heatMapCfg.writeListA) {
                                                Logger.d(TAG_CFG, "writeListA -> " + entry);
                                                addWriteList(entry);
                                            }
                                        }
                                    } else {
                                        Logger.i(TAG_CFG, "enableWriteListA > false");
                                        setEnableWriteList(false);
                                    }

                                    // 开关Fragment
                                    if (configuration.heatMapCfg.enableWriteListF) {
                                        // One switch governs both fragment lists, platform and
                                        // androidx, which load one after the other.
                                        Logger.i(TAG_CFG, "enableWriteListF > true");
                                        setEnableFragmentWriteList(true);

                                        if (configuration.heatMapCfg.writeListF != null) {
                                            for (String entry : configuration.heatMapCfg.writeListF) {
                                                Logger.d(TAG_CFG, "writeListF -> " + entry);
                                                addFragmentWriteList(entry);
                                            }
                                        }
                                        if (configuration.heatMapCfg.writeListFv4 != null){
                                            for (String entry : configuration.heatMapCfg.writeListFv4) {
                                                Logger.d(TAG_CFG, "writeListFv4 -> " + entry);
                                                addFragmentV4WriteList(entry);
                                            }
                                        }
                                    } else {
                                        Logger.i(TAG_CFG, "enableWriteListF > false");
                                        setEnableFragmentWriteList(false);
                                    }

                                    // 屏蔽view
                                    if (configuration.heatMapCfg.blackListV != null) {
                                        // Each class name is excluded from wrapping by name, the
                                        // same route as ignoreViewGroup(String).
                                        for (String clazz : configuration.heatMapCfg.blackListV) {
                                            Logger.d(TAG_CFG, "blackListV -> " + clazz);
                                            ignoreViewGroup(clazz);
                                        }
                                    }

                                    // 屏蔽layout
                                    if (configuration.heatMapCfg.blackListL != null) {
                                        for (String layoutName : configuration.heatMapCfg.blackListL) {
                                            Logger.d(TAG_CFG, "blackListL -> " + layoutName);
                                            // An entry containing ":" is registered as a full
                                            // layout name and any other entry as a suffix;
                                            // Integer.MAX_VALUE is passed as the activity version.
                                            if (layoutName.contains(":")) {
                                                ignoreLayoutName(false, layoutName, Integer.MAX_VALUE);
                                            } else {
                                                ignoreLayoutName(true, layoutName, Integer.MAX_VALUE);
                                            }
                                        }
                                    }

                                    // 屏蔽Fragment
                                    if (configuration.heatMapCfg.blackListF != null) {
                                        // Fragment, androidx fragment and activity block lists all
                                        // go through ignoreComponent by class name.
                                        for (String fragment : configuration.heatMapCfg.blackListF) {
                                            Logger.d(TAG_CFG, "blackListF -> " + fragment);
                                            ignoreComponent(fragment);
                                        }
                                    }

                                    // 屏蔽Fragment
                                    if (configuration.heatMapCfg.blackListFv4 != null) {
                                        for (String fragment : configuration.heatMapCfg.blackListFv4) {
                                            Logger.d(TAG_CFG, "blackListFv4 -> " + fragment);
                                            ignoreComponent(fragment);
                                        }
                                    }

                                    // 屏蔽Activity
                                    if (configuration.heatMapCfg.blackListA != null) {
                                        for (String activity : configuration.heatMapCfg.blackListA) {
                                            Logger.d(TAG_CFG, "blackListA -> " + activity);
                                            ignoreComponent(activity);
                                        }
                                    }

                                    // 开关机型
                                    if (configuration.heatMapCfg.enableWriteListM) {
                                        // Applied only when the model switch is on and the list is
                                        // present; otherwise isEnable keeps its earlier value.
                                        if (configuration.heatMapCfg.writeListM != null) {
                                            // This local shadows the static field, which is why
                                            // the assignment below names HeatMapHelper.isEnable
                                            // explicitly.
                                            boolean isEnable = false;
                                            for (String model : configuration.heatMapCfg.writeListM) {
                                                Logger.d(TAG_CFG, "writeListM -> " + model);
                                                if (model.equalsIgnoreCase(Build.MODEL)) {
                                                    isEnable = true;
                                                }
                                            }
                                            // True only if some entry equals Build.MODEL ignoring
                                            // case: device "Pixel 5" with list ["pixel 5"] sets
                                            // true, an empty list sets false.
                                            HeatMapHelper.isEnable = isEnable;
                                        }
                                    }

                                    // 屏蔽机型
                                    if (configuration.heatMapCfg.blackListM != null) {
                                        boolean isDisable = false;
                                        for (String model : configuration.heatMapCfg.blackListM) {
                                            Logger.d(TAG_CFG, "blackListM -> " + model);
                                            if (model.equalsIgnoreCase(Build.MODEL)) {
                                                isDisable = true;
                                            }
                                        }
                                        // The model block list runs after the model allow list and
                                        // keeps its result when the allow list was applied. A device
                                        // on the block list ends disabled, and a device absent from
                                        // it ends enabled unless the allow list excluded it.
                                        HeatMapHelper.isEnable = !isDisable && (HeatMapHelper.isEnable
                                                || !(configuration.heatMapCfg.enableWriteListM && configuration.heatMapCfg.writeListM != null));
                                    }
                                }
                            } else {
                                // Remote config switched heat maps off: recording stops whatever
                                // the builder asked.
                                Logger.w(TAG_CFG, "=== Config center disable heatmap ===");
                                HeatMapHelper.isEnable = false;
                                // Hooks are torn down here only when defaultEnable is true,
                                // because only then did initInner switch them on.
                                if (builder.defaultEnable){
                                    disableHeatMap(application);
                                }
                            }
                        } else {
                            // Missing configuration falls back to the builder default rather than
                            // leaving a value earlier code changed.
                            HeatMapHelper.isEnable = builder.defaultEnable;
                        }

                        // Admin模式强制开启（忽略配置中心关闭掉）
                        if (builder.hookMode == HookHelper.HookMode.ADMIN){
                            // Runs after every branch, so admin mode stays on even when remote
                            // config disabled heat maps.
                            HeatMapHelper.isEnable = true;
                        }

                        // 更改默认值
                        if (HeatMapHelper.isEnable != builder.defaultEnable){
                            // initInner already applied defaultEnable, so a change is made only
                            // when the result differs. Example: defaultEnable false, blackListM
                            // ["X"], device "Y" with no allow list gives !false && (false || true)
                            // = true, so enableHeatMap runs.
                            if (HeatMapHelper.isEnable){
                                enableHeatMap(application);
                            } else {
                                disableHeatMap(application);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        // On failure nothing is touched, so the state initInner set from
                        // defaultEnable stays.
                        Logger.w(TAG, "getConfiguration failure");
                        Logger.w(TAG, throwable);
                    }
                },
                false,
                true
        );
    }

    /**
     * Needs sBuilder, which init stores before initInner can call this; the reflect flags are
     * copied into HookHelper before hooks are registered.
     */
    private static void enableHeatMap(Application application){
        Logger.i(TAG, "enableHeatMap()");
        HookHelper.setEnableReflectAdapt(sBuilder.isEnableReflectAdapt);
        HookHelper.setReflectAdaptActivity(sBuilder.isReflectAdaptActivity);
        HookHelper.setReflectAdaptFragment(sBuilder.isReflectAdaptFragment);
        HookHelper.setReflectAdaptFragmentV4(sBuilder.isReflectAdaptFragmentV4);
        initHeatMap(application);

        // Starts the service with the builder's debug and network-failure-limit flags.
        HeatMapService.init(application, sBuilder.isDebug, sBuilder.isLimitNetFailTime);
    }

    /**
     * Mirrors enableHeatMap: reflect adapters off, touch and lifecycle callbacks removed, then the
     * service stopped.
     */
    private static void disableHeatMap(Application application){
        Logger.i(TAG, "disableHeatMap()");
        HookHelper.setEnableReflectAdapt(false);
        HookHelper.setReflectAdaptActivity(false);
        HookHelper.setReflectAdaptFragment(false);
        HookHelper.setReflectAdaptFragmentV4(false);
        unInitHeatMap(application);

        // Stop and destroy service
        HeatMapService.unInit(application);
    }

    /**
     * Runs in the main process and in every other process that init reaches, so each one registers
     * the upload plugin.
     */
    private static void initDataUpload(Application application) {
        UploadManager.register(new CollectPlugin<HeatMapUploadModel>() {
            @Override
            public String pluginCode() {
                // Fixed code identifying this plugin to UploadManager.
                return "10007";
            }

            @Override
            public void onTriggered(Application application, CollectBehavior<HeatMapUploadModel> collectBehavior) {
                // 在此无需做任何操作，只需要添加完plugin即可
            }
        });

    }

    /**
     * The stored value is the enum ordinal, so getHookMode stays correct only while HookMode keeps
     * its constants in the same order.
     */
    private static void saveInitConf(Builder builder, Application application){
        SharedPreferences.Editor dataEdit = application.getSharedPreferences("com.lanvitor.android.sdk.heatmap.lib",
                Activity.MODE_PRIVATE)
                .edit();

        dataEdit.putInt("HeatMap.HookMode", builder.hookMode.ordinal());
        // apply updates the in-memory preferences at once and writes to disk in the background.
        dataEdit.apply();
    }

    /**
     * Touch events and activity lifecycle are the two inputs that drive recording once enabled.
     */
    private static void initHeatMap(Application application) {
        HookHelper.setGlobalTouchEventCallback(new TouchEventCallbackImpl(application));
        // The assignment inside the call keeps the registered instance so it can be unregistered
        // later.
        application.registerActivityLifecycleCallbacks(sLifeCallback = new ActivityLifecycleCallbacksImpl());
    }

    private static void unInitHeatMap(Application application) {
        HookHelper.setGlobalTouchEventCallback(null);
        application.unregisterActivityLifecycleCallbacks(sLifeCallback);
        // Cleared so a later enable registers a fresh instance.
        sLifeCallback = null;
    }

    /**
     * Forwards start, resume, pause and stop to the layout manager, hooks activities on resume
     * where needed, shows the admin floating window, and keeps the entry-point stack in step with
     * entry activities.
     */
    private static class ActivityLifecycleCallbacksImpl implements Application.ActivityLifecycleCallbacks{
        /**
         * One shared WrapperLayoutManager instance receives every forwarded lifecycle step.
         */
        private WrapperLayoutManager mLayoutMgr = WrapperLayoutManager.getInstance();

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            String actClaName = activity.getClass().getName();
            Logger.v(TAG_LIFECYCLE, "onActivityCreated("+actClaName+")");
            // Only listed activities are pushed, and only while entry points are enabled; others
            // leave the stack unchanged.
            if (isEnableEnterPoint() && sEnterPoint.contains(actClaName)){
                Logger.d(TAG_LIFECYCLE, "pushEnterAct("+actClaName+")");
                sEnterActStack.push(actClaName);
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {
            // The layout manager is told first, before any hooking below.
            mLayoutMgr.onActivityResumed(activity);
            Logger.v(TAG_LIFECYCLE, "onActivityResumed("+activity.getClass().getName()+")");
            // Hooks on resume only if the activity was not already handled,
            // HookHelper.IS_DEGRADE_PROCESS is set, and the activity is not excluded;
            // ViewUtils.attach runs before hookActivity.
            if (!HookHelper.checkObject(activity) && HookHelper.IS_DEGRADE_PROCESS && !HookHelper.isDoNotWrapper(activity)){
                ViewUtils.attach(activity);
                HookHelper.hookActivity(activity);
            }

            // In admin mode every resumed activity shows the floating window, labelled with the
            // builder's user type when one was set.
            if (HookHelper.isAdminMode()){
                FloatBuilder instance = FloatBuilder.getInstance();

                if (HeatMapHelper.sBuilder != null && HeatMapHelper.sBuilder.userType != null) {
                    instance.setUserType(HeatMapHelper.sBuilder.userType.type);
                }

                instance.getFloatWindow(activity).show();
            }
        }

        @Override
        public void onActivityStarted(Activity activity) {
            mLayoutMgr.onActivityStarted(activity);
            Logger.v(TAG_LIFECYCLE, "onActivityStarted("+activity.getClass().getName()+")");
        }

        @Override
        public void onActivityPaused(Activity activity) {
            mLayoutMgr.onActivityPaused(activity);
            Logger.v(TAG_LIFECYCLE, "onActivityPaused("+activity.getClass().getName()+")");
        }

        @Override
        public void onActivityStopped(Activity activity) {
            mLayoutMgr.onActivityStopped(activity);
            Logger.v(TAG_LIFECYCLE, "onActivityStopped("+activity.getClass().getName()+")");
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            Logger.v(TAG_LIFECYCLE, "onActivitySaveInstanceState("+activity.getClass().getName()+")");
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            String actClaName = activity.getClass().getName();
            Logger.v(TAG_LIFECYCLE, "onActivityDestroyed("+actClaName+")");
            // Mirrors onActivityCreated: only listed activities pop, and only while entry points
            // are enabled.
            if (isEnableEnterPoint() && sEnterPoint.contains(actClaName)){
                if (!sEnterActStack.isEmpty()){
                    String actClsName = sEnterActStack.peek();
                    // Pops only when the destroyed activity is on top. If entry activities A then
                    // B were created and A is destroyed first, B stays on top, A's name remains
                    // below it and a warning is logged.
                    if (actClaName.equals(actClsName)){
                        sEnterActStack.pop();
                        Logger.d(TAG_LIFECYCLE, "popEnterAct("+actClsName+")");
                    } else {
                        Logger.w(TAG_LIFECYCLE, "popEnterAct("+actClsName+") not equal to current activity");
                    }
                } else {
                    Logger.w(TAG_LIFECYCLE, "sEnterActStack is empty");
                }
            }
        }
    }

    /**
     * 全局触屏事件监听
     */
    private static class TouchEventCallbackImpl implements HookHelper.TouchEventCallback{
        /**
         * Each callback owns one event store, built from the application when enableHeatMap
         * registers it.
         */
        private OptionNativeEventOpt mEventOpt = null;
        public TouchEventCallbackImpl(Application application){
            mEventOpt = new OptionNativeEventOpt(application);
        }

        @Override
        public boolean onDetachViewFilter(MotionEvent event) {
            // Accepts only the press and release actions; every other action is rejected by this
            // filter.
            int action = event.getActionMasked();
            return action == MotionEvent.ACTION_DOWN
                    || action == MotionEvent.ACTION_UP;
        }

        @Override
        public void onDetachView(View view, MotionEvent motionEvent, boolean exitEvent) {
            Logger.v(TAG_EVENT, "WrapperLayout.dispatchTouchEvent("+motionEvent.getRawX()+","+motionEvent.getRawY()+",Action"+motionEvent.getAction()+")");
            // Plain view path: no fragment is attached to the recorded view info.
            onProcDetachView(null, null, view, motionEvent, exitEvent);
        }

        @Override
        public void onDetachView2(androidx.fragment.app.Fragment fragment2, View view, MotionEvent motionEvent, boolean exitEvent) {
            Logger.v(TAG_EVENT+"-2", "WrapperLayout.dispatchTouchEvent(" + motionEvent.getRawX() + "," + motionEvent.getRawY() + ",Action" + motionEvent.getAction() + ")");
            Logger.i(TAG_VIEW, "Fragment=>" + fragment2);
            // The androidx fragment is passed in the first slot and the platform fragment in the
            // third.
            onProcDetachView(fragment2, null, view, motionEvent, exitEvent);
        }

        @Override
        public void onDetachView3(Fragment fragment3, View view, MotionEvent motionEvent, boolean exitEvent) {
            Logger.v(TAG_EVENT+"-3", "WrapperLayout.dispatchTouchEvent(" + motionEvent.getRawX() + "," + motionEvent.getRawY() + ",Action" + motionEvent.getAction() + ")");
            Logger.i(TAG_VIEW, "Fragment=>" + fragment3);
            onProcDetachView(null, fragment3, view, motionEvent, exitEvent);
        }

        /**
         * Shared by all three detach entry points; at most one fragment argument is set by those
         * callers.
         */
        private void onProcDetachView(androidx.fragment.app.Fragment fragment2,
                                      Fragment fragment3,
                                      View view,
                                      MotionEvent motionEvent,
                                      boolean exitEvent){
            // Only the enabled-and-hooked gate applies here; the write lists and entry points are
            // not consulted.
            if (!HeatMapHelper.checkConditionEx()) {
                Logger.v(TAG, "Ignore by checkConditionEx on onProcDetachView");
                return;
            }

            if (view != null){
                Logger.i(TAG_VIEW, "Detect=>" + ViewUtils.dumpViewInfo(view));

                // Builds the view's class path, index path, resource name and fragment id from the
                // event and the view.
                ViewUtils.ViewInfo viewInfo = ViewUtils.dumpViewPathV2(motionEvent, view);

                // bind fragment
                if (fragment2 != null){
                    // The androidx fragment wins if both were given; with neither, the info stays
                    // unbound.
                    viewInfo.bindFragment(fragment2);
                }
                else if (fragment3 != null){
                    viewInfo.bindFragment(fragment3);
                }

                // Log.
                Logger.i(TAG_VIEW, "Detect=>" + viewInfo.getViewClassPath());
                Logger.i(TAG_VIEW, "Detect=>" + viewInfo.getViewIndexPath());
                Logger.i(TAG_VIEW, "Detect=>" + viewInfo.getResourceName());
                Logger.i(TAG_VIEW, "Detect=>" + viewInfo.getFragmentUUID());
                Logger.i(TAG_VIEW, "Detect=>" + viewInfo.toString());

                // stat only when we got a view
                switch (motionEvent.getActionMasked()) {
                    // A press starts a stored sequence, moves add to it, and release or cancel end
                    // it; other actions, such as a second pointer going down, store nothing.
                    case MotionEvent.ACTION_DOWN: {
                        mEventOpt.startStoreEvent(viewInfo, motionEvent);
                        break;
                    }
                    case MotionEvent.ACTION_MOVE: {
                        mEventOpt.addStoreEvent(viewInfo, motionEvent);
                        break;
                    }
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL: {
                        mEventOpt.endStoreEvent(viewInfo, motionEvent);
                        break;
                    }
                }
            }
            else {
                // No view found under the touch: the event is logged and nothing is stored.
                Logger.w(TAG_VIEW, "Detect=>NOT_FOUND");
            }
        }

        @Override
        public boolean isEnableDetachView(Context detachView) {
            // This and the two methods below return true unconditionally; whatever HookHelper does
            // with them is decided there.
            return true;
        }

        @Override
        public boolean isFoundActiveView() {
            return true;
        }

        @Override
        public boolean isFoundConsumeView() {
            return true;
        }
    }

    /**
     * Receiver for errors and log lines forwarded by reportError and logToReport.
     */
    public interface HeatMapCallback {
        void onError(Throwable ex);
        void onLog(int level, String msg);
    }

    /**
     * Init Builder for HeatMap
     */
    public static class Builder {

        /**
         * Context for Init
         */
        private Context context;

        /**
         * Is open debug
         */
        private boolean isDebug = false;

        /**
         * Is enable Record default
         */
        private boolean defaultEnable = true;

        /**
         * 是否需要限制流量？
         */
        private boolean isLimitNetFailTime = true;

        /**
         * If your project has problem for reflect, close it
         */
        private boolean isEnableReflectAdapt = true;
        /**
         * init clears isEnableReflectAdapt when all three of these are false.
         */
        private boolean isReflectAdaptActivity = true;
        private boolean isReflectAdaptFragment = true;
        private boolean isReflectAdaptFragmentV4 = true;

        /**
         * log level
         */
        private int logLevel = Log.WARN;

        /**
         * Init user type for authorized
         */
        private UserType userType = null;

        /**
         * USER by default; ADMIN forces defaultEnable true in init and isEnable true after
         * configuration.
         */
        private HookHelper.HookMode hookMode = HookHelper.HookMode.USER;

        /**
         * The default callback ignores everything, so reportError and logToReport can call it
         * without a null check.
         */
        private HeatMapCallback heatmapCallback = new HeatMapCallback() {

            @Override
            public void onError(Throwable ex) {

            }

            @Override
            public void onLog(int level, String msg) {

            }

        };

        /**
         * All three gates start off, so checkCondition lets everything through until the builder
         * or remote config enables one.
         */
        private boolean enableWriteList = false;
        private boolean enableEnterPoint = false;
        private boolean enableFragmentWriteList = false;

        /**
         * Init heatmap builder with Application context
         * @param application
         */
        public Builder(Context application){
            // Any context works; init either uses it as the Application or resolves it through
            // getApplicationContext.
            this.context = application;
        }

        /**
         * Get is debug
         * @return
         */
        public boolean isDebug(){
            return isDebug;
        }

        /**
         * Set is debug(default is <code>false</code>)
         * @param isDebug
         * @return
         */
        public Builder setDebug(boolean isDebug){
            this.isDebug = isDebug;
            return this;
        }

        /**
         * Did record default
         * @param defaultEnable
         * @return
         */
        public Builder setDefaultEnable(boolean defaultEnable){
            this.defaultEnable = defaultEnable;
            return this;
        }

        /**
         * Is enable for record(default is <code>true</code>)
         * @return
         */
        public boolean isDefaultEnable(){
            return defaultEnable;
        }

        /**
         * 是否需要限制流量？
         * @return
         */
        public boolean isLimitNetFailTime(){
            return isLimitNetFailTime;
        }

        /**
         * 是否需要限制流量？
         * @param isLimitNetFailTime
         * @return
         */
        public Builder setLimitNetFailTime(boolean isLimitNetFailTime){
            this.isLimitNetFailTime = isLimitNetFailTime;
            return this;
        }

        /**
         * Get log level(default is <code>Log.WARN</code>)
         * @return
         */
        public int getLogLevel(){
            return logLevel;
        }

        /**
         * Set log level
         *
         * example:
         * <code>android.util.Log.VERBOSE</code>
         * <code>android.util.Log.DEBUG</code>
         * <code>android.util.Log.INFO</code>
         * <code>android.util.Log.WARN</code>
         * <code>android.util.Log.ERROR</code>
         * @param logLevel
         * @return
         */
        public Builder setLogLevel(int logLevel){
            this.logLevel = logLevel;
            return this;
        }

        /**
         * For User mode
         * @return
         */
        public Builder enableUserMode(){
            this.hookMode = HookHelper.HookMode.USER;
            return this;
        }

        /**
         * For Demo mode
         * @return
         */
        public Builder enableDemoMode(){
            this.hookMode = HookHelper.HookMode.DEMO;
            return this;
        }

        /**
         * For Admin mode
         * @return
         */
        public Builder enableAdminMode(){
            // Admin mode overrides defaultEnable at init and remote disabling later, and shows the
            // floating window on each resumed activity.
            this.hookMode = HookHelper.HookMode.ADMIN;
            return this;
        }

        /**
         * Get hook mode
         * @return
         */
        public HookHelper.HookMode getHookMode(){
            return this.hookMode;
        }

        /**
         * Set user type
         * @return
         */
        public Builder setUserType(UserType userType){
            this.userType = userType;
            return this;
        }

        /**
         * Get user type
         * @return
         */
        public UserType getUserType(){
            return userType;
        }

        /**
         * Is enable context reflect adapter
         * @return
         */
        public boolean isEnableReflectAdapt(){
            return isEnableReflectAdapt;
        }

        /**
         * If your project has problem for reflect, close it
         * @param isEnableReflectAdapt
         * @return
         */
        public Builder setEnableReflectAdapt(boolean isEnableReflectAdapt){
            this.isEnableReflectAdapt = isEnableReflectAdapt;
            return this;
        }

        /**
         * Reflect Adapt for Activity
         * @return
         */
        public boolean isReflectAdaptActivity() {
            return isReflectAdaptActivity;
        }

        public Builder setReflectAdaptActivity(boolean isReflectAdaptActivity) {
            this.isReflectAdaptActivity = isReflectAdaptActivity;
            return this;
        }

        /**
         * Reflect Adapt for Fragment
         * @return
         */
        public boolean isReflectAdaptFragment() {
            return isReflectAdaptFragment;
        }

        public Builder setReflectAdaptFragment(boolean isReflectAdaptFragment) {
            this.isReflectAdaptFragment = isReflectAdaptFragment;
            return this;
        }

        /**
         * Reflect Adapt for Fragment V4
         * @return
         */
        public boolean isReflectAdaptFragmentV4() {
            return isReflectAdaptFragmentV4;
        }

        public Builder setReflectAdaptFragmentV4(boolean isReflectAdaptFragmentV4) {
            this.isReflectAdaptFragmentV4 = isReflectAdaptFragmentV4;
            return this;
        }

        public boolean isEnableWriteList(){
            return enableWriteList;
        }

        public Builder setEnableWriteList(boolean enableWriteList) {
            this.enableWriteList = enableWriteList;
            return this;
        }

        public boolean isEnableEnterPoint() {
            return enableEnterPoint;
        }

        public Builder setEnableEnterPoint(boolean enableEnterPoint) {
            this.enableEnterPoint = enableEnterPoint;
            return this;
        }

        /**
         * Replaces the no-op default; a null callback is stored as given.
         */
        public Builder setCallback(HeatMapCallback heatmapCallback) {
            this.heatmapCallback = heatmapCallback;
            return this;
        }

        /**
         * call this, otherwise do nothing
         */
        public void init() {
            // Delegates to the static init, which keeps this builder as the live configuration
            // that later static setters modify.
            HeatMapHelper.init(this);
        }
    }
}
