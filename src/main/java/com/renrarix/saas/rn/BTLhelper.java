/*
 * Formats log lines and writes them through LogUtils.debugInfo, using one shared instance. init
 * must be called to register a router interceptor that rebuilds each route into a
 * method/module?query string and logs it before letting the route proceed. The Activity lifecycle
 * hooks and sendLog feed the same string-based log method, which stamps each entry with the
 * current time.
 */
package com.renrarix.saas.rn;

import android.app.Activity;

import com.lanvitor.android.router.core.Callable;
import com.lanvitor.android.router.core.ParseInterceptor;
import com.lanvitor.android.router.core.QueryString;
import com.lanvitor.android.router.core.RouteIntent;
import com.lanvitor.android.router.core.Router;
import com.renrarix.baselibrary.util.LogUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * @BTL log helper
 */

public class BTLhelper {

    private static final String MODULE_ACTIVITY = "Activity";

    /* instance */
    private static final BTLhelper instance = new BTLhelper();

    /* log date */
    private final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private BTLhelper() {
        //构造私有
    }

    /**
     * 返回log helper的单例
     * @return
     */
    public static BTLhelper getInstance(){
        return instance;
    }

    /**
     * 初始化 自动上报Router等信息
     */
    public void init() {
        // The interceptor proceeds with the original intents whether or not rebuilding works, so a
        // failure such as a conflicting param is logged as an Error rather than stopping the
        // route.
        Router.addParseInterceptor(new ParseInterceptor() {
            @Override
            public Callable<?> intercept(Chain chain) {
                try {
                    String protocolRouter = rebuildProtocol(chain.routeIntents());
                    // Routes whose rebuilt string starts with log/BTLog are not logged again here.
                    if (!protocolRouter.startsWith("log/BTLog")){
                        log(BTLlevel.INFO, "Router", protocolRouter);
                    }
                } catch (Exception e) {
                    log(BTLhelper.BTLlevel.ERROR, "Router", "解析routeIntents异常 " + chain.routeIntents().toString());
                }
               return chain.proceed(chain.routeIntents());
            }
        });
    }

    public void onActivityCreated(Activity activity) {
        activityLifeCycleLog("onActivityCreated", activity);
    }

    public void onActivityStarted(Activity activity) {
        activityLifeCycleLog("onActivityStarted", activity);
    }

    public void onActivityResumed(Activity activity) {
        activityLifeCycleLog("onActivityResumed", activity);
    }

    public void onActivityPaused(Activity activity) {
        activityLifeCycleLog("onActivityPaused", activity);
    }

    public void onActivityStopped(Activity activity) {
        activityLifeCycleLog("onActivityStopped", activity);
    }

    public void onActivitySaveInstanceState(Activity activity) {
        activityLifeCycleLog("onActivitySaveInstanceState", activity);
    }

    public void onActivityDestroyed(Activity activity) {
        activityLifeCycleLog("onActivityDestroyed", activity);
    }

    /**
     * Activity生命周期log
     * @param msg
     * @param activity
     */
    public void activityLifeCycleLog(String msg, Activity activity) {
        if (activity == null) {
            return;
        }
        // log wraps the module in brackets, so for MainActivity this yields the tag
        // [PAGE][MainActivity].
        log(BTLlevel.INFO, "PAGE][" + activity.getClass().getSimpleName(), msg);
    }

    /**
     * log
     * @param lv
     * @param logModule 模块名
     * @param logContent 内容
     */
    public void log(BTLlevel lv, String logModule, String logContent) {
        log(lv.toString(), logModule, logContent);
    }
    /**
     * Builds one entry as [level][time][module][content], with time from the current clock in
     * yyyy-MM-dd HH:mm:ss form; for example, level Info and module Router give
     * [Info][time][Router][content].
     */
    public void log(String lv, String logModule, String logContent) {
        String time = sdf.format(new Date(System.currentTimeMillis()));
        LogUtils.debugInfo("BTLhelper: \n" +
                " [" + lv + "]" +
                "[" + time + "]" +
                "[" + logModule + "]" +
                "[" + logContent + "]");
    }

    /**
     * BTL级别枚举
     */
    public enum BTLlevel {
        INFO("Info"),
        WARN("Warn"),
        ERROR("Error");
        /**
         * The tag is what toString returns, so it is the text shown as the level and the value
         * sendLog matches against.
         */
        private final String tag;
        BTLlevel(String tag) {
            this.tag = tag;
        }
        @Override public String toString() {
            return tag;
        }
    }
    /**
     * Joins all intents into method/module1/module2?query, taking the method from the first intent
     * and merging params in first-seen order. For instance, intents open/a with x=1 and open/b
     * with y=2 give open/a/b? followed by the form string of x and y. Different method names, or a
     * key repeated with a different value object, throw; an empty array fails on its first index.
     */
    private String rebuildProtocol(RouteIntent... routeIntents) throws Exception {
        String method = routeIntents[0].getMethodName();
        StringBuilder sb = new StringBuilder(533);
        sb.append(method);
        Map<String, Object> params = new LinkedHashMap<String, Object>();
        for (RouteIntent routeIntent : routeIntents) {
            if (!method.equals(routeIntent.getMethodName())) {
                throw new IllegalArgumentException("can't encode to string with multiple method names");
            }
            sb.append('/');
            sb.append(routeIntent.getModuleName());
            if (routeIntent.hasParams()) {
                final Map<String, Object> params2;
                if (routeIntent.isRawParams()) {
                    // Raw params are parsed from their query-string form so they can be merged
                    // with map params.
                    params2 = QueryString.parse(routeIntent.getRawParams(), true);
                } else {
                    params2 = routeIntent.getParams();
                }
                for (Map.Entry<String, Object> entry : params2.entrySet()) {
                    if (params.containsKey(entry.getKey())) {
                        if (params.get(entry.getKey()) != entry.getValue()) {
                            throw new IllegalArgumentException("conflict param: " + entry.getKey());
                        }
                    } else {
                        params.put(entry.getKey(), entry.getValue());
                    }
                }
            }
        }
        sb.append('?');
        sb.append(QueryString.toFormString(params, null));
        return sb.toString();
    }
    /**
     * With debugUrl true the level string is logged as given; otherwise only the exact texts Warn
     * and Error keep their level, and anything else, including null or lowercase warn, is logged
     * as Info.
     */
    public static void sendLog(String level, String tag, String message, Boolean debugUrl){
        if(debugUrl != null && debugUrl) {
            getInstance().log(level, tag, message);
        }else{
            if (BTLlevel.WARN.toString().equals(level)) {
                getInstance().log(BTLlevel.WARN, tag, message);
            }else if(BTLlevel.ERROR.toString().equals(level)){
                getInstance().log(BTLlevel.ERROR, tag, message);
            }else {
                getInstance().log(BTLlevel.INFO, tag, message);
            }
        }
    }
}
