/*
 * Copies the screen width and height in pixels, and the density, from the application's display
 * metrics into public static fields. They stay 0 until initDisplayOpinion runs and change only
 * when it runs again.
 */
package com.lanvitor.android.sdk.naughty.widget.zxing.activity;

import android.app.Application;
import android.util.DisplayMetrics;

/**
 * 扫码界面的显示参数
 */
public class ZXingLibrary {

    public static int screenWidthPx;
    public static int screenHeightPx;
    public static float density;

    /**
     * 记下屏幕尺寸与密度，扫码框按它们计算
     */
    public static void initDisplayOpinion(Application application) {
        DisplayMetrics metrics = application.getResources().getDisplayMetrics();
        screenWidthPx = metrics.widthPixels;
        screenHeightPx = metrics.heightPixels;
        density = metrics.density;
    }
}
