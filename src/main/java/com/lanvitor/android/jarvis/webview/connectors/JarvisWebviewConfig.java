/*
 * Holds the framework-wide settings: user, cookie and trigger callbacks, the scheme, navigation
 * items, and the pull-to-refresh icons, texts and animation. Apps create it through `Builder`, and
 * `installDefault` stores the result where `getDefault` can return it; until then `getDefault`
 * throws. Building the config has side effects: `EventDisPatcher` bridge registration runs,
 * `BundleManager` is initialized in a mode chosen by `immediateUpdate`, and a new
 * `NetworkNotifier` is created for network listeners. The callback interfaces are stored rather
 * than evaluated, so tokens, cookies and whitelists are fetched only when other code asks for
 * them. Bridge subscription is passed through to `BridgeProcessor`.
 */
package com.lanvitor.android.jarvis.webview.connectors;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.jockey.util.JockeyUtil;
import com.lanvitor.android.jarvis.webview.R;
import com.lanvitor.android.jarvis.webview.bridge.Bridge;
import com.lanvitor.android.jarvis.webview.bridge.model.ResultWebNetworkItem;
import com.lanvitor.android.jarvis.webview.bundle.manager.BundleManager;
import com.lanvitor.android.jarvis.webview.util.LogUtil;

import java.util.List;
import java.util.Map;

/**
 * WebView 框架配置，包括启用或关闭调试、登录信息、下拉刷新设置等
 *
 */
public class JarvisWebviewConfig {
    /**
     * Always the application context, or null if the builder was given no context.
     */
    private final Context mContext;
    private final String appName;
    private final LazyTokenCallback tokenCallback;
    private final LazyTriggerCallback triggerCallback;
    private final LazyCookieCallback cookieCallback;
    /**
     * Raw map of native navigation items, passed through as the builder received it.
     */
    private final Map nav;
    private final String scheme;

    /**
     * Set only by `Builder.installDefault`; each install replaces the previous instance.
     */
    private static JarvisWebviewConfig defaultInstance;

    /**
     * Resource ids default to 0 (unset), except the refresh icon, which has a built-in drawable.
     */
    private final int refreshIcon;

    private final int refreshLoadingIcon;
    private final int refreshIconAnimationSetId;
    private final int refreshAnimationListId;
    private final String pullRefreshText;
    private final String refreshingText;
    private final String loosenRefreshText;
    private final View animationView;
    private final AnimationCallback animationCallback;
    private final boolean immediateUpdate;

    private final boolean debug;

    /**
     * One notifier per config instance; it is assigned in the constructor and only used through
     * the three network methods at the end of the class.
     */
    private NetworkNotifier networkNotifier;

    /**
     * Throws `IllegalStateException` if called before any `installDefault`, so startup code must
     * install before web views read the config.
     */
    public static JarvisWebviewConfig getDefault() {
        if (defaultInstance == null) {
            throw new IllegalStateException("JarvisWebviewConfig 未进行初始化操作");
        }
        return defaultInstance;
    }

    /**
     * The application passed here becomes the context from which the application context is later
     * taken.
     */
    public static Builder builder(Application application) {
        return new Builder(application);
    }

    /**
     * 获取用户 token
     */
    public interface LazyTokenCallback {
        /**
         * Called when a token is needed, so the returned value can change between calls.
         */
        String getUserToken();
    }

    public interface LazyTriggerCallback {
        void onCallback(Bundle bundle, String eventId);
    }

    /**
     * 提供 cookie 及 host 白名单
     */
    public interface LazyCookieCallback {
        /**
         * Supplies cookies and the list of hosts they apply to; both are read on demand.
         */
        Map<String, String> getCookies();

        List<String> getHostWhiteList();
    }

    /**
     * webview出现加载动画起始点
     */
    public interface AnimationCallback {
        /**
         * Paired start and stop hooks for the wrapper view set through `setAnimationView`.
         */
        void startAnimation();

        void stopAnimation();
    }

    /**
     * 初始化框架，进行参数设置
     */
    public static class Builder {
        /**
         * Builder fields mirror the config fields; anything not set keeps these defaults.
         */
        private Context context;
        private String appName;
        private LazyTokenCallback tokenCallback;
        private LazyCookieCallback cookieCallback;
        private LazyTriggerCallback triggerCallback;
        private Map nav;
        private String scheme;

        private boolean immediateUpdate;

        private boolean debug;


        /**
         * Defaults to the library's own refresh drawable; the loading icon and animation ids stay
         * 0 unless set.
         */
        private int refreshIcon = R.drawable.jarvis_webview_ic_refresh;
        private int refreshLoadingIcon;

