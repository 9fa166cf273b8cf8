/*
 * Native module exposed to JavaScript as "SCCRNLifeCycleBridge" that forwards RN page lifecycle
 * events and serves page parameters. pageAppear and pageDisappear build a map with "router" and
 * "module" entries and pass it, with the current activity and the event name, to
 * RNManager.handleLifeCycle. getPageParams answers through the callback with the module name and
 * props of the current SCRNBaseActivity.
 */
package com.lanvitor.android.sdk.naughty.module;

import android.app.Activity;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.lanvitor.android.sdk.naughty.RNManager;
import com.lanvitor.android.sdk.naughty.activity.SCRNBaseActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * 提供给rn侧使用的适配生命周期的模块
 *
 */
public class SCCRNLifeCycleBridge extends ReactContextBaseJavaModule {

    public SCCRNLifeCycleBridge(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "SCCRNLifeCycleBridge";
    }

    /**
     * RN侧出现
     */
    @ReactMethod
    public void pageAppear(ReadableMap paramMap, Callback callback) {
        Map<String, Object> paramsMap = getStringObjectMap(paramMap);
        // The current activity may be null and is passed on as it is.
        RNManager.handleLifeCycle(getCurrentActivity(), "pageAppear", paramsMap);
    }

    @ReactMethod
    public void pageDisappear(ReadableMap paramMap, Callback callback) {
        Map<String, Object> paramsMap = getStringObjectMap(paramMap);
        RNManager.handleLifeCycle(getCurrentActivity(), "pageDisappear", paramsMap);
    }

    /**
     * RN侧主动获取页面参数
     */
    @ReactMethod
    public void getPageParams(ReadableMap paramMap, Callback callback) {
        // A result is always sent, empty when the current activity is not an SCRNBaseActivity.
        WritableMap result = Arguments.createMap();
        Activity activity = getCurrentActivity();
        if (activity != null && activity instanceof SCRNBaseActivity) {
            SCRNBaseActivity baseActivity = (SCRNBaseActivity) activity;
            result.putString("module", baseActivity.getMainComponentName());
            WritableMap propsMap = Arguments.createMap();
            Map<String, Object> props = baseActivity.getProps();
            if (props != null) {
                for (Map.Entry<String, Object> entry : props.entrySet()) {
                    String key = entry.getKey();
                    Object value = entry.getValue();
                    if (key != null && value != null) {
                        // Values are sent as strings, so an Integer 5 arrives as "5"; entries with
                        // a null key or value are left out.
                        propsMap.putString(key, value.toString());
                    }
                }
                // "props" is present only when the activity has a props map, and is an empty map
                // if every entry was skipped.
                result.putMap("props", propsMap);
            }
        }

        // The first callback argument is always null and the second carries the result.
        callback.invoke(null, result);
    }

    private Map<String, Object> getStringObjectMap(ReadableMap paramMap) {
        Map<String, Object> params = new HashMap<>(2);
        // A missing "router" key becomes "".
        String protocol = paramMap.hasKey("router") ? paramMap.getString("router") : "";
        String bizModule = "";
        // An explicit "module" wins; otherwise the activity's component name is used, or "" when
        // no SCRNBaseActivity is current.
        if (paramMap.hasKey("module")) {
            bizModule = paramMap.getString("module");
        } else {
            Activity activity = getCurrentActivity();
            if (activity != null && activity instanceof SCRNBaseActivity) {
                SCRNBaseActivity baseActivity = (SCRNBaseActivity) activity;
                bizModule = baseActivity.getMainComponentName();
            }
        }
        params.put("router", protocol);
        params.put("module", bizModule);
        return params;
    }
}
