/*
 * Sends navigation-bar analytics events for a NavigationConfig. The config is first turned into a
 * generic map through a Gson round trip. One event goes out for the whole config, then one more
 * for each of the centerMode, leadMode and tailMode sub-objects that is present. Each event gets
 * fixed platform fields and the app label added before it is dispatched through an IntellijCall to
 * the "DataEmbedding" "open" route. Exceptions from the label lookup and from the dispatch are
 * printed and swallowed.
 */
package com.lanvitor.android.jarvis.webview.navigation.util;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.lanvitor.android.jarvis.webview.navigation.parser.model.NavigationConfig;
import com.lanvitor.android.router.core.IntellijCall;

import java.util.HashMap;
import java.util.Map;

/**
 * Desc : 导航栏数据埋点统计
 */
public class BuriedPointHelper {

    /**
     * These keys must match the JSON field names Gson writes for NavigationConfig; if one does not
     * match, that mode's event is skipped without any error.
     */
    private static final String CENTER_MODE = "centerMode";
    private static final String LEFT_MODE = "leadMode";
    private static final String RIGHT_MODE = "tailMode";
    private static final String JARVIS_NAVIGATION = "JARVIS_NAVIGATION";

    public static void addBuriedPoint(Context context, NavigationConfig navigationConfig) {
        if (navigationConfig == null) {
            return;
        }
        Gson gson = new Gson();
        // Serializing and then parsing as a Map turns the typed config into nested maps keyed by
        // JSON field name. Gson parses numbers in untyped maps as Double, so an int field holding
        // 3 is reported as 3.0.
        Map<String, Object> navigationConfigMap = gson.fromJson(gson.toJson(navigationConfig), Map.class);
        // Passing a null mode leaves out updateMode, which marks this event as the one for the
        // whole config.
        addNavBuriedPoint(context, null, navigationConfigMap);
        if (navigationConfigMap.get(CENTER_MODE) != null) {
            // The nested value is already a map from the parse above; objectToMap serializes and
            // parses it again so it can be passed as a Map.
            addNavBuriedPoint(context, "center", objectToMap(navigationConfigMap.get(CENTER_MODE)));
        }
        if (navigationConfigMap.get(LEFT_MODE) != null) {
            addNavBuriedPoint(context, "left", objectToMap(navigationConfigMap.get(LEFT_MODE)));
        }
        if (navigationConfigMap.get(RIGHT_MODE) != null) {
            addNavBuriedPoint(context, "right", objectToMap(navigationConfigMap.get(RIGHT_MODE)));
        }
    }

    private static void addNavBuriedPoint(Context context, String mode, Map<String, Object> configMap) {
        Map<String, Object> buriedPointMap = new HashMap<>();
        if (!TextUtils.isEmpty(mode)) {
            buriedPointMap.put("updateMode", mode);  //center、left、right
        }

        Gson gson = new Gson();
        String configJson = gson.toJson(configMap);
        // The config is stored as a JSON string, so the final payload carries it as an escaped
        // string inside the outer JSON.
        buriedPointMap.put("parameters", configJson);

        addBuriedPoint(context, JARVIS_NAVIGATION, buriedPointMap);
    }

    /**
     * 调相应的埋点能力
     */
    private static void addBuriedPoint(Context mContext, String typeId, Map vals) {
        Gson gson = new Gson();
        // These fixed fields overwrite any entries with the same names that are already in vals.
        vals.put("platform", "Android");
        vals.put("jarvisPlatform", "H5");
        vals.put("jarvisNavigationVersion", "1.0.3");
        vals.put("navigationType", "JarvisSystem");
        vals.put("updateSource", "DEFINE_FILE");
        // If the label lookup returns null, the appName field is left out of the event.
        String appName = getAppName(mContext.getApplicationContext());
        if (!TextUtils.isEmpty(appName)) {
            vals.put("appName", appName);
        }
        String buriedJson = gson.toJson(vals);
        try {
            IntellijCall.create("DataEmbedding", "open")
                    .put("typeId", typeId)
                    .put("vals", buriedJson)
                    .call(mContext);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static Map objectToMap(Object object) {
        Gson gson = new Gson();
        String configJson = gson.toJson(object);
        return gson.fromJson(configJson, Map.class);
    }
    
    private static String getAppName(Context context) {
        try {
            // labelRes is 0 when the app label is a literal string rather than a resource;
            // getString(0) then throws, the catch below handles it, and the method returns null.
            int labelRes = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).applicationInfo.labelRes;
            return context.getResources().getString(labelRes);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