        private int refreshIconAnimationSetId;
        private int refreshAnimationListId;
        /**
         * Default pull, refreshing and release prompts are Chinese text.
         */
        private String pullRefreshText = "下拉刷新";
        private String refreshingText = "正在刷新";
        private String loosenRefreshText = "松开刷新";
        private View animationView;
        private AnimationCallback animationCallback;

        /**
         * 初始化上下文，App Class信息
         *
         * @param context
         */
        Builder(Context context) {
            this.context = context;
            // Bridge registration with `EventDisPatcher` runs here and again in `build`, so one
            // build path calls it at least twice.
            EventDisPatcher.getInstance().initRegisterBridge();
        }

        public Builder setTriggerCallback(LazyTriggerCallback callback) {
            this.triggerCallback = callback;
            return this;
        }

        public Builder bundleImmediateUpdate(boolean b) {
            this.immediateUpdate = b;
            return this;
        }

        /**
         * 启动或关闭调试模式
         *
         * @param b
         * @return
         */
        public Builder debug(boolean b) {
            debug = b;
            // These global switches change as soon as the setter runs, before `build`. `build`
            // reapplies only `JockeyUtil.DEBUG`, not the `LogUtil` setting.
            JockeyUtil.DEBUG = b;
            LogUtil.instance().debugger(b);
            return this;
        }

        /**
         * 设置应用名
         *
         * @param s
         * @return
         */
        public Builder setAppName(String s) {
            appName = s;
            return this;
        }

        /**
         * 设置当前用户信息
         *
         * @param callback TokenCallback callback
         * @return
         */
        public Builder setUserToken(LazyTokenCallback callback) {
            this.tokenCallback = callback;
            return this;
        }

        /**
         * 设置Cookie
         */
        public Builder setCookie(LazyCookieCallback cookieCallback) {
            this.cookieCallback = cookieCallback;
            return this;
        }

        /**
         * 设置下拉刷新图标
         *
         * @param refreshIcon resource id
         * @return
         */
        public Builder setRefreshIcon(int refreshIcon) {
            this.refreshIcon = refreshIcon;
            return this;
        }

        /**
         * 设置下拉刷新文本提示
         *
         * @param pullRefreshText
         * @return
         */
        public Builder setPullRefreshText(String pullRefreshText) {
            this.pullRefreshText = pullRefreshText;
            return this;
        }

        /**
         * 设置正在刷新文本提示
         *
         * @param refreshingText
         * @return
         */
        public Builder setRefreshingText(String refreshingText) {
            this.refreshingText = refreshingText;
            return this;
        }

        /**
         * 设置松开刷新文本提示
         *
         * @param loosenRefreshText
         * @return
         */
        public Builder setLoosenRefreshText(String loosenRefreshText) {
            this.loosenRefreshText = loosenRefreshText;
            return this;
        }

        /**
         * 设置动画效果在需要用到动画的地方进行包裹以触发动画操作
         *
         * @param view     wrapper animation
         * @param callback animation render callback support
         * @return
         */
        public Builder setAnimationView(View view, AnimationCallback callback) {
            // The view and callback must be supplied together; if either is null, a
            // `RuntimeException` is thrown and nothing is stored.
            if (view != null && callback != null) {
                this.animationView = view;
                this.animationCallback = callback;
                return this;
            }
            throw new RuntimeException("");
        }

        /**
         * 设置加载图片和旋转动画
         *
         * @param refreshLoadingIcon     animation icon resource id
         * @param refreshIconAnimationSetId animation setting resource id
         * @return
         */
        public Builder setAnimationIcon(int refreshLoadingIcon, int refreshIconAnimationSetId) {
            // Android never assigns resource id 0, so 0 is rejected; both ids must be set
            // together.
            if (refreshLoadingIcon == 0 || refreshIconAnimationSetId == 0) {

                throw new RuntimeException("Resource id is 0");
            }
            this.refreshLoadingIcon = refreshLoadingIcon;
            this.refreshIconAnimationSetId = refreshIconAnimationSetId;
            return this;
        }


        /**
         * 设置 scheme
         *
         * @param scheme
         * @return
         */
        public Builder setScheme(String scheme) {
            this.scheme = scheme;
            return this;
        }

        /**
         * 设置帧动画资源
         *
         * @param refreshAnimationListId
         * @return
         */
        public Builder setAnimationDrawable(int refreshAnimationListId) {
            // Same zero-id rule for the frame-animation resource.
            if (refreshAnimationListId == 0) {
                throw new RuntimeException("Resource id is 0");
            }
            this.refreshAnimationListId = refreshAnimationListId;
            return this;
        }


        /**
         * 设置native导航内容项
         *
         * @param map item configuration
         * @return
         */
        public Builder setNav(Map map) {
            nav = map;
            return this;
        }

