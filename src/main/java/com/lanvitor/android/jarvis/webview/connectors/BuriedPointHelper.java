/*
 * Builds analytics events for bundle loading, pull-to-refresh, navigation updates and bridge
 * calls. Each public entry fills a map of event fields, and the private `addBuriedPoint` adds
 * shared platform and app fields. That map is serialized to JSON and sent through the
 * `IntellijCall` route with a type id. Navigation input goes through Gson round trips to become
 * plain maps. One navigation config can yield several events: one for the whole map and one per
 * center, lead or tail sub-mode present. A failure in the route call is logged and the event is
 * dropped, so callers never see an exception.
 */
package com.lanvitor.android.jarvis.webview.connectors;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.lanvitor.android.jarvis.webview.util.GsonUtil;
import com.lanvitor.android.jarvis.webview.util.JarvisCommonUtil;
import com.lanvitor.android.jarvis.webview.util.LogUtil;
import com.lanvitor.android.router.core.IntellijCall;

import java.util.HashMap;
import java.util.Map;

/**
 * 通用埋点
 */

public class BuriedPointHelper {

    // 各类埋点type 前缀: JARVIS_
    private static final String JARVIS_BRIDGE = "JARVIS_BRIDGE";
    /**
     * These strings become the `typeId` sent with each event.
     */
    private static final String JARVIS_NAVIGATION = "JARVIS_NAVIGATION";
    private static final String JARVIS_PULL_TO_REFRESH = "JARVIS_PULL_TO_REFRESH";
    private static final String JARVIS_BUNDLE = "JARVIS_BUNDLE";

    // 导航类型的 Json 的Key
    private static final String CENTER_MODE = "centerMode";
    /**
     * Keys read from a navigation map; the left and right events come from the "leadMode" and
     * "tailMode" entries respectively.
     */
    private static final String LEFT_MODE = "leadMode";
    private static final String RIGHT_MODE = "tailMode";

    /**
     * Sent unconditionally; each argument is stored as given, including nulls.
     */
    public static void addBundleBuriedPoint(Context context, Long loadingTime, String bundleName, String userAgent, String loadingStatus) {
        Map<String, Object> vals = new HashMap<>();
        vals.put("loadingTime", loadingTime);
        vals.put("bundleName", bundleName);
        vals.put("userAgent", userAgent);
        vals.put("loadingStatus", loadingStatus);
        addBuriedPoint(context, "JARVIS_BUNDLE", vals);
    }

    /**
     * 下拉刷新埋点，refreshEnable 与 refreshProtocol 均为空时不上报
     *
     * @param context
     * @param refreshEnable   是否启用了下拉刷新
     * @param refreshProtocol 刷新协议 or null
     * @param updateSource    update source
     */
    public static void addPullRefreshBuriedPoint(Context context, Boolean refreshEnable, String refreshProtocol, String updateSource) {

        Map<String, Object> vals = new HashMap<>();
        // Stays true unless `refreshEnable` is non-null or `refreshProtocol` is non-empty.
        // Example: `(null, "", "api")` sends nothing, while `(false, null, "api")` sends an event
        // with `refreshEnable` false and `updateSource` "api".
        boolean skipFlag = true;

        if (refreshEnable != null) {
            vals.put("refreshEnable", refreshEnable);
            skipFlag = false;
        }

        if (!TextUtils.isEmpty(refreshProtocol)) {
            vals.put("refreshProtocol", refreshProtocol);
            skipFlag = false;
        }

        // `updateSource` is always included, but on its own it never causes a report.
        vals.put("updateSource", updateSource);

        if (!skipFlag) {
            addBuriedPoint(context, JARVIS_PULL_TO_REFRESH, vals);
        }

    }

    /**
     * 导航埋点
     *
     * @param context
     * @param updateMode 更新模式
     * @param obj        导航参数对象
     */
    public static void addNavBuriedPoint(Context context, String updateMode, Object obj, String updateSource) {
        // Round-trips the object through JSON so any bean becomes a plain `Map`; with Gson's
        // default map parsing, numbers come back as `Double` (44 becomes 44.0).
        Gson gson = new Gson();
        String parameter = gson.toJson(obj);
        if (TextUtils.isEmpty(parameter)) {
            return;
        }
        Map objMap = gson.fromJson(parameter, Map.class);
        // This four-argument call resolves to the private overload, so it sends exactly one event
        // carrying the given `updateMode` and does not split out sub-modes.
        addNavBuriedPoint(context, updateMode, objMap, updateSource);
    }

