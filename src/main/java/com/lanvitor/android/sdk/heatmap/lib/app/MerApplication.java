/*
 * An Application base class that decides once, while attaching, whether it runs in the app's main
 * process. In the main process, with the heatmap not disabled, it attaches a context hooked by
 * HeatMapHelper and passes later base-context reads through whenGetBaseContext. Otherwise it
 * attaches the plain context, and reads go through getOriginContext. Subclasses override
 * disableHeatMap and isEnableMultiDex to change the defaults.
 */
package com.lanvitor.android.sdk.heatmap.lib.app;

import android.app.Application;
import android.content.Context;
import android.os.Process;

import androidx.multidex.MultiDex;

import com.lanvitor.android.sdk.heatmap.lib.HeatMapHelper;
import com.lanvitor.android.sdk.heatmap.lib.HeatMapUtil;
import com.lanvitor.android.sdk.heatmap.lib.util.Logger;

public class MerApplication extends Application {

    private static final String TAG = "HeatMap-" + MerApplication.class.getSimpleName();
    public static final Boolean CHECK_MAIN_PROCESS = Boolean.TRUE;

    /**
     * It stays -1 unless initMainProcessPid finds the process name equal to the package name. In a
     * secondary process, such as one named "pkg:remote", it stays -1 and isMainProcess returns
     * false.
     */
    private int mMainPid = -1;

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // There is no base Context to be set yet, use newBase instead.
        initMainProcessPid(newBase);
        if (!isMainProcess() || disableHeatMap()) {
            Logger.d(TAG, "Current Pid=" + Process.myPid() + ", MainPid=" + mMainPid + ", DisableHeatMap=" + disableHeatMap());
            super.attachBaseContext(newBase);
        } else {
            super.attachBaseContext(HeatMapHelper.hookApplicationContext(newBase));
        }

        if (isEnableMultiDex()) {
            // MultiDex installs after super.attachBaseContext, once the application has a base
            // context.
            MultiDex.install(this);
        }
    }

    @Override
    public Context getBaseContext() {
        if (!isMainProcess() || disableHeatMap()) {
            // In a secondary or disabled process this log line repeats on every getBaseContext
            // call.
            Logger.d(TAG, "Current Pid=" + Process.myPid() + ", MainPid=" + mMainPid + ", DisableHeatMap=" + disableHeatMap());
            return HeatMapHelper.getOriginContext(super.getBaseContext());
        } else {
            return HeatMapHelper.whenGetBaseContext(super.getBaseContext());
        }
    }

    private void initMainProcessPid(Context base) {
        // With the flag off, mMainPid is never set, but isMainProcess then returns true anyway.
        if (!CHECK_MAIN_PROCESS) {
            return;
        }
        int pid = Process.myPid();
        String processName = HeatMapUtil.getProcessName(base, pid);
        if (base.getPackageName().equals(processName)) {
            mMainPid = Process.myPid();
            Logger.i(TAG, "MainPid => " + mMainPid);
        }
        Logger.d(TAG, "Current Pid => " + pid + "/" + processName);
    }

    public boolean isMainProcess() {
        return !CHECK_MAIN_PROCESS || mMainPid == Process.myPid();
    }

    /**
     * Disable use HeatMap.
     */
    public boolean disableHeatMap() {
        return false;
    }

    /**
     * Enable MultiDex, Default is false.
     */
    public boolean isEnableMultiDex() {
        return false;
    }
}