        /**
         * 构建JarvisWebviewConfig
         *
         * @return
         */
        public JarvisWebviewConfig build() {
            // Reapplies the stored debug flag, so the last `debug()` value on this builder wins
            // over any other builder's earlier setting.
            JockeyUtil.DEBUG = debug;
            EventDisPatcher.getInstance().initRegisterBridge();
            // Each call constructs a new config, which reruns `BundleManager` initialization and
            // creates a fresh `NetworkNotifier`.
            return new JarvisWebviewConfig(this);
        }

        /**
         * 安装一个默认实例
         *
         * @return
         */
        public JarvisWebviewConfig installDefault() {
            // Locks on the class so concurrent installs assign `defaultInstance` one at a time;
            // the last one to finish stays installed.
            synchronized (JarvisWebviewConfig.class) {
                defaultInstance = build();
                return defaultInstance;
            }
        }
    }


    private JarvisWebviewConfig(Builder builder) {
        // The application context is stored so the config does not hold an `Activity` passed as
        // the context.
        mContext = builder.context == null ? null : builder.context.getApplicationContext();
        // A missing app name becomes an empty string, so `getAppName` never returns null.
        appName = builder.appName == null ? "" : builder.appName;
        triggerCallback = builder.triggerCallback;
        tokenCallback = builder.tokenCallback;
        cookieCallback = builder.cookieCallback;
        refreshIcon = builder.refreshIcon;
        animationView = builder.animationView;
        pullRefreshText = builder.pullRefreshText;
        refreshingText = builder.refreshingText;
        loosenRefreshText = builder.loosenRefreshText;
        animationCallback = builder.animationCallback;
        refreshLoadingIcon = builder.refreshLoadingIcon;
        refreshIconAnimationSetId = builder.refreshIconAnimationSetId;
        refreshAnimationListId = builder.refreshAnimationListId;
        immediateUpdate = builder.immediateUpdate;
        debug = builder.debug;
        scheme = builder.scheme;
        // Must run after `immediateUpdate`, `debug` and `mContext` are assigned, because
        // `initBundle` reads all three.
        initBundle();
        nav = builder.nav;
        // Listeners added before a new default is installed stay on the old instance's notifier.
        networkNotifier = new NetworkNotifier();
    }

    public String getAppName() {
        return appName;
    }


    private void initBundle() {
        // An `immediateUpdate` of true passes mode 2 to `BundleManager`; otherwise it passes mode
        // 1.
        if (immediateUpdate) {
            BundleManager.init(mContext, debug, 2);
        } else {
            BundleManager.init(mContext, debug, 1);
        }
    }


    public LazyTriggerCallback getTriggerCallback() {
        return triggerCallback;
    }


    public LazyTokenCallback getTokenCallback() {
        return tokenCallback;
    }

    public LazyCookieCallback getCookieCallback() {
        return cookieCallback;
    }

    public int getRefreshIcon() {
        return refreshIcon;
    }

    public Context getContext() {
        return mContext;
    }


    public String getPullRefreshText() {
        return pullRefreshText;
    }

    public String getRefreshingText() {
        return refreshingText;
    }

    public String getLoosenRefreshText() {
        return loosenRefreshText;
    }

    public View getAnimationView() {
        return animationView;
    }

    public AnimationCallback getAnimationCallback() {
        return animationCallback;
    }


    public int getRefreshAnimationListId() {
        return refreshAnimationListId;
    }

    public int getRefreshIconAnimationSetId() {
        return refreshIconAnimationSetId;
    }


    public int getRefreshLoadingIcon() {
        return refreshLoadingIcon;
    }

    public Map getNav() {
        return nav;
    }

    public String getScheme() {
        return scheme;
    }

    /**
     * 注册bridge
     */
    public JarvisWebviewConfig subscribeBridge(Bridge bridge) {
        // Returns this config so several subscriptions can be chained.
        BridgeProcessor.getInstance().registerBridge(bridge);
        return this;
    }

    /**
     * 解注册
     *
     * @param bridge
     */
    public JarvisWebviewConfig unSubscribeBridge(Bridge bridge) {
        // Through `BridgeProcessor`, only JS bridges are actually removed.
        BridgeProcessor.getInstance().unRegisterBridge(bridge);
        return this;
    }

    /**
     * Listener handling is delegated to this config's own notifier, so listeners must be removed
     * from the same instance they were added to.
     */
    public void addNetworkNotifyListener(NetworkNotifier.OnNetworkNotifyListener listener) {
        networkNotifier.addNetworkNotifyListener(listener);
    }

    public void removeNetworkNotifyListener(NetworkNotifier.OnNetworkNotifyListener listener) {
        networkNotifier.removeNetworkNotifyListener(listener);
    }

    public void notifyNetwork(ResultWebNetworkItem result) {
        // Passes a network result to the listeners currently registered on this config's notifier.
        networkNotifier.notifyNetwork(result);
    }
}
