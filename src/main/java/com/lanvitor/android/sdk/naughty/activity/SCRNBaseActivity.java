/*
 * Both values come from whatever the RNManager singleton holds at the moment the delegate is
 * created. The module name and props must therefore be set there before the activity starts.
 */
package com.lanvitor.android.sdk.naughty.activity;

import com.facebook.react.ReactActivity;
import com.facebook.react.ReactActivityDelegate;
import com.lanvitor.android.sdk.naughty.RNManager;
import com.lanvitor.android.sdk.naughty.core.SCRNActivityDelegate;

import java.util.Map;

/**
 * RN 页面基类：打开时从 RNManager 取模块名与属性，交给 SCRNActivityDelegate 加载
 */
public abstract class SCRNBaseActivity extends ReactActivity {

    // No initialisers: both are set while the superclass constructor runs.
    private String mMainComponentName;
    private Map<String, Object> mProps;

    @Override
    protected ReactActivityDelegate createReactActivityDelegate() {
        mMainComponentName = RNManager.getInstance().getComponentName();
        mProps = RNManager.getInstance().getProps();
        // The delegate loads the module under the name just read.
        return new SCRNActivityDelegate(this, mMainComponentName);
    }

    @Override
    public String getMainComponentName() {
        // Returns the name cached in createReactActivityDelegate, null before that runs.
        return mMainComponentName;
    }

    public Map<String, Object> getProps() {
        // Returns the map as RNManager handed it over; no copy is made here.
        return mProps;
    }
}
