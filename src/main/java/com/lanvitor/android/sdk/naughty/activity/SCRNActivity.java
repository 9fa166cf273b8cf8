/*
 * Requests landscape or portrait from the launch intent's extra before the React page is created.
 * A missing or any other value leaves the orientation untouched.
 */
package com.lanvitor.android.sdk.naughty.activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;

import com.lanvitor.android.sdk.naughty.RNManager;

/**
 * RNManager 打开的 RN 页面，按 KEY_ORIENTATION（"landscape" / "portrait"）设置屏幕方向
 */
public class SCRNActivity extends SCRNBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        String orientation = getIntent().getStringExtra(RNManager.KEY_ORIENTATION);
        if ("landscape".equals(orientation)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else if ("portrait".equals(orientation)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // The orientation is requested before super.onCreate, so it is in place before the React
        // page is set up.
        super.onCreate(savedInstanceState);
    }
}
