/*
 * Routes web-view UI events to interceptor bridges that are looked up by fixed name in a loader
 * shared with the hosting fragment. Each handler logs the event, fetches its bridge, checks the
 * bridge's type and, for title-bar events, also requires the fragment's title bar to be bound. If
 * any check fails, the event is dropped, and methods that return a View return null. Page
 * lifecycle events go to PageBridge along with the fragment's progress bar. The loader and
 * fragment are read on every call, so bridges registered or a title bar bound after construction
 * take effect immediately.
 */
package com.lanvitor.fengche.android.sdk.basicwebview;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.lanvitor.android.webview.bean.MenuItem;
import com.lanvitor.android.webview.component.UIComponent;
import com.lanvitor.fengche.android.sdk.basicwebview.bridge.base.Bridge;
import com.lanvitor.fengche.android.sdk.basicwebview.bridge.ui.LoadImageBridge;
import com.lanvitor.fengche.android.sdk.basicwebview.bridge.ui.PageBridge;
import com.lanvitor.fengche.android.sdk.basicwebview.bridge.ui.SetCloseBarBridge;
import com.lanvitor.fengche.android.sdk.basicwebview.bridge.ui.SetLeftBarBridge;
import com.lanvitor.fengche.android.sdk.basicwebview.bridge.ui.SetRightBarBridge;
import com.lanvitor.fengche.android.sdk.basicwebview.bridge.ui.SetRightSubBarBridge;
import com.lanvitor.fengche.android.sdk.basicwebview.bridge.ui.SetWebViewTitleBridge;
import com.lanvitor.fengche.android.sdk.basicwebview.loader.Loader;
import com.lanvitor.fengche.android.sdk.basicwebview.logger.BasicLogger;

/**
 * Has no state of its own beyond the three references below. Each call repeats a lookup in the
 * loader rather than caching the bridges.
 */
final class BasicUIComponent implements UIComponent {
    /**
     * The same loader instance that BasicWebViewFragment fills in subscribeBridge for
     * InterceptBridge objects. Lookups happen per event, so unloading a bridge there stops its
     * handling here at once.
     */
    private final Loader mBridgeLoader;
    private final Context mContext;
    /**
     * Queried on every event for getTitleBar and getProgressBar. A title bar assigned by a later
     * bindUIBridge call is therefore used without recreating this component.
     */
    private final BasicWebViewFragment mBasicFragment;

    BasicUIComponent(Context context, Loader bridgeLoader, BasicWebViewFragment fragment) {
        mContext = context;
        mBridgeLoader = bridgeLoader;
        mBasicFragment = fragment;
    }

    @Override
    public void onSetTitle(String title) {
        BasicLogger.instance().d("Event: onSetTitle | Params:" + title);
        Bridge bridge = mBridgeLoader.bridgeByName("SetWebViewTitleBridge");
        // The instanceof test also rejects a null lookup result, so a missing bridge is a silent
        // no-op. The title bar stays null until bindUIBridge has been called.
        if (bridge instanceof SetWebViewTitleBridge && mBasicFragment.getTitleBar() != null) {
            SetWebViewTitleBridge titleBridge = (SetWebViewTitleBridge) bridge;
            titleBridge.onSetTitle(mBasicFragment.getTitleBar(), title);
        }
    }

    @Override
    public void loadImage(ImageView imageView, String url) {
        BasicLogger.instance().d("Event: loadImage | Params:" + url);
        // Always tags image loads from this entry point with the fixed type "H5MoreBridge"; the
        // bridge decides what that type means.
        loadImage(imageView, url, "H5MoreBridge");
    }

    private void loadImage(ImageView imageView, String url, String type) {
        Bridge bridge = mBridgeLoader.bridgeByName("LoadImageBridge");
        // Unlike the title-bar handlers, there is no title bar check here, because only the
        // context and the given ImageView are needed.
        if (bridge instanceof LoadImageBridge) {
            LoadImageBridge loadImageBridge = (LoadImageBridge) bridge;
            loadImageBridge.loadImage(mContext, imageView, url, type);
        }
    }

    @Override
    public View onShowBack(final MenuItem menuItem) {
        BasicLogger.instance().d("Event: onShowBack");

        Bridge bridge = mBridgeLoader.bridgeByName("SetLeftBarBridge");
        if (bridge instanceof SetLeftBarBridge && mBasicFragment.getTitleBar() != null) {
            SetLeftBarBridge leftBarBridge = (SetLeftBarBridge) bridge;
            return leftBarBridge.onShowBack(mBasicFragment.getTitleBar(), menuItem);
        }

        // Null tells the caller that no view was produced, either because no SetLeftBarBridge is
        // loaded or because no title bar is bound yet.
        return null;
    }

    @Override
    public void onHideBack() {
        BasicLogger.instance().d("Event: onHideBack");

        // The same named bridge serves both show and hide, so replacing it changes both behaviours
        // together.
        Bridge bridge = mBridgeLoader.bridgeByName("SetLeftBarBridge");
        if (bridge instanceof SetLeftBarBridge && mBasicFragment.getTitleBar() != null) {
            SetLeftBarBridge leftBarBridge = (SetLeftBarBridge) bridge;
            leftBarBridge.onHideBack(mBasicFragment.getTitleBar());
        }
    }

