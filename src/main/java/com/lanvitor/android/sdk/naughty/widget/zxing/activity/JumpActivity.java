/*
 * An Activity that logs the REQUEST_TYPE extra (0 when absent) and finishes at once in onCreate,
 * so starting it shows nothing.
 */
package com.lanvitor.android.sdk.naughty.widget.zxing.activity;

import android.app.Activity;
import android.os.Bundle;

import com.lanvitor.android.sdk.naughty.util.RNUtils;

/**
 * 扫码入口（REQUEST_TYPE 1：扫码加载 bundle）。扫码界面依赖相机与扫码库，本工程没有，页面直接关闭。
 */
public class JumpActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RNUtils.log("扫码加载不可用，REQUEST_TYPE=" + getIntent().getIntExtra("REQUEST_TYPE", 0));
        finish();
    }
}
