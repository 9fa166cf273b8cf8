package com.lanvitor.segment.toast;

import com.lanvitor.android.utils.ToastUtil;

/**
 * Segment 的短提示，经 ToastUtil 显示（需先 Segment.init）。
 */
public class ToastHelper {
    public static void show(String msg) {
        // Every Segment toast goes through here.
        ToastUtil.show(msg);
    }
}
