/*
 * A ReactActivityDelegate whose ReactNativeHost is either an SCRNHost built from RNManager
 * settings or a host passed in. Either way, the host is registered with RNManager. loadApp creates
 * an SCReactRootView, starts the given app key with launch options taken from RNManager props, and
 * shows the view in the activity. onDestroy unmounts that view and tells the instance manager the
 * host activity is gone, which allows loadApp to run again. The activity is held through a
 * WeakReference, and getContext resolves it.
 */
package com.lanvitor.android.sdk.naughty.core;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.facebook.infer.annotation.Assertions;
import com.facebook.react.ReactActivityDelegate;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.facebook.react.ReactRootView;
import com.lanvitor.android.sdk.naughty.RNManager;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import org.json.JSONArray;
import org.json.JSONObject;

public class SCRNActivityDelegate extends ReactActivityDelegate {

    private @Nullable ReactRootView mReactRootView;
    private final @Nullable FragmentActivity mFragmentActivity = null;
    /**
     * A WeakReference does not keep the activity from being collected once nothing else holds it.
     */
    private final @Nullable WeakReference<Activity> activityWeakReference;
    private ReactNativeHost mReactNativeHost;

    /**
     * Refer to {@link ReactActivityDelegate}
     *
     * @see ReactActivityDelegate
     */
    public SCRNActivityDelegate(Activity activity, @Nullable String mainComponentName) {
        super(activity, mainComponentName);
        activityWeakReference = new WeakReference<>(activity);
        // The host reads the dev flag, the package list and the bundle path from RNManager each
        // time it asks for them, not once here.
        mReactNativeHost = new SCRNHost(RNManager.getApplication()) {
            @Override
            public boolean getUseDeveloperSupport() {
                return RNManager.isDev();
            }

            @Override
            protected List<ReactPackage> getPackages() {
                return RNManager.getReactPackages();
            }

            @Override
            protected String getJSBundleFile() {
                return RNManager.getInstance().getJSBundleFile();
            }
        };

        // Registering the host gives RNManager access to the same host this delegate uses.
        RNManager.getInstance().setReactNativeHost(mReactNativeHost);
    }

    /**
     * Refer to {@link ReactActivityDelegate}
     *
     * @see ReactActivityDelegate
     */
    public SCRNActivityDelegate(Activity activity, @Nullable String mainComponentName, ReactNativeHost nativeHost) {
        super(activity, mainComponentName);
        mReactNativeHost = nativeHost;
        activityWeakReference = new WeakReference<>(activity);
        RNManager.getInstance().setReactNativeHost(mReactNativeHost);
    }

    /**
     * Load main componentName to run
     *
     * @param appKey
     */
    protected void loadApp(String appKey) {
        // Only one root view can exist per delegate; onDestroy clears it so a later loadApp can
        // succeed.
        if (mReactRootView != null) {
            throw new IllegalStateException("Cannot loadApp while app is already running.");
        }
        mReactRootView = createRootView();
        mReactRootView.startReactApplication(
                getReactNativeHost().getReactInstanceManager(),
                appKey,
                getLaunchOptions());

        getPlainActivity().setContentView(mReactRootView);
    }

    private Activity getPlainActivity() {
        return ((Activity) getContext());
    }

    private Context getContext() {
        // Returns the activity while it is still referenced; otherwise the code falls back to
        // mFragmentActivity through Assertions.assertNotNull, which throws when that field is
        // null.
        Activity activity = activityWeakReference.get();
        if (activity != null){
            return activity;
        }
        return Assertions.assertNotNull(mFragmentActivity);
    }

    @Override
    protected ReactRootView createRootView() {
        return new SCReactRootView(getContext());
    }

    @Nullable
    @Override
    protected Bundle getLaunchOptions() {
        // 15 is only the initial capacity of the Bundle.
        Bundle bundle = new Bundle(15);
        Map<String, Object> maps = RNManager.getInstance().getProps();
        // A null or empty props map gives null, meaning the app starts without launch options.
        if (maps != null && !maps.isEmpty()) {
            Iterator<String> keys = maps.keySet().iterator();
            while (keys.hasNext()) {
                String key = keys.next();
                Object value = maps.get(key);
                if (value == null) {
                    continue;
                }
                // The order matters: boxed numbers, Boolean, String and String[] are all
                // Serializable, so they must be tested before the Serializable branch to keep
                // their typed put calls.
                if (value instanceof Integer) {
                    bundle.putInt(key, (int) value);
                } else if (value instanceof Float) {
                    bundle.putFloat(key, (float) value);
                } else if (value instanceof Long) {
                    bundle.putLong(key, (long) value);
                } else if (value instanceof Byte) {
                    bundle.putByte(key, (byte) value);
                } else if (value instanceof Short) {
                    bundle.putShort(key, (short) value);
                } else if (value instanceof Boolean) {
                    bundle.putBoolean(key, (boolean) value);
                } else if (value instanceof String) {
                    bundle.putString(key, (String) value);
                } else if (value instanceof String[]) {
                    // An example: {"tags": String[]{"a","b"}} is stored as a string array, not as
                    // a Serializable.
                    bundle.putStringArray(key, (String[]) value);
                } else if (value instanceof Serializable ||
                        value instanceof List ||
                        value instanceof Map) {
                    // List and Map values are cast to Serializable here.
                    bundle.putSerializable(key, (Serializable) value);
                } else if (value instanceof JSONArray ||
                        value instanceof JSONObject) {
                    // JSONArray and JSONObject are not Serializable, so they reach this branch and
                    // are passed as JSON text; for example, {"a":1} is passed as "{\"a\":1}".
                    bundle.putString(key, value.toString());
                } else {
                    // Any other type is passed as its toString text.
                    bundle.putString(key, value.toString());
                }
            }
            return bundle;
        }
        return null;
    }

    @Override
    protected ReactNativeHost getReactNativeHost() {
        return mReactNativeHost;
    }

    protected void onDestroy() {
        // Unmounting and clearing the view allows loadApp to be called again on this delegate.
        if (mReactRootView != null) {
            mReactRootView.unmountReactApplication();
            mReactRootView = null;
        }
        // hasInstance avoids creating an instance manager just to destroy it.
        if (getReactNativeHost().hasInstance()) {
            getReactNativeHost().getReactInstanceManager().onHostDestroy(getPlainActivity());
        }
    }
}
