/*
 * Native module exposed to JavaScript as "SCCRNControlBridge" that lets the RN page close its host
 * activity or send data back. SCCRNTriggleCallBack reads a callback id from the current activity's
 * intent. It converts the JavaScript map into plain Java Map and List objects, recursing through
 * nested values, and passes both to RNManager.handleData. Neither bridge method invokes the
 * Callback argument it receives.
 */
package com.lanvitor.android.sdk.naughty.module;

import android.app.Activity;

import androidx.collection.ArrayMap;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableMapKeySetIterator;
import com.facebook.react.bridge.ReadableType;
import com.lanvitor.android.sdk.naughty.RNManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 控制rn页面的模块
 *
 */
public class SCCRNControlBridgeModule extends ReactContextBaseJavaModule {

    public SCCRNControlBridgeModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        // JavaScript reaches this module under this name.
        return "SCCRNControlBridge";
    }

    /**
     * RN侧关闭页面
     */
    @ReactMethod
    public void SCCRNCloseView(ReadableMap paramMap, Callback callback) {
        // With no current activity nothing happens; the callback is never invoked.
        Activity activity = getCurrentActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    /**
     * RN侧触发路由回调
     */
    @ReactMethod
    public void SCCRNTriggleCallBack(ReadableMap paramMap, Callback callback) {
        Activity activity = getCurrentActivity();
        if (activity != null) {
            // Uses 0 when the intent carries no "KEY_CALLBACK_ID" extra.
            int callbackId = activity.getIntent().getIntExtra("KEY_CALLBACK_ID", 0);
            Map<String, Object> dataMap = parseReadableMap(paramMap);
            // The converted data is only handed over when an activity exists; without one the call
            // is silently dropped.
            RNManager.handleData(callbackId, dataMap);
        }
    }


    /**
     * 把 callback 传递回来的 ReadableMap 转换成 Map
     */
    private Map<String, Object> parseReadableMap(ReadableMap readableMap) {
        // Null and empty input both give a fresh empty map instead of null.
        if (null == readableMap) {
            return new ArrayMap<>(0);
        }
        ReadableMapKeySetIterator iterator = readableMap.keySetIterator();
        if (!iterator.hasNextKey()) {
            return new ArrayMap<>(0);
        }

        Map<String, Object> map = new ArrayMap<>(16);

        while (iterator.hasNextKey()) {
            String key = iterator.nextKey();
            switch (readableMap.getType(key)) {
                // Null values are skipped, so the key is absent from the result rather than mapped
                // to null.
                case Null:
                    break;
                case Boolean:
                    map.put(key, readableMap.getBoolean(key));
                    break;
                case Number:
                    // Every JavaScript number becomes a Double, so 3 arrives as 3.0.
                    map.put(key, readableMap.getDouble(key));
                    break;
                case String:
                    map.put(key, readableMap.getString(key));
                    break;
                case Map:
                    // Nested maps and arrays are converted by mutual recursion between these two
                    // methods.
                    map.put(key, parseReadableMap(readableMap.getMap(key)));
                    break;
                case Array:
                    map.put(key, parseReadableArray(readableMap.getArray(key)));
                    break;
            }
        }
        return map;
    }

    /**
     * 把 callback 传递回来的 ReadableArray 转换成 List
     */
    private List parseReadableArray(ReadableArray readableArray) {
        // Null or empty arrays give a new empty list.
        if (null == readableArray || readableArray.size() == 0) {
            return new ArrayList();
        }

        List list = new ArrayList(16);
        for (int i = 0; i < readableArray.size(); i++) {
            switch (readableArray.getType(i)) {
                case Null:
                    // Skipped null elements shift later ones down: [1, null, "a"] becomes [1.0,
                    // "a"].
                    break;
                case Boolean:
                    list.add(readableArray.getBoolean(i));
                    break;
                case Number:
                    list.add(readableArray.getDouble(i));
                    break;
                case String:
                    list.add(readableArray.getString(i));
                    break;
                case Map:
                    list.add(parseReadableMap(readableArray.getMap(i)));
                    break;
                case Array:
                    list.add(parseReadableArray(readableArray.getArray(i)));
                    break;
            }
        }

        return list;
    }
}
