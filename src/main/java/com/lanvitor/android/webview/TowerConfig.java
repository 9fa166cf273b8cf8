/*
 * Holds the library-wide settings for tower web pages: a user agent, three callbacks for triggers,
 * token and cookies, toolbar icon and visibility flags, whether local bundles are on, and a
 * network notifier. A TowerBuilder collects the values, and its build() also sets process-wide
 * debug switches and WebView content debugging before copying the values into a new TowerConfig.
 * One instance can be kept in a static slot, either installed with installDefaultTower() or
 * created on demand by getDefault(). The slot can be filled only once, so installDefaultTower()
 * must run before anything calls getDefault().
 */
package com.lanvitor.android.webview;

import android.app.Application;
import android.os.Build;
import android.os.Bundle;
import android.webkit.WebView;

import com.jockey.util.JockeyUtil;
import com.lanvitor.android.jarvis.webview.bundle.manager.BundleManager;
import com.lanvitor.android.jarvis.webview.bundle.manager.H5BundleEnv;
import com.lanvitor.android.webview.bean.ResultWebNetworkItem;
import com.lanvitor.android.webview.helper.TowerException;
import com.lanvitor.android.webview.helper.utils.InternalUtil;
import com.lanvitor.towerwebview.TowerWebViewLogUtil;

import java.util.List;
import java.util.Map;

/**
 * The global config for tower.
 */

public class TowerConfig {

    /**
     * Process-wide default, read and written under the TowerConfig class lock by getDefault() and
     * installDefaultTower(); it is package-visible, so other code in this package can reach it
     * directly.
     */
    static TowerConfig defaultInstance;

    /**
     * These initial values are always replaced by the builder's values in the constructor; the
     * builder starts from the same drawables.
     */
    private int moreIcon = R.drawable.tower_ic_more;
    private int refreshIcon = R.drawable.tower_ic_refresh;

    /**
     * alwaysShowClose and enableLocalBundle have no setters, so they keep their built values for
     * the life of this instance.
     */
    private boolean alwaysShowClose;
    private boolean alwaysShowMore;
    private boolean enableLocalBundle;

    private String userAgent;
    private LazyTriggerCallback triggerCallback;
    private LazyTokenCallback tokenCallback;
    private LazyCookieCallback cookieCallback;
    private NetworkNotifier networkNotifier;

    /**
     * Copies every builder field except debug and chromeDebug, which build() has already applied
     * globally; each config gets its own NetworkNotifier, so listeners added to one instance never
     * hear notifications sent through another.
     */
    TowerConfig(TowerBuilder builder) {
        this.userAgent = builder.userAgent;
        this.triggerCallback = builder.triggerCallback;
        this.tokenCallback = builder.tokenCallback;
        this.cookieCallback = builder.cookieCallback;

        this.alwaysShowClose = builder.alwaysShowClose;
        this.alwaysShowMore = builder.alwaysShowMore;
        this.enableLocalBundle = builder.enableLocalBundle;
        this.moreIcon = builder.moreIcon;
        this.refreshIcon = builder.refreshIcon;

        networkNotifier = new NetworkNotifier();
    }

    /**
     * Creates the default from a fresh builder's values (both buttons shown, local bundles off, no
     * callbacks) by calling the constructor directly, not build(), so debug switches and WebView
     * debugging are left untouched. The outer check skips the lock once set; the inner one stops
     * two threads that both saw null from making two instances.
     */
    public static TowerConfig getDefault() {
        if (defaultInstance == null) {
            synchronized (TowerConfig.class) {
                if (defaultInstance == null) {
                    defaultInstance = new TowerConfig(new TowerBuilder());
                }
            }
        }
        return defaultInstance;
    }

    /**
     * True once getDefault() or installDefaultTower() has filled the slot; from then on
     * installDefaultTower() throws.
     */
    public static boolean hasBeenInitialized() {
        return defaultInstance != null;
    }

    public static TowerBuilder builder() {
        return new TowerBuilder();
    }

