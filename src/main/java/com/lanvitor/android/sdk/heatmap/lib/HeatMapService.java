/*
 * Sets up heat map recording according to the process it runs in. `init` looks up the current
 * process name. In a process whose name contains "remote_hot", `initEx` does the full setup: it
 * keeps the application context, configures the network failure limit, makes sure MobStat is
 * started, sets the API debug flag, measures the screen and starts the save service. In USER hook
 * mode it also starts the send service. Every other process only gets the MobStat check, the debug
 * flag and the screen measurement. Because `mAppContext` is set only by `initEx`, lazy device info
 * and `exitApp` uploads depend on that branch having run.
 */
package com.lanvitor.android.sdk.heatmap.lib;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.lanvitor.android.sdk.heatmap.lib.model.DeviceInfoModel;
import com.lanvitor.android.sdk.heatmap.lib.net.HeatMapApi;
import com.lanvitor.android.sdk.heatmap.lib.util.HookHelper;
import com.lanvitor.android.sdk.heatmap.lib.util.Logger;
import com.lanvitor.android.sdk.mobstat.lib.MobStat;
import com.lanvitor.android.sdk.net.NetWorkUtil;

/**
 * 处理热力系统专用
 */

public class HeatMapService {

    private static final String TAG = "HeatMap-Service";

    /**
     * Assigned only in `initEx`. In other processes it stays null, so `getDeviceInfoModel` cannot
     * rebuild the model and `exitApp` does nothing.
     */
    private static Context mAppContext;
    /**
     * Cached screen and system bar sizes, read by `HeatMapUtil.constructSendModelByEvent` to turn
     * raw touch positions into percentages.
     */
    private static DeviceInfoModel mDeviceInfoModel;

    /**
     * May still return null when `initDeviceInfo` was never called and no application context is
     * stored.
     */
    public static DeviceInfoModel getDeviceInfoModel() {
        if (mDeviceInfoModel == null && mAppContext != null)
            initDeviceInfo(mAppContext);

        return mDeviceInfoModel;
    }

    public static void initDeviceInfo(Context ctx) {
        // A fresh object replaces the cached one on every call, so callers that kept the old
        // reference keep the old values.
        mDeviceInfoModel = new DeviceInfoModel();

        WindowManager manager = (WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics m = new DisplayMetrics();
        manager.getDefaultDisplay().getMetrics(m);
        mDeviceInfoModel.screenHeight = m.heightPixels;
        mDeviceInfoModel.screenWidth = m.widthPixels;

        Resources resources = ctx.getResources();
        // Status bar height is later subtracted from each touch's rawY, and both heights come from
        // system dimen resources, falling back to 0.
        mDeviceInfoModel.statusBarHeight = HeatMapUtil.getStatusBarHeight(resources);
        mDeviceInfoModel.navigationBarHeight = HeatMapUtil.getNavigationBarHeight(resources);
    }

    /**
     * Defaults: debug off and network failure limiting on.
     */
    public static void init(Context context) {
        init(context, false);
    }

    public static void init(Context context, boolean debug) {
        init(context, debug, true);
    }

    /**
     * @param context
     * @param debug                 调试模式
     * @param needLimitFailTime     是否限制网络错误次数
     */
    public static void init(Context context, boolean debug, boolean needLimitFailTime) {
        String processName = HeatMapUtil.getProcessName(context, android.os.Process.myPid());
        Logger.v(TAG, "Process -> " + processName + "，Debug -> " + debug);

        // A null process name, which `getProcessName` returns when both lookups fail, falls into
        // the light setup branch.
        if (processName != null && processName.contains("remote_hot")) {
            initEx(context, debug, needLimitFailTime);
        } else {
            checkMobInitState(context, debug);
            HeatMapApi.setDebug(debug);
            initDeviceInfo(context);
        }
    }

    /**
     * Only stops the send service, and only in USER hook mode; the stored context and device info
     * are kept.
     */
    public static void unInit(Context context) {
        if (HeatMapHelper.getHookMode(context) == HookHelper.HookMode.USER) {
            stopUpload(context);
        }
    }

    private static void initEx(Context context, boolean debug, boolean needLimitFailTime) {
        Logger.v(TAG, "HookMode -> " + HeatMapHelper.getHookMode(context));

        // The application context is stored rather than the passed one, so this static field does
        // not hold an Activity alive.
        mAppContext = context.getApplicationContext();

        NetWorkUtil.setsNeedLimitFailTime(needLimitFailTime);
        // The failure counter is cleared at init so failures from before do not count against this
        // process.
        NetWorkUtil.resetFailTime();

        checkMobInitState(context, debug);
        HeatMapApi.setDebug(debug);
        initDeviceInfo(mAppContext);
        // Starts the save service with a null event list.
        initRecord(mAppContext);

        if (HeatMapHelper.getHookMode(context) == HookHelper.HookMode.USER) {
            startUpload(mAppContext);
        }
    }

    /**
     * MobStat is initialised only once, so the debug flag of a later call is not passed to it.
     */
    private static void checkMobInitState(Context context, boolean debug) {
        if (!MobStat.hasInit()) {
            MobStat.init(context, debug);
        }
    }

    private static void initRecord(Context context) {
        HeatMapUtil.startSaveService(context, null);
    }

    private static void startUpload(Context context) {
        HeatMapUtil.startSendService(context);
    }

    private static void stopUpload(Context context) {
        HeatMapUtil.stopSendService(context);
    }

    /**
     * Resets the failure counter first, so the upload started here is not blocked by earlier
     * failures; unlike `initEx`, it does not check the hook mode.
     */
    public static void exitApp() {
        NetWorkUtil.resetFailTime();

        if (mAppContext != null)
            startUpload(mAppContext);
    }

}
