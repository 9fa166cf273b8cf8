/*
 * Native module exposed to JavaScript as "SCCRNModuleSendEventBridge" that turns a protocol plus
 * data into a route and opens it with Router.start. The route always ends with "container=RN".
 * When no activity is in front, the navigation waits for the next host resume that finds one.
 */
package com.lanvitor.android.sdk.naughty.module;

import android.app.Activity;
import android.text.TextUtils;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.LifecycleEventListener;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.naughty.RNManager;

/**
 * RN指定模块的消息通知
 *
 */
public class SCCRNModuleSendEventBridge extends ReactContextBaseJavaModule {

    public SCCRNModuleSendEventBridge(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "SCCRNModuleSendEventBridge";
    }

    @ReactMethod
    public void moduleSendEvent(ReadableMap paramMap) {

        // Missing "protocol" gives an empty route, and missing "data" an empty map.
        String route = paramMap.hasKey("protocol") ? paramMap.getString("protocol") : "";

        ReadableMap dataMap = paramMap.hasKey("data") ? paramMap.getMap("data") : Arguments.createMap();

        // Final so the anonymous listener below can capture it.
        final String result;

        // The data becomes the route's query string ("?k=v&..."), as in mergeProtocolData.
        String params = RNManager.transData(dataMap);

        // With no parameters the route gets "?"; otherwise "&" follows the data's query string.
        if (TextUtils.isEmpty(params)) {
            result = route + "?container=RN";
        } else {
            result = route + params + "&container=RN";
        }

        Activity activity = getReactApplicationContext().getCurrentActivity();
        if (activity == null) {
            // 没有前台页面时，等宿主恢复后再跳转
            getReactApplicationContext().addLifecycleEventListener(new LifecycleEventListener() {
                @Override
                public void onHostResume() {
                    Activity activity = getReactApplicationContext().getCurrentActivity();
                    if (activity != null) {
                        // Removed before navigating so the route opens once; if a resume still
                        // finds no activity, the listener stays for the next resume.
                        getReactApplicationContext().removeLifecycleEventListener(this);
                        Router.start(activity, result);
                    }
                }

                @Override
                public void onHostPause() {
                }

                @Override
                public void onHostDestroy() {
                }
            });
        } else {
            Router.start(activity, result);
        }
    }
}
