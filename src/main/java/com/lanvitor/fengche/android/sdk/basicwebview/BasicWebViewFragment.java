/*
 * Hosts a TowerFragment child, declared in the inflated layout, and forwards web-view operations
 * to it, while attaching components that resolve bridges at event time. subscribeBridge sorts
 * bridges by type: InterceptBridge objects go into a local loader that the components consult, and
 * LogicBridge objects are subscribed on the child by name. Router callback codes returned by
 * parseProtocol are collected in a list that the components also receive, and onDestroy removes
 * them from Router. Methods that touch the child need onViewCreated to have run first.
 * bindUIBridge adds the UI component once, and useDefaultUIBridge registers the stock UI bridges.
 */
package com.lanvitor.fengche.android.sdk.basicwebview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.lanvitor.android.router.core.RouteIntent;
import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.webview.BackDelegate;
import com.lanvitor.android.webview.TowerConfig;
import com.lanvitor.android.webview.TowerFragment;
import com.lanvitor.android.webview.helper.Callback;
import com.lanvitor.android.webview.ui.UIDelegate;
import com.lanvitor.fengche.android.sdk.basicwebview.bridge.InterceptBridge;
import com.lanvitor.fengche.android.sdk.basicwebview.bridge.LogicBridge;
import com.lanvitor.fengche.android.sdk.basicwebview.bridge.base.Bridge;
import com.lanvitor.fengche.android.sdk.basicwebview.bridge.ui.impl.DefaultPageBridgeImpl;
import com.lanvitor.fengche.android.sdk.basicwebview.bridge.ui.impl.DefaultSetCloseBarBridgeImpl;
import com.lanvitor.fengche.android.sdk.basicwebview.bridge.ui.impl.DefaultSetLeftBarBridgeImpl;
import com.lanvitor.fengche.android.sdk.basicwebview.bridge.ui.impl.DefaultSetRightBarBridgeImpl;
import com.lanvitor.fengche.android.sdk.basicwebview.bridge.ui.impl.DefaultSetRightSubBarBridgeImpl;
import com.lanvitor.fengche.android.sdk.basicwebview.bridge.ui.impl.DefaultSetWebViewTitleBridgeImpl;
import com.lanvitor.fengche.android.sdk.basicwebview.loader.BridgeLoader;
import com.lanvitor.fengche.android.sdk.basicwebview.loader.BridgeLoaderImp;
import com.lanvitor.fengche.android.sdk.basicwebview.logger.BasicLogger;
import com.lanvitor.fengche.android.sdk.basicwebview.titlebar.BasicWebViewTitleBar;
import com.lanvitor.towerwebview.TowerWebView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The file chooser callback is handed straight to the child TowerFragment in onChooseFile.
 */
public class BasicWebViewFragment extends Fragment implements TowerWebView.onChooseFileListener {
    private ProgressBar mProgressBar;
    private TowerFragment mSubTowerFragment;
    /**
     * One list object is shared by reference with every component built in onViewCreated and is
     * appended to by parseProtocol. onDestroy unregisters each entry.
     */
    private List<Integer> mRouterCallBackCodeList = new ArrayList<>();
    /**
     * Set in onAttach. It serves as the context for every component and default bridge, so it is
     * null before attachment.
     */
    private Activity _mActivity;

    private BasicWebViewTitleBar mTitleBar;
    private BridgeLoader mInterceptorBridgeLoader;

    /**
     * Starts true so that only the first bindUIBridge call adds a BasicUIComponent.
     */
    private boolean isFirstBind = true;

    public static BasicWebViewFragment newInstance() {
        return new BasicWebViewFragment();
    }

