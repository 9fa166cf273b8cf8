package com.lanvitor.android.sdk.mobstat.lib;

import android.content.Context;

import java.util.Map;

/**
 * Static entry point. All calls go to one shared InternalAgent, so its state is global for the
 * whole process.
 */
public class MobStat {
    private static InternalAgent sAgent = new InternalAgent();
    private static String sPlatform = "";

    /**
     * MobStat的初始化，通常来说可以在{@code Application.onCreate}中调用，必须调用此方法后，其他的接口才可使用
     * @param context
     */
    public static void init(Context context) {
        init(context, false);
    }

    /**
     * MobStat的初始化，通常来说可以在{@code Application.onCreate}中调用，必须调用此方法后，其他的接口才可使用
     * @param context
     * @param debug 表明是否为调试服务器，线上使用必须为{@code false}, 必须保证全局状态一致
     */
    public static void init(Context context, boolean debug) {
        sAgent.init(context, debug);
    }

    /**
     * 设置用户信息
     */
    public static void setUserId(String userId) {
        sAgent.setUserId(userId);
    }

    /**
     * 设置用户标签
     */
    public static void setUserTag(String tag) {
        sAgent.setUserTag(tag);
    }

    public static void setChannelId(String channelId) {
        sAgent.setChannelId(channelId);
    }

    public static void setAppName(String appName) {
        sAgent.setAppName(appName);
    }

    public static void setDeviceInfo(String deviceInfo) {
        sAgent.setDeviceInfo(deviceInfo);
    }

    /**
     * 允许默认的统计上传、缓存策略，必须调用此策略才能上传统计日志
     */
    public static void enableUpload() {
        sAgent.enableDefaultUploadPolicy();
    }

    /**
     * 允许统计日志的记录，可以观察数据备份而不实际上传
     */
    public static void enableLog() {
        sAgent.enableLogPolicy();
    }

    /**
     * 触发统计日志实时上传，与{@code enableUpload}互斥，以后调用者为准
     */
    public static void enableIntimeUpload() {
        sAgent.enableIntimeUploadPolicy();
    }

    /**
     * 设置自动上传间隔，此方法非必须调用
     */
    public static void setUploadInterval(int second) {
        sAgent.setUploadInterval(second);
    }

    /**
     * The platform is not checked for init and is attached to every later event; it defaults to an
     * empty string.
     */
    public static void setPlatform(String platform) {
        sPlatform = platform;
    }

    /**
     * 通常在{@code Activity.onResume()}中调用，并使用{@code Activity.getClass().getName()}作为pageName
     * 不调用 {@link #onPageStart(String, String, String)}
     * @param context
     */
    public static void onResume(Context context) {
        // The page name is the Context class name, so this must be paired with onPause using the
        // same Context.
        onPageStart(context.getClass().getName());
    }

    /**
     * 通常在{@code Activity.onPause()}中调用，并使用{@code Activity.getClass().getName()}作为pageName
     * @param context
     */
    public static void onPause(Context context) {
        onPageEnd(context.getClass().getName());
    }

    /**
     * 统计页面的启动
     * @param pageName
     */
    public static void onPageStart(String pageName) {
        onPageStart(pageName, null, null);
    }

    /**
     * 统计页面的结束 {@link #onPageEnd(String, String)}不能同时调用
     * @param pageName 同{@link #onPageStart(String)}
     */
    public static void onPageEnd(String pageName) {
        onPageEnd(pageName, null);
    }

    /**
     * 统计页面的启动，如果Activity、Fragment等页面类型无法唯一表示同一页面的不同状态，或者想要在页面启动时附加一些其他信息，可调用此方法
     * 不调用 {@link #onResume(Context)}
     * @param pageName
     * @param path
     * @param title
     */
    public static void onPageStart(String pageName, String path, String title) {
        // The path argument is passed where InternalAgent expects the title, and the title where
        // it expects the path.
        sAgent.onPageStart(pageName, path, title);
    }

    /**
     * 统计页面的结束，不能通 {@link #onPause(Context)}同时调用
     * @param pageName 同{@link #onPageStart(String, String, String)}
     * @param path 同{@link #onPageStart(String, String, String)}
     */
    public static void onPageEnd(String pageName, String path) {
        // The second argument here becomes the title that pageEnd receives.
        sAgent.onPageEnd(pageName, path);
    }

    public static boolean hasInit() {
        return sAgent.hasInit();
    }

    public static String getSessionId() {
        return sAgent.getSessionId();
    }

    /**
     * 统计某个控件的事件，如果想丰富信息，可调用 {@link #onEvent(String, Map)}
     * @param eventId 唯一标识控件事件的id
     */
    public static void onEvent(String eventId) {
        sAgent.onEvent(eventId, sPlatform, null);
    }

    /**
     * 统计某个控件的事件
     * @param eventId 唯一标识控件事件的id
     * @param params 控件上的其他参数
     */
    public static void onEvent(String eventId, Map<String, String> params) {
        sAgent.onEvent(eventId, sPlatform, params);
    }

    /**
     * 手动上传统计日志，此方法一般而言不需要调用，但如果有需要时机进行上传操作，可以调用此方法
     * @param context
     */
    public static void uploadData(Context context) {
        sAgent.uploadData(context);
    }
}
