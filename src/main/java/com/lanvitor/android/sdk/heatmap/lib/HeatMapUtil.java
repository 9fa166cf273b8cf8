/*
 * Static helpers for the heat map pipeline. They turn each MotionEvent into an `EventStoreModel`,
 * optionally with view details, and can rebuild a MotionEvent from one. They drive
 * `MotionEventWorkerService` through an integer extra and a parcelable list of events. Stored
 * events are converted into `SendInfoModel` entries whose screen coordinates are percentages,
 * using the sizes cached by `HeatMapService`. Lists of those entries, read from a file through
 * `FileStoreHelper`, become either a GET URL or a JSON body. The last activity name is static
 * state shared with the event recorders, which use it as page tag.
 */
package com.lanvitor.android.sdk.heatmap.lib;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.view.MotionEvent;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.lanvitor.android.sdk.heatmap.lib.model.DeviceInfoModel;
import com.lanvitor.android.sdk.heatmap.lib.model.EventStoreModel;
import com.lanvitor.android.sdk.heatmap.lib.model.HeatMapSendModel;
import com.lanvitor.android.sdk.heatmap.lib.model.SendInfoModel;
import com.lanvitor.android.sdk.heatmap.lib.net.HeatMapApi;
import com.lanvitor.android.sdk.heatmap.lib.store.file.FileStoreHelper;
import com.lanvitor.android.sdk.heatmap.lib.util.Logger;
import com.lanvitor.android.sdk.heatmap.lib.util.ViewUtils;
import com.lanvitor.android.sdk.heatmap.lib.worker.MotionEventWorkerService;
import com.lanvitor.android.sdk.mobstat.lib.MobStat;
import com.lanvitor.android.sdk.sdkbase.Sdk;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class HeatMapUtil {

    private static final String TAG = "HeatMap-Util";

    /**
     * Null until `setLastActivityName` is first called; `OptionNativeEventOpt` reads it as the
     * page tag for every event it records.
     */
    private static String sLastActivityName;        //上次页面
    private static Gson sGson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();

    public static void setLastActivityName(String nextOpt) {
        sLastActivityName = nextOpt;
    }

    public static String getLastActivityName() {
        return sLastActivityName;
    }

    public static String eventToString(MotionEvent event) {
        final String pattern = "%s --> x : %s  ||  y : %s || downTime : %s  || eventTime : %s";

        int a = event.getAction();
        String eventAction = "";

        // `getAction` is compared unmasked against the four single-pointer actions; any other
        // value leaves the name empty.
        switch (a) {
            case MotionEvent.ACTION_DOWN:
                eventAction = "ACTION_DOWN";
                break;
            case MotionEvent.ACTION_MOVE:
                eventAction = "ACTION_MOVE";
                break;
            case MotionEvent.ACTION_UP:
                eventAction = "ACTION_UP";
                break;
            case MotionEvent.ACTION_CANCEL:
                eventAction = "ACTION_CANCEL";
                break;
        }

        return String.format(Locale.CHINA, pattern, eventAction,
                event.getRawX(), event.getRawY(), event.getDownTime(), event.getEventTime());
    }

    /**
     * Session id comes from MobStat, and no view details are attached.
     */
    public static EventStoreModel constructStoreObjByEvent(MotionEvent event, String pageTag) {
        return constructStoreObjByEvent(null, event, pageTag);
    }

    public static EventStoreModel constructStoreObjByEvent(ViewUtils.ViewInfo viewInfo, MotionEvent event, String pageTag) {
        String sessionId = MobStat.getSessionId();
        return constructStoreObjByEvent(viewInfo, event, pageTag, sessionId);
    }

    public static EventStoreModel constructStoreObjByEvent(ViewUtils.ViewInfo viewInfo, MotionEvent event, String pageTag, String sessionId) {
        // Every overload ends here, so this call runs once for each event recorded.
        DeviceInfoModel.initCompareTime(event);

        EventStoreModel model = new EventStoreModel();
        model.pageTag = pageTag;
        model.sessionId = sessionId;
        // These are the fields `getEventByStoreObj` needs to obtain an equivalent single-pointer
        // event later.
        model.action = event.getAction();
        model.metaState = event.getMetaState();
        model.deviceId = event.getDeviceId();
        model.edgeFlags = event.getEdgeFlags();
        model.downTime = event.getDownTime();
        model.eventTime = event.getEventTime();
        model.pressure = event.getPressure();
        model.size = event.getSize();
        model.x = event.getX();
        model.rawX = event.getRawX();
        model.y = event.getY();
        model.rawY = event.getRawY();
        model.xPrecision = event.getXPrecision();
        model.yPrecision = event.getYPrecision();
        // Wall-clock time, unlike `downTime` and `eventTime`, which use the MotionEvent uptime
        // base.
        model.timestamp = System.currentTimeMillis();

        // Without view info, the percent and view id fields keep whatever defaults
        // `EventStoreModel` gives them.
        if (viewInfo != null) {
            model.xPercent = viewInfo.getDetectXPercent();
            model.yPercent = viewInfo.getDetectYPercent();
            model.viewResourceID = viewInfo.getResourceName();
            model.viewLocalUUID =  viewInfo.getViewLocalUUID();
            model.viewLocalUUIDEx = viewInfo.getViewLocalUUIDEx();

            model.viewParentLocalUUID = viewInfo.getParentScrollableLocalUUID();
            model.viewParentLocalUUIDEx = viewInfo.getParentScrollableLocalUUIDEx();
        }

        return model;
    }

    /**
     * The stored rawX and rawY are not passed, so the rebuilt event's raw position comes only from
     * x and y.
     */
    public static MotionEvent getEventByStoreObj(EventStoreModel model) {
        return MotionEvent.obtain(model.downTime, model.eventTime, model.action,
                model.x, model.y, model.pressure, model.size, model.metaState,
                model.xPrecision, model.yPrecision, model.deviceId, model.edgeFlags);
    }

    /**
     * A null context makes this a no-op; `saveList` may be null, as `HeatMapService.initRecord`
     * passes.
     */
    public static void startSaveService(Context context, ArrayList<EventStoreModel> saveList) {
        if (context == null)
            return;

        Intent service = new Intent(context, MotionEventWorkerService.class);
        service.putExtra("HeatMap.MotionEventWorkerService", 1);
        service.putParcelableArrayListExtra("MotionEvent_Model", saveList);
        context.startService(service);
    }

    /**
     * Uses extra value 0 on the same service; the save path uses 1 and the flush path 2.
     */
    public static void startSendService(Context context) {
        if (context == null)
            return;

        Intent service = new Intent(context, MotionEventWorkerService.class);
        service.putExtra("HeatMap.MotionEventWorkerService", 0);
        context.startService(service);
    }

    /**
     * `stopService` identifies the service by its component, so the extra does not affect which
     * service stops.
     */
    public static void stopSendService(Context context) {
        if (context == null)
            return;

        Intent service = new Intent(context, MotionEventWorkerService.class);
        service.putExtra("HeatMap.MotionEventWorkerService", 0);
        context.stopService(service);
    }

    public static void startFlushCacheService(Context context) {
        if (context == null)
            return;

        Intent service = new Intent(context, MotionEventWorkerService.class);
        service.putExtra("HeatMap.MotionEventWorkerService", 2);
        context.startService(service);
    }

    /**
     * Deserialises the list stored in the file and builds the JSON body; returns null for a
     * missing file or an empty list.
     */
    public static String makeJsonData(File file) {
        if (file != null && file.exists())
            return makeJsonData(FileStoreHelper.getINSTANCE().getSerializableObj(file));
        else
            return null;
    }

    public static String makeGetUrl(File file) {
        if (file != null && file.exists())
            return makeGetUrl(FileStoreHelper.getINSTANCE().getSerializableObj(file));
        else
            return null;
    }

    /**
     * Returns null for an empty list; otherwise the server URL followed by the query built below.
     */
    public static String makeGetUrl(List<SendInfoModel> sendList) {
        String base = HeatMapApi.getServerUrl();

        if (sendList == null || sendList.size() == 0)
            return null;

        return base + makeShotDataUrl(sendList);
    }

    private static String makeShotDataUrl(List<SendInfoModel> sendList) {
        // Session and user come from the first entry only, and the whole list is serialised with
        // Gson and placed directly after "a=".
        final String baseUrl = "?s=%s&l=10002&u=%s&v=1&a=";
        StringBuilder ret = new StringBuilder();

        if (sendList != null && sendList.size() > 0) {
            SendInfoModel model = sendList.get(0);
            ret.append(String.format(Locale.CHINA, baseUrl, model.SessionID, model.UserID));
            ret.append(sGson.toJson(sendList));
        }

        return ret.toString();
    }

    /**
     * Produces `{s, u, a}`: `s` and `u` from the first entry, `a` the full list; an empty or null
     * list yields null.
     */
    private static String makeJsonData(List<SendInfoModel> sendList) {
        HeatMapSendModel model = new HeatMapSendModel();

        if (sendList != null && sendList.size() > 0) {
            SendInfoModel sendModel = sendList.get(0);
            model.s = sendModel.SessionID;
            model.u = sendModel.UserID;
            model.a = sendList;

            return sGson.toJson(model);
        }

        return null;
    }

    /**
     * Returns null when no device info is available, so callers must handle a missing entry.
     */
    public static SendInfoModel constructSendModelByEvent(EventStoreModel model) {
        SendInfoModel sendInfoModel = new SendInfoModel();

        // `UserID` is set only when `Sdk.getLazyPattern()` returns an object.
        if (Sdk.getLazyPattern() != null)
            sendInfoModel.UserID = Sdk.getLazyPattern().getAccountInfo().getUserId();

        sendInfoModel.SessionID = model.sessionId;
        sendInfoModel.pageId = model.pageTag;

        if (HeatMapService.getDeviceInfoModel() == null) {
            Logger.w(TAG, "getDeviceInfoModel is null");
            return null;
        }

        // Example: rawX 540 with screenWidth 1080 gives 540*1000/1080 = 500, then round to 500,
        // then /10.0, so xAxis becomes "50.0".
        int screenWidth = HeatMapService.getDeviceInfoModel().screenWidth;

        /**
         * 计算点击点在整个屏幕中占了所上下的百分比
         * 点击的屏幕高度（单位像素）* 1000 / 全屏总高度 --> 四舍五入 --> / 10.0 --> 保留 1位小数--> double 类型 --> (String)
         */
        sendInfoModel.xAxis = String.valueOf(Math.round(model.rawX * 1000.0f / screenWidth) / 10.0);

        // Y is measured from below the status bar. Example: rawY 1000, status bar 80,
        // `getRealCanvasHeight` 1840 gives 920*1000/1840 = 500, so yAxis becomes "50.0".
        int statusBarHeight = HeatMapService.getDeviceInfoModel().statusBarHeight;
        int totalHeight = HeatMapService.getDeviceInfoModel().getRealCanvasHeight();

        sendInfoModel.yAxis = String.valueOf(Math.round((model.rawY - statusBarHeight) * 1000.0f / totalHeight) / 10.0);
        sendInfoModel.timestamp = model.timestamp;
        // Fractions become percentages with two decimals: xPercent 0.12345 gives 1234.5, rounded
        // to 1235, divided by 100, so x is 12.35.
        sendInfoModel.x = Math.round(model.xPercent * 10000f) / 100f;
        sendInfoModel.y = Math.round(model.yPercent * 10000f) / 100f;
        sendInfoModel.elementId = model.viewLocalUUIDEx;

        sendInfoModel.elementPId = model.viewParentLocalUUIDEx;
        // Only the parent id is normalised to an empty string; `elementId` can stay null.
        if (sendInfoModel.elementPId == null)
            sendInfoModel.elementPId = "";

        sendInfoModel.viewLocalUUID = model.viewLocalUUID;
        sendInfoModel.viewResourceID = model.viewResourceID;
        sendInfoModel.viewParentLocalUUID = model.viewParentLocalUUID;

        return sendInfoModel;
    }

    /**
     * 读取系统 status_bar_height 资源值
     *
     * @return   状态栏高度（像素），取不到时为 0
     */
    public static int getStatusBarHeight(Resources resources) {
        int statusBarHeight = 0;
        if (resources != null) {
            int resourceId = resources.getIdentifier("status_bar_height", "dimen",
                    "android");
            if (resourceId > 0) {
                statusBarHeight = resources.getDimensionPixelSize(resourceId);
            }
        }
        return statusBarHeight;
    }

    /**
     * @param resources
     * @return  没有导航栏时 0，否则返回 navigation_bar_height 的像素值
     */
    public static int getNavigationBarHeight(Resources resources) {
        // The bar height is counted only when the system config says a navigation bar is shown.
        boolean hasNavBar = hasNavBar(resources);
        if (!hasNavBar)
            return 0;

        int navigationBarHeight = 0;
        if (resources != null) {
            int resourceId = resources.getIdentifier("navigation_bar_height", "dimen",
                    "android");
            if (resourceId > 0) {
                navigationBarHeight = resources.getDimensionPixelSize(resourceId);
            }
        }
        return navigationBarHeight;
    }

    /**
     * 根据系统 config_showNavigationBar 配置判断是否有导航栏
     */
    public static boolean hasNavBar(Resources resources) {
        // `getIdentifier` gives 0 when the resource is absent, which is treated as no navigation
        // bar.
        int id = resources.getIdentifier("config_showNavigationBar", "bool", "android");
        return id > 0 && resources.getBoolean(id);
    }


    /**
     * 获取当前进程名称
     *
     * @param context
     * @param pid
     * @return
     */
    public static String getProcessName(Context context, int pid) {
        // Looks first in the running-process list for the pid and falls back to
        // `/proc/<pid>/cmdline` when it is not found or the list is null.
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = am.getRunningAppProcesses();

        if (runningAppProcesses != null) {
            for (ActivityManager.RunningAppProcessInfo appProcess : runningAppProcesses) {
                if (appProcess.pid == pid) {
                    return appProcess.processName;
                }
            }
        }

        return getProcessName(pid);
    }

    private static String getProcessName(int pid) {
        try {
            // `trim` drops the trailing NUL and space characters of cmdline; any failure,
            // including an empty file, returns null.
            File file = new File("/proc/" + pid + "/cmdline");
            BufferedReader mBufferedReader = new BufferedReader(new FileReader(file));
            String processName = mBufferedReader.readLine().trim();
            mBufferedReader.close();
            return processName;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

}
