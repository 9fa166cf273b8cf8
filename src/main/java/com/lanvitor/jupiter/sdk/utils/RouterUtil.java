/*
 * Starts screens through the Router library from route strings, optionally adding query parameters
 * built from a Map. getRouter and getRouterParams build the string, and the goActivity methods
 * start it. Those methods print and swallow any exception, so a bad route just does nothing. Empty
 * or null routes are ignored.
 */
package com.lanvitor.jupiter.sdk.utils;

import android.content.Context;
import android.text.TextUtils;

import com.lanvitor.android.router.core.ActivityCallable;
import com.lanvitor.android.router.core.Router;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class RouterUtil {

    public static void goActivity(Context context, String router) {
        if (TextUtils.isEmpty(router)) return;
        try {
            // This one-argument form passes the route through the protocol parser before starting
            // it, while the Map form below starts the plain string.
            Router.start(context, Router.getProtocolParser().parse(router));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void goActivity(Context context, String router, Map map) {
        if (TextUtils.isEmpty(router)) return;
        try {
            if (map != null && map.entrySet().size()>0) {
                // Joins with "&" when the route already has a query, otherwise with "?".
                Router.start(context, getRouter(router, map));
            } else {
                Router.start(context, router);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns -1 for an empty route, or when parsing, the ActivityCallable cast or the call fails.
     * Otherwise it returns the request code from the call.
     */
    public static int goActivityForResult(Context context, String router) {
        int requestCode = -1;
        if (TextUtils.isEmpty(router)) return requestCode;
        try {
            // 通过Android Router解析出本次跳转的code
            ActivityCallable activityCallable = (ActivityCallable) Router.parse(router);
            requestCode = activityCallable.call(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return requestCode;
    }

    public static String getRouter(String router, Map map) {
        if (map != null && map.size() > 0) {
            router += (router.contains("?") ? "&" : "?") + getParamsFromMap(map);
        }
        return router;
    }

    public static String getParamsFromMap(Map map) {
        return getRouterParams(map);
    }

    /**
     * Keys are appended as given and values are URL-encoded as UTF-8. Before encoding, Map values
     * become JSON objects, Lists become JSON arrays and others go through String.valueOf, so null
     * becomes "null". {a="x y", b=[1,2]} gives "a=x+y&b=%5B1%2C2%5D", in the map's iteration
     * order.
     */
    public static String getRouterParams(Map map) {
        if (map == null) {
            return "";
        }
        StringBuilder result = new StringBuilder();
        for (Object key : map.keySet()) {
            result.append(key);
            result.append("=");
            try {
                Object value = map.get(key);
                String encodedValue;
                if (value instanceof Map) {
                    encodedValue = new JSONObject((Map) value).toString();
                } else if (value instanceof List) {
                    encodedValue = new JSONArray((List) value).toString();
                } else {
                    encodedValue = String.valueOf(value);
                }
                result.append( URLEncoder.encode(encodedValue, "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            result.append("&");
        }
        String finalResult = "";
        if(result.toString().length() > 0){
            // Drops the trailing "&" added after the last pair; an empty map yields "".
            finalResult = result.toString().substring(0,result.length()-1);
        }
        return finalResult;
    }
}
