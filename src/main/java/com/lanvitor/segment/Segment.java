/*
 * Stores the Application as a static Context and initializes ToastUtil with it; getContext returns
 * null before init.
 */
package com.lanvitor.segment;

import android.app.Application;
import android.content.Context;

import com.lanvitor.android.utils.ToastUtil;

public class Segment {
    private static Context mContext;
    public static void init(Application context) {
        mContext = context;
        ToastUtil.init(context);
    }

    public static Context getContext(){
        return mContext;
    }
}