    public BasicWebViewFragment() {
        // Created in the constructor, so InterceptBridge subscriptions work even before the view
        // and child fragment exist.
        mInterceptorBridgeLoader = BridgeLoaderImp.newInstance();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Prefers the attach context when it is an Activity, and otherwise falls back to the
        // fragment's host activity.
        if (context instanceof Activity) {
            _mActivity = (Activity) context;
        } else {
            _mActivity = getActivity();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.saas_basic_webview_fragment_basic, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mProgressBar = view.findViewById(R.id.progress_bar);
        // The layout must declare R.id.fragment_tower_fragment as a TowerFragment. The cast and
        // the addComponent calls below depend on it being found.
        mSubTowerFragment = (TowerFragment) getChildFragmentManager().findFragmentById(R.id.fragment_tower_fragment);
        // All four components share the interceptor loader and the callback code list, so bridges
        // loaded later through subscribeBridge are visible to them.
        mSubTowerFragment.addComponent(new BasicShareComponent(_mActivity, mInterceptorBridgeLoader, mRouterCallBackCodeList));
        mSubTowerFragment.addComponent(new BasicImageComponent(_mActivity, mInterceptorBridgeLoader, mRouterCallBackCodeList));
        mSubTowerFragment.addComponent(new BasicActivityComponent(_mActivity, mInterceptorBridgeLoader, mRouterCallBackCodeList));
        mSubTowerFragment.addComponent(new BasicOtherComponent(_mActivity, mInterceptorBridgeLoader, mRouterCallBackCodeList));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Forwards the result to the child first so the web view sees results for requests it
        // started.
        mSubTowerFragment.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Every code collected, including duplicates, is passed to Router.removeCallback once per
        // occurrence.
        for (Integer code : mRouterCallBackCodeList) {
            Router.removeCallback(code);
        }
    }

    @Override
    public void onChooseFile(int requestCode) {
        mSubTowerFragment.onChooseFile(requestCode);
    }

    public void reload() {
        mSubTowerFragment.reload();
    }

    public void loadUrl(String url) {
        mSubTowerFragment.loadUrl(url);
    }

    public void loadUrlForce(String url) {
        mSubTowerFragment.loadUrlForce(url);
    }

    public UIDelegate getUIDelegate() {
        return mSubTowerFragment.getUIDelegate();
    }

    public BackDelegate getBackDelegate() {
        return mSubTowerFragment.getBackDelegate();
    }

    public TowerConfig getTowerConfig() {
        return mSubTowerFragment.getTowerConfig();
    }

    public TowerWebView getTowerWebView(Context context) {
        return mSubTowerFragment.getWebView(context);
    }

    public boolean onBackPressedSupport() {
        return mSubTowerFragment.onBackPressedSupport();
    }

    public void setTowerConfig(TowerConfig towerConfig) {
        mSubTowerFragment.setTowerConfig(towerConfig);
    }

    public String getLoadUrl(Activity activity) {
        return mSubTowerFragment.getLoadUrl(activity);
    }

    public Map<Object, Object> getH5Data() {
        return mSubTowerFragment.getH5Data();
    }

    public boolean hasJockey() {
        return mSubTowerFragment.hasJockey();
    }

    public void postBridge(String name) {
        // The shorter overloads fill the missing data or callback with null and all end in the
        // four-argument form.
        postBridge(name, null, null);
    }

    public <T> void postBridge(String name, T data) {
        postBridge(name, data, null);
    }

    public <C> void postBridge(String name, Callback<C> callback) {
        postBridge(name, null, callback);
    }

    public <T, C> void postBridge(String name, T data, Callback<C> callback) {
        mSubTowerFragment.post(name, data, callback);
    }

    public void subscribeBridge(Bridge bridge) {
        // InterceptBridge is checked first, so a bridge implementing both interfaces is only
        // loaded locally and never subscribed on the child.
        if (bridge instanceof InterceptBridge) {
            mInterceptorBridgeLoader.loadBridge(bridge);
        } else if (bridge instanceof LogicBridge) {
            LogicBridge functionBridge = (LogicBridge) bridge;
            mSubTowerFragment.subscribe(functionBridge.nameOfBridge(), functionBridge.bridgeCallback());
        } else {
            // A bridge that is neither kind is ignored apart from this log line.
            BasicLogger.instance().i("Please Don't implement Basic Bridge");
        }
    }

    public void unSubscribeBridge(Bridge bridge) {
        if (bridge instanceof InterceptBridge) {
            mInterceptorBridgeLoader.unLoadBridge(bridge);
        } else if (bridge instanceof LogicBridge) {
            // Unsubscribes by name alone, so whatever callback is registered under that name on
            // the child is removed.
            mSubTowerFragment.unsubscribe(bridge.nameOfBridge());
        }
    }


    // 以下为UI相关功能

    BasicWebViewTitleBar getTitleBar() {
        return mTitleBar;
    }

    public void bindUIBridge(BasicWebViewTitleBar titleBar) {
        // Reassigned on every call. BasicUIComponent reads it per event, so the most recently
        // bound bar receives later UI events.
        mTitleBar = titleBar;

        // 避免多次绑定情况
        if (isFirstBind) {
            isFirstBind = false;
            // Needs mSubTowerFragment, so this must be called after onViewCreated.
            mSubTowerFragment.addComponent(new BasicUIComponent(_mActivity, mInterceptorBridgeLoader, this));
        }
    }

    public ProgressBar getProgressBar() {
        return mProgressBar;
    }

    public void useDefaultUIBridge() {
        // Each default goes through subscribeBridge, so its interface decides whether it lands in
        // the loader or on the child. The bar bridges that take _mActivity need onAttach to have
        // run.
        subscribeBridge(new DefaultPageBridgeImpl());
        subscribeBridge(new DefaultSetCloseBarBridgeImpl());
        subscribeBridge(new DefaultSetLeftBarBridgeImpl(mInterceptorBridgeLoader, _mActivity));
        subscribeBridge(new DefaultSetRightBarBridgeImpl(mInterceptorBridgeLoader, _mActivity));
        subscribeBridge(new DefaultSetRightSubBarBridgeImpl(mInterceptorBridgeLoader, _mActivity));
        subscribeBridge(new DefaultSetWebViewTitleBridgeImpl());
    }

    public void commit(@IdRes int containerId, FragmentManager fragmentManager) {
        // commitNow executes the replace synchronously, so on return the fragment has been driven
        // to the host's current lifecycle state.
        fragmentManager.beginTransaction()
                .replace(containerId, this)
                .commitNow();
    }

    public void parseProtocol(String action, String protocol, Map<String, Object> args,
            com.lanvitor.android.router.core.Callback callback) {
        try {
            // Parses the action, protocol and args into a route and invokes it with this
            // fragment's context. An Integer result is kept as a callback code so onDestroy can
            // unregister it.
            Object obj = Router.parse(RouteIntent.createWithParams(action, protocol, args)).call(getContext(), callback);
            if (obj instanceof Integer) {
                mRouterCallBackCodeList.add((Integer) obj);
            }
        } catch (Exception e) {
            // Any exception is only logged with its message, and nothing else is reported back
            // through the callback here.
            BasicLogger.instance().e(e.getMessage());
        }
    }
}