    /**
     * Setters change this instance in place, so on the default instance the new value reaches
     * every later reader.
     */
    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }

    public void setAlwaysShowMore(boolean alwaysShowMore) {
        this.alwaysShowMore = alwaysShowMore;
    }

    public void setMoreIcon(int moreIcon) {
        this.moreIcon = moreIcon;
    }

    public void setRefreshIcon(int refreshIcon) {
        this.refreshIcon = refreshIcon;
    }

    public void setTriggerCallback(LazyTriggerCallback triggerCallback) {
        this.triggerCallback = triggerCallback;
    }

    public void setCookieCallback(LazyCookieCallback cookieCallback) {
        this.cookieCallback = cookieCallback;
    }

    public void setTokenCallback(LazyTokenCallback tokenCallback) {
        this.tokenCallback = tokenCallback;
    }

    public String getUserAgent() {
        return userAgent;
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

    public boolean isNeedAlwaysShowMore() {
        return alwaysShowMore;
    }

    public boolean isEnableLocalBundle() {
        return enableLocalBundle;
    }

    public boolean isNeedAlwaysShowClose() {
        return alwaysShowClose;
    }

    public int getMoreIcon() {
        return moreIcon;
    }

    public int getRefreshIcon() {
        return refreshIcon;
    }

    public void addNetworkNotifyListener(NetworkNotifier.OnNetworkNotifyListener listener) {
        networkNotifier.addNetworkNotifyListener(listener);
    }

    public void removeNetworkNotifyListener(NetworkNotifier.OnNetworkNotifyListener listener) {
        networkNotifier.removeNetworkNotifyListener(listener);
    }

    public void notifyNetwork(ResultWebNetworkItem item){
        networkNotifier.notifyNetwork(item);
    }

    public interface LazyTriggerCallback {
        /**
         * called when tower catches a javascript trigger.
         *
         * @param extra  the extra data for this trigger
         * @param pageId which page requested the trigger
         */
        void onCallback(Bundle extra, String pageId);
    }

    public interface LazyTokenCallback {
        String getUserToken();
    }

    public interface LazyCookieCallback {
        Map<String, String> getCookies();
        List<String> getHostWhiteList();
    }

    public static class TowerBuilder {

        private String userAgent;
        private LazyTriggerCallback triggerCallback;
        private LazyTokenCallback tokenCallback;
        private LazyCookieCallback cookieCallback;

        /**
         * debug and chromeDebug are used only inside build() and are never copied into the config.
         */
        private boolean debug;
        private boolean chromeDebug;

        /**
         * Both buttons are shown unless turned off, and local bundles stay off until
         * enableLocalBundle() is called.
         */
        private boolean alwaysShowMore = true;
        private boolean alwaysShowClose = true;
        private int moreIcon = R.drawable.tower_ic_more;
        private int refreshIcon = R.drawable.tower_ic_refresh;

        //tower bundle settings
        private boolean enableLocalBundle = false;

        public TowerBuilder setTriggerCallback(LazyTriggerCallback triggerCallback) {
            this.triggerCallback = triggerCallback;
            return this;
        }

        public TowerBuilder debug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public TowerBuilder chromeDebug(boolean debug) {
            this.chromeDebug = debug;
            return this;
        }

        public TowerBuilder setUserAgent(String userAgent) {
            this.userAgent = userAgent;
            return this;
        }

        public TowerBuilder setUserToken(LazyTokenCallback tokenCallback) {
            this.tokenCallback = tokenCallback;
            return this;
        }

        public TowerBuilder setCookie(LazyCookieCallback cookieCallback) {
            this.cookieCallback = cookieCallback;
            return this;
        }

        public TowerBuilder alwaysShowMore(boolean alwaysShowMore) {
            this.alwaysShowMore = alwaysShowMore;
            return this;
        }

        public TowerBuilder alwaysShowClose(boolean alwaysShowClose) {
            this.alwaysShowClose = alwaysShowClose;
            return this;
        }

        public TowerBuilder setMoreIcon(int moreIcon) {
            this.moreIcon = moreIcon;
            return this;
        }

        public TowerBuilder setRefreshIcon(int refreshIcon) {
            this.refreshIcon = refreshIcon;
            return this;
        }

        /**
         * Initialises BundleManager immediately, when this method runs rather than at build(),
         * passing 2 when decryption is requested and 1 otherwise; the flag is set only after init
         * returns, so an exception from init leaves it false.
         */
        public TowerBuilder enableLocalBundle(Application application, boolean needDecrypt,
                                              H5BundleEnv env) {
            if (needDecrypt) {
                BundleManager.init(application, env, 2);
            } else {
                BundleManager.init(application, env, 1);
            }
            enableLocalBundle = true;
            return this;
        }

        /**
         * These three static DEBUG switches affect the whole process, not just this config, so a
         * later build() with debug false turns them off again for everyone.
         */
        public TowerConfig build() {
            JockeyUtil.DEBUG = debug;
            TowerWebViewLogUtil.DEBUG = debug;
            InternalUtil.DEBUG = debug;

            // setWebContentsDebuggingEnabled exists from KitKat (API 19) on, so older devices skip
            // it; chromeDebug false never turns off debugging that an earlier build enabled.
            if (chromeDebug && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                WebView.setWebContentsDebuggingEnabled(true);
            }

            return new TowerConfig(this);
        }

        /**
         * installs the config built from this builder as the default instance
         */
        public TowerConfig installDefaultTower() {
            // Checks and assigns under the same lock as getDefault(), so a default already created
            // lazily by getDefault() also makes this throw.
            synchronized (TowerConfig.class) {
                if (defaultInstance != null) {
                    throw new TowerException(
                            "Default instance already exists. It may be only" +
                                    " set once before it's used the first time to ensure consistent behavior.");
                }
                defaultInstance = build();
            }
            return defaultInstance;
        }

    }
}
