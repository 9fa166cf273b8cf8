package com.lanvitor.android.utils;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * 全局Toast工具，init后可在任意线程调用show。
 */
public final class ToastUtil {
    private static Application sApp;
    /**
     * Bound to the main looper at class load, so posting works from any thread.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void init(Application app) {
        sApp = app;
    }

    /**
     * Shows a short toast on the main thread; does nothing before init or for empty text.
     */
    public static void show(final CharSequence msg) {
        if (sApp == null || msg == null || msg.length() == 0) {
            return;
        }
        // A Toast needs a looper thread, so calls from other threads are posted to the main one.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(sApp, msg, Toast.LENGTH_SHORT).show();
        } else {
            MAIN.post(() -> Toast.makeText(sApp, msg, Toast.LENGTH_SHORT).show());
        }
    }

    private ToastUtil() {
    }
}
