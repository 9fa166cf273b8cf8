/*
 * Reads one env value from FCAppRuntimeEnv and returns "" for an empty key or an absent or empty
 * value, never null.
 */
package com.lanvitor.fengche.envtype;

import android.text.TextUtils;

public class FCEnvRouterImp {

    public static String obtainUserInfoByKey(String key) {
        if (TextUtils.isEmpty(key)) return "";
        IFCAppEnv fcAppEnv = FCAppRuntimeEnv.getENV();
        String envValue = fcAppEnv.getEnvValue(key);
        return TextUtils.isEmpty(envValue) ? "" : envValue;
    }
}
