package com.lanvitor.apps.destiny.utils;

import android.content.Context;

/**
 * SharedPreferences 封装，与 jupiter 的 Spf 相同。
 */
public class Spf extends com.lanvitor.jupiter.sdk.utils.Spf {
    /**
     * All behaviour comes from the jupiter Spf; this class only exposes it in this package.
     */
    public Spf(Context context, String name) {
        super(context, name);
    }
}
