/*
 * String constants for the platform value that MobStat.setPlatform stores and that each onEvent
 * call passes on to InternalAgent. Each value is spelled exactly like its constant's name, and
 * setPlatform accepts any string, not only these.
 */
package com.lanvitor.android.sdk.mobstat.lib;

public class Platforms {
    /**
     * 车商+ | 车商App
     */
    public static final String ERP = "ERP";
    /**
     * 担保
     */
    public static final String GUARANTEE = "GUARANTEE";
    /**
     * 平拍
     */
    public static final String PLATFORM_AUCTION = "PLATFORM_AUCTION";
    public static final String PLATFORM_CHENIU = "PLATFORM_CHENIU";
    /**
     * 金融
     */
    public static final String PLATFORM_FINANCE = "PLATFORM_FINANCE";
    /**
     * 车商H5
     */
    public static final String PLATFORM_H5 = "PLATFORM_H5";
    /**
     * 车商App
     */
    public static final String PLATFORM_SELLERAPP = "PLATFORM_SELLERAPP";
    public static final String PLATFORM_TANGECHE = "PLATFORM_TANGECHE";
    /**
     * 车商WEB
     */
    public static final String PLATFORM_WEB = "PLATFORM_WEB";
    /**
     * 车商微信
     */
    public static final String PLATFORM_WEIXIN = "PLATFORM_WEIXIN";

}
