package com.lanvitor.android.sdk.naughty.verdor;

/**
 * bundle 服务地址
 */
public class Api {

    /**
     * 上报本地 bundle 版本、查询可更新 bundle 的地址（可改写，指向其他环境）
     */
    public static String HOST_BUNDLE = "https://rnbundle.saas-app.example/bundle/check";
}
