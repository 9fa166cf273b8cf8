package com.lanvitor.android.sdk.naughty.activity;

/**
 * 调试用 RN 页面：开发模式下从 RNUtils.saveServer 记下的调试服务器加载
 */
public class SCRNDebugActivity extends SCRNActivity {
}
