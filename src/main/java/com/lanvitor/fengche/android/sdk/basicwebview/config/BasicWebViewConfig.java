/*
 * Process-wide web view settings held in one eagerly created instance. Callers chain addConfig and
 * debugStatus, then call install, which sets up the Tower configuration first and then passes the
 * debug flag to BasicLogger. Both values must be set before install to affect either step.
 */
package com.lanvitor.fengche.android.sdk.basicwebview.config;

import com.lanvitor.android.webview.TowerConfig;
import com.lanvitor.fengche.android.sdk.basicwebview.logger.BasicLogger;

public class BasicWebViewConfig {

    private static volatile BasicWebViewConfig INSTANCE;


    static{
        INSTANCE = new BasicWebViewConfig();
    }

    private BasicWebViewConfig() {

    }

    private TowerConfig.TowerBuilder mTowerConfigBuilder;

    private boolean isDebugger = false;

    public static BasicWebViewConfig instance() {
        return INSTANCE;
    }

    public BasicWebViewConfig addConfig(TowerConfig.TowerBuilder towerConfigBuilder) {
        mTowerConfigBuilder = towerConfigBuilder;
        return this;
    }

    public BasicWebViewConfig debugStatus(boolean isDebugger) {
        this.isDebugger = isDebugger;
        return this;
    }

    public boolean isDebugger() {
        return this.isDebugger;
    }

    public void install() {
        installTowerConfig();
        BasicLogger.instance().debugger(this.isDebugger);
    }

    private void installTowerConfig() {
        // With no builder supplied, TowerConfig.getDefault() is called instead of a custom
        // install.
        if (mTowerConfigBuilder == null) {
            TowerConfig.getDefault();
        } else {
            try {
                mTowerConfigBuilder.installDefaultTower();
            } catch (Exception ex) {
                // In debug mode the failure propagates out of install, so the logger's debug flag
                // is never updated. Otherwise only the message is logged and install continues.
                if (isDebugger()) {
                    throw ex;
                }
                BasicLogger.instance().any(ex.getMessage());
            }
        }

    }

}