    /**
     * Sends one event for the whole map, then one more per sub-mode key present. A map with
     * `centerMode` and `tailMode` yields three events: no mode, "center" and "right".
     */
    public static void addNavBuriedPoint(Context context, Map objMap, String updateSource) {
        if (objMap == null) {
            return;
        }

        // A null mode means the `updateMode` field is left out of this summary event.
        addNavBuriedPoint(context, null, objMap, updateSource);

        // Each sub-mode value is converted back into a map through Gson before it is reported as
        // that mode's parameters.
        if (objMap.get(CENTER_MODE) != null) {
            addNavBuriedPoint(context, "center", objectToMap(objMap.get(CENTER_MODE)), updateSource);
        }
        if (objMap.get(LEFT_MODE) != null) {
            addNavBuriedPoint(context, "left", objectToMap(objMap.get(LEFT_MODE)), updateSource);
        }
        if (objMap.get(RIGHT_MODE) != null) {
            addNavBuriedPoint(context, "right", objectToMap(objMap.get(RIGHT_MODE)), updateSource);
        }
    }

    /**
     * The parameters are embedded as a JSON string inside the event, not as a nested object.
     */
    static void addBridgeBuriedPoint(Context context, String bridgeName, Map parameters) {
        Map<String, Object> vals = new HashMap<>();
        vals.put("bridgeName", bridgeName);
        vals.put("parameters", GsonUtil.getGson().toJson(parameters));
        addBuriedPoint(context, JARVIS_BRIDGE, vals);
    }

    /**
     * @param updateMode 更新模式，为空时不上报
     */
    private static void addNavBuriedPoint(Context context, String updateMode, Map parameters, String updateSource) {
        Map<String, Object> vals = new HashMap<>();
        // `updateMode` is added only when non-empty, so the summary event from the `Map` overload
        // carries none.
        if (!TextUtils.isEmpty(updateMode)) {
            vals.put("updateMode", updateMode);
        }
        vals.put("navigationType", "JarvisSystem");
        vals.put("updateSource", updateSource);
        vals.put("parameters", GsonUtil.getGson().toJson(parameters));
        vals.put("jarvisNavigationVersion", "1.0.3");
        addBuriedPoint(context, JARVIS_NAVIGATION, vals);
    }


    /**
     * 添加到埋点系统
     *
     * @param context
     * @param typeId  JARVIS_
     * @param vals    自定义的埋点内容，转为json传入
     */
    private static void addBuriedPoint(Context context, String typeId, Map<String, Object> vals) {
        // Writes the shared fields into the caller's map; every caller passes a freshly built map,
        // so nothing outside is changed.
        vals.put("platform", "Android");
        vals.put("jarvisPlatform", "H5");
        vals.put("jarvisVersion", "1.0.15");
        // `appName` is added only when the lookup returns a non-empty name.
        String appName = JarvisCommonUtil.getAppName(context.getApplicationContext());
        if (!TextUtils.isEmpty(appName)) {
            vals.put("appName", appName);
        }
        String valsJson = GsonUtil.getGson().toJson(vals);
        // The whole field map travels as one JSON string under "vals", alongside the type id.
        try {
            IntellijCall.create("DataEmbedding", "open")
                    .put("typeId", typeId)
                    .put("vals", valsJson)
                    .call(context);
        } catch (Exception e) {
            // Only the exception message is logged, and the event is lost.
            LogUtil.instance().e("BuriedPointHelper", e.getMessage());
        }
    }

    /**
     * Object 转为 Map
     *
     * @param object
     * @return
     */
    private static Map objectToMap(Object object) {
        // Same Gson round trip as the public object entry, used on sub-mode values taken from a
        // parsed map.
        Gson gson = new Gson();
        String strObj = gson.toJson(object);
        return gson.fromJson(strObj, Map.class);
    }
}