    @Override
    public View onShowClose() {
        BasicLogger.instance().d("Event: onShowClose");

        Bridge bridge = mBridgeLoader.bridgeByName("SetCloseBarBridge");
        if (bridge instanceof SetCloseBarBridge && mBasicFragment.getTitleBar() != null) {
            SetCloseBarBridge closeBarBridge = (SetCloseBarBridge) bridge;
            return closeBarBridge.onShowClose(mBasicFragment.getTitleBar());
        }

        // Null means no close view was created, for the same two reasons as onShowBack.
        return null;
    }

    @Override
    public void onHideClose() {
        BasicLogger.instance().d("Event: onHideClose");

        Bridge bridge = mBridgeLoader.bridgeByName("SetCloseBarBridge");
        if (bridge instanceof SetCloseBarBridge && mBasicFragment.getTitleBar() != null) {
            SetCloseBarBridge closeBarBridge = (SetCloseBarBridge) bridge;
            closeBarBridge.onHideClose(mBasicFragment.getTitleBar());
        }
    }

    @Override
    public View onShowRight(MenuItem menuItem) {
        BasicLogger.instance().d("Event: onShowRight");

        Bridge bridge = mBridgeLoader.bridgeByName("SetRightBarBridge");
        if (bridge instanceof SetRightBarBridge && mBasicFragment.getTitleBar() != null) {
            SetRightBarBridge rightBarBridge = (SetRightBarBridge) bridge;
            return rightBarBridge.onShowRight(mBasicFragment.getTitleBar(), menuItem);
        }

        return null;
    }

    @Override
    public void onHideRight() {
        BasicLogger.instance().d("Event: onHideRight");

        Bridge bridge = mBridgeLoader.bridgeByName("SetRightBarBridge");
        if (bridge instanceof SetRightBarBridge && mBasicFragment.getTitleBar() != null) {
            SetRightBarBridge rightBarBridge = (SetRightBarBridge) bridge;
            rightBarBridge.onHideRight(mBasicFragment.getTitleBar());
        }
    }

    @Override
    public View onShowSubRight(MenuItem menuItem) {
        BasicLogger.instance().d("Event: onShowSubRight");

        // The sub-right slot has its own bridge name, separate from SetRightBarBridge, so the two
        // right-side items can be supplied independently.
        Bridge bridge = mBridgeLoader.bridgeByName("SetRightSubBarBridge");
        if (bridge instanceof SetRightSubBarBridge && mBasicFragment.getTitleBar() != null) {
            SetRightSubBarBridge subRightBarBridge = (SetRightSubBarBridge) bridge;
            return subRightBarBridge.onShowSubRight(mBasicFragment.getTitleBar(), menuItem);
        }

        return null;
    }

    @Override
    public void onHideSubRight() {
        BasicLogger.instance().d("Event: onHideSubRight");

        Bridge bridge = mBridgeLoader.bridgeByName("SetRightSubBarBridge");
        if (bridge instanceof SetRightSubBarBridge && mBasicFragment.getTitleBar() != null) {
            SetRightSubBarBridge subRightBarBridge = (SetRightSubBarBridge) bridge;
            subRightBarBridge.onHideSubRight(mBasicFragment.getTitleBar());
        }
    }

    @Override
    public void onPageStarted(String url) {
        BasicLogger.instance().d("Event: onPageStarted | Params: " + url);

        Bridge bridge = mBridgeLoader.bridgeByName("PageBridge");
        if (bridge instanceof PageBridge) {
            PageBridge pageBridge = (PageBridge) bridge;
            // The progress bar is passed without a null check, so a PageBridge receives null if
            // this fires before the fragment's onViewCreated has run.
            pageBridge.onPageStarted(mBasicFragment.getProgressBar(), url);
        }
    }

    @Override
    public void onPageProgress(int progress) {
        BasicLogger.instance().d("Event: onPageProgress | Params: " + progress);

        Bridge bridge = mBridgeLoader.bridgeByName("PageBridge");
        if (bridge instanceof PageBridge) {
            PageBridge pageBridge = (PageBridge) bridge;
            pageBridge.onPageProgress(mBasicFragment.getProgressBar(), progress);
        }
    }

    @Override
    public void onPageFinished(String url) {
        BasicLogger.instance().d("Event: onPageFinished | Params: " + url);

        Bridge bridge = mBridgeLoader.bridgeByName("PageBridge");
        if (bridge instanceof PageBridge) {
            PageBridge pageBridge = (PageBridge) bridge;
            pageBridge.onPageFinished(mBasicFragment.getProgressBar(), url);
        }
    }

    @Override
    public void onPageError(String url, int errorCode, String description) {
        // errorCode is left out of the log line but is still forwarded to the bridge below.
        BasicLogger.instance().d("Event: onPageError | Params: " + url + " / " + description);

        Bridge bridge = mBridgeLoader.bridgeByName("PageBridge");
        if (bridge instanceof PageBridge) {
            PageBridge pageBridge = (PageBridge) bridge;
            pageBridge.onPageError(mBasicFragment.getProgressBar(), url, errorCode, description);
        }
    }
}
