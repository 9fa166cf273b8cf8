/*
 * Hosts a web page inside a Fragment and ties it to the native title bar, pull-to-refresh, JS
 * bridge, router callbacks and tracking. onCreateView must run initView before initData, because
 * initData wires the title bar and web view that initView finds; it then either loads the initial
 * URL or asks BundleManager for an offline bundle. Bundle loading falls back from offline to
 * online to the plain URL, and the pending fallback is kept in mNextLoadStatus so that a page
 * error can continue the chain. Back presses and the right title-bar buttons go through the JS
 * bridge only when the page has reported one (mHasJockey); otherwise they are handled natively.
 * onResume registers the fragment and its mJarvisCode with the bridge, and onDestroyView tears the
 * web view down and closes the bridge.
 */
package com.lanvitor.android.jarvis.webview.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.lanvitor.android.jarvis.webview.R;
import com.lanvitor.android.jarvis.webview.bridge.callback.JsToNativeCallBack;
import com.lanvitor.android.jarvis.webview.bridge.callback.NativeToJsCallback;
import com.lanvitor.android.jarvis.webview.bridge.model.H5MoreItem;
import com.lanvitor.android.jarvis.webview.bridge.model.H5MoreMenuItem;
import com.lanvitor.android.jarvis.webview.bridge.model.MenuItem;
import com.lanvitor.android.jarvis.webview.bridge.model.navigation.TitleBarCenter;
import com.lanvitor.android.jarvis.webview.bridge.util.CookieUtil;
import com.lanvitor.android.jarvis.webview.bridge.util.DataUtil;
import com.lanvitor.android.jarvis.webview.bridge.util.IntellijCallUtil;
import com.lanvitor.android.jarvis.webview.bridge.widget.UIDelegate;
import com.lanvitor.android.jarvis.webview.bundle.manager.BundleManager;
import com.lanvitor.android.jarvis.webview.bundle.manager.LambdaCallback;
import com.lanvitor.android.jarvis.webview.bundle.manager.model.H5Response;
import com.lanvitor.android.jarvis.webview.connectors.BridgeProcessor;
import com.lanvitor.android.jarvis.webview.connectors.BuriedPointHelper;
import com.lanvitor.android.jarvis.webview.connectors.EventDisPatcher;
import com.lanvitor.android.jarvis.webview.connectors.JarvisWebviewConfig;
import com.lanvitor.android.jarvis.webview.connectors.NavigationInstruction;
import com.lanvitor.android.jarvis.webview.core.widget.loading.LoadingDialogHelper;
import com.lanvitor.android.jarvis.webview.core.widget.webview.FileDefaultChooseManager;
import com.lanvitor.android.jarvis.webview.core.widget.webview.JarvisWebview;
import com.lanvitor.android.jarvis.webview.core.widget.webview.callback.JarvisWebviewDefaultPageCallBack;
import com.lanvitor.android.jarvis.webview.navigation.AppBar;
import com.lanvitor.android.jarvis.webview.util.GsonUtil;
import com.lanvitor.android.jarvis.webview.util.JarvisCommonUtil;
import com.lanvitor.android.jarvis.webview.util.JarvisUserAgentUtil;
import com.lanvitor.android.jarvis.webview.util.LogUtil;
import com.lanvitor.android.jarvis.webview.util.MapUtil;
import com.lanvitor.android.router.core.IntellijCall;
import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.smartrefresh.layout.SmartRefreshLayout;
import com.lanvitor.android.sdk.smartrefresh.layout.api.RefreshLayout;
import com.lanvitor.android.sdk.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class JarvisWebviewFragment extends Fragment {

    private final static String tag = "JarvisWebviewFragment";

    /**
     * Argument keys written by newInstance and read back in initData, initRefreshStatus,
     * generateJarvisCode, addBuriedPoint and getLoadUrl.
     */
    public final static String ARGUMENT_URL = "argument_url";
    public final static String ARGUMENT_EXTRA_URL = "argument_extra_url";
    public final static String ARGUMENT_NAV = "argument_nav";
    public final static String ARGUMENT_BUNDLE_NAME = "argument_bundle_name";
    public final static String ARGUMENT_REFRESH_ENABLE = "argument_refresh_enable";
    public final static String ARGUMENT_REFRESH_PROTOCOL = "argument_refresh_protocol";
    public final static String ARGUMENT_AUTO_PLAY = "argument_auto_play";
    public final static String ARGUMENT_ROUTE_REQUEST_CODE = "argument_route_request_code";
    /**
     * Menu item id of the built-in refresh entry that is appended to the more-menu.
     */
    private final static int ID_REFRESH = 32767;

    /**
     * Event names sent through the bridge in onResume and onPause so the page learns when it is
     * shown or hidden.
     */
    private static final String APPEAR_ACTION = "AppearAction";
    private static final String DISAPPEAR_ACTION = "DisappearAction";

    protected SmartRefreshLayout mRefreshLayout;
    protected AppBar mTitleBar;
    private JarvisWebview mWebView;
    private FileDefaultChooseManager mFileDefaultChooseManager;
    /**
     * Captured in onAttach; used to finish, set orientation and result, and record tracking
     * points.
     */
    private Activity mActivity;
    /**
     * Last URL passed to load; getLoadUrl falls back to the extra URL argument while this is still
     * null.
     */
    private String mUrl;
    /**
     * Only exposed through getRouterCallBackList; nothing in this class adds to it.
     */
    private final List<Integer> mRouterCallbackList = new ArrayList<>();
    private JarvisWebviewConfig mJarvisWebviewConfig;
    /**
     * Reset to false on every page start and set again through setHasJockey; backPressed and
     * onClickRightMore use it to decide whether to ask the page first.
     */
    private boolean mHasJockey = false;
    private NavigationInstruction mNavigationInstruction;

    private UIDelegate mUiDelegate;

    /**
     * One-shot listener: onActivityResult clears it after the first delivery.
     */
    private JsToNativeCallBack<String> mOnActivityResultCompletedListener;

    /**
     * Handed to the lazy trigger callback in onDestroyView, but only when non-null.
     */
    private String mResultJson;
    /**
     * Compared with the tagStr extra of a returned result to decide whether this activity must
     * also finish.
     */
    private String mWebViewTag = "NONE";

    /**
     * Read from the arguments, -1 when absent; every page start, success or failure is reported to
     * the Router under this code.
     */
    private int requestCode;

    /**
     * An empty value makes pull-to-refresh reload the page; any other value is started as a Router
     * protocol instead.
     */
    private String mRefreshProtocol = "";

    private static final String FAIL = "fail";
    private static final String SUCCESS = "success";
    private static final String START = "start";

    private static final String PAGE_STATUS = "pageStatus";
    private static final String GO_BACK = "goback";
    private static final String EXTRA_TAG = "tagStr";
    private static final String EXTRA_H5_DATA = "Tower_h5_data";

    private static final String RIGHT_BAR_EVENT = "RightBarEvent";
    private static final String MORE_INFO_BRIDGE = "moreInfoBridge";
    private static final String RIGHT_SUB_BAR_EVENT = "RightSubBarEvent";

    private static final String GO_BACK_EVENT = "GoBackEvent";

    /**
     * Request code onActivityResult expects for data returned by another page.
     */
    private static final int REQ_DATA = 32767;

    /**
     * Time the loading dialog was shown, used to keep it visible for at least one second; -1 until
     * it is first shown.
     */
    private long mTempLoadingMillisTime = -1;

    /**
     * Strategy to try next if the current bundle load fails. It is cleared in onCreateView, when a
     * page finishes, and whenever loading falls back to mInitUrl.
     */
    private static BundleManager.LoadStrategy mNextLoadStatus;

    private Handler mHandler;

    /**
     * A non-empty name makes onCreateView load through BundleManager instead of loading mInitUrl
     * directly.
     */
    @Nullable
    private String bundleName;

    /**
     * Taken from the URL argument, or from the extra URL argument when that is empty; initData
     * only fills it while it is empty.
     */
    private String mInitUrl;
    /**
     * Identifier built by generateJarvisCode and passed to BridgeProcessor when the bridge is
     * enabled and closed.
     */
    private String mJarvisCode;

    /**
     * Set in onPageStarted and onPageFinished or onPageError; their difference is the load
     * duration sent to tracking.
     */
    private long mStartLoadTime;
    private long mEndLoadTime;

    /*
     * 初始化fragment
     * */

    static JarvisWebviewFragment newInstance(String url, String extraUrl, HashMap nav, String bundle, boolean isRefresh, String refreshUrl, boolean autoPlay, int routeRequestCode) {
        // Packs every parameter into the arguments so they can be read back when the fragment is
        // re-created; nav is stored as a Serializable map.
        JarvisWebviewFragment jarvisWebviewFragment = new JarvisWebviewFragment();
        Bundle bundleArray = new Bundle();
        bundleArray.putString(ARGUMENT_URL, url);
        bundleArray.putString(ARGUMENT_EXTRA_URL, extraUrl);
        bundleArray.putSerializable(ARGUMENT_NAV, nav);
        bundleArray.putString(ARGUMENT_BUNDLE_NAME, bundle);
        bundleArray.putBoolean(ARGUMENT_REFRESH_ENABLE, isRefresh);
        bundleArray.putString(ARGUMENT_REFRESH_PROTOCOL, refreshUrl);
        bundleArray.putBoolean(ARGUMENT_AUTO_PLAY, autoPlay);
        bundleArray.putInt(ARGUMENT_ROUTE_REQUEST_CODE, routeRequestCode);
        jarvisWebviewFragment.setArguments(bundleArray);
        return jarvisWebviewFragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mActivity = getActivity();
        // The config is only defaulted when unset; initData and doLoad read it, so it must be
        // present before onCreateView runs.
        if (mJarvisWebviewConfig == null) {
            mJarvisWebviewConfig = JarvisWebviewConfig.getDefault();
        }

        // Initialises the user agent with the app name from the config and the app version;
        // initWebView later applies getLanvitorUA to the web view.
        if (mActivity != null) {
            final Application app = mActivity.getApplication();
            String appName = mJarvisWebviewConfig.getAppName();
            String appVersion = JarvisCommonUtil.getVersionName(app);
            JarvisUserAgentUtil.init(mActivity.getApplication(), appName, appVersion);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unRegisterContainer in onDestroyView; the container count also feeds
        // generateJarvisCode.
        JarvisWebviewManager.getInstance().registerContainer();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View jarvisLayout = inflater.inflate(R.layout.jarvis_webview_fragment, container, false);
        // Order matters: initData and initWebView use the views found by initView, and
        // initRefreshStatus needs mRefreshLayout.
        initView(jarvisLayout);
        initData();
        initWebView();
        initRefreshStatus();

        // Clears any fallback strategy left over from an earlier load before the new path is
        // chosen.
        mNextLoadStatus = null;
        // The offline path needs a bundle name, a context in the default config and API 21 or
        // higher; otherwise mInitUrl is loaded directly, even if it is null.
        if (!TextUtils.isEmpty(bundleName) && JarvisWebviewConfig.getDefault().getContext() != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            loadOfflineBundle(BundleManager.LoadStrategy.OFFLINE_PRESENT);
        } else {
            load(mInitUrl);
        }

        // 添加埋点
        addBuriedPoint();
        // 生成每个webview的唯一标识
        generateJarvisCode();
        return jarvisLayout;
    }

    /**
     * 加载本地 bundle
     *
     * @param strategy 加载策略
     */
    private void loadOfflineBundle(BundleManager.LoadStrategy strategy) {
        // OFFLINE_PRESENT tries the offline bundle and keeps ONLINE_PRESENT as its fallback;
        // ONLINE_PRESENT has no further fallback; any other strategy does nothing.
        switch (strategy) {
            case OFFLINE_PRESENT:
                getLoadBundle(BundleManager.LoadStrategy.OFFLINE_PRESENT, BundleManager.LoadStrategy.ONLINE_PRESENT);
                break;
            case ONLINE_PRESENT:
                getLoadBundle(BundleManager.LoadStrategy.ONLINE_PRESENT, null);
                break;
            default:
                break;

        }
    }

    /**
     * 执行加载 bundle
     *
     * @param present 现在的加载策略
     * @param next    下一步的加载策略，如果有
     */
    private void getLoadBundle(BundleManager.LoadStrategy present, BundleManager.LoadStrategy next) {
        if (present != null) {
            // Stored before the request so that, once a bundle URL is loaded, a page error in
            // initData's onPageError can continue with this next strategy.
            mNextLoadStatus = next;
            BundleManager.requireH5Url(new LambdaCallback<H5Response>() {
                @Override
                public void onCallback(final H5Response data) {
                    // DOING shows the loading dialog; FAILED hides it and tries the next strategy
                    // or mInitUrl; SUCCESS hides it and loads the returned URL.
                    if (data.code == H5Response.Code.DOING) {
                        // 进入加载bundle流程，做进度
                        operateLoadingView(true);
                    } else if (data.code == H5Response.Code.FAILED) {
                        operateLoadingView(false);
                        if (next != null) {
                            loadOfflineBundle(next);
                        } else {
                            mNextLoadStatus = null;
                            load(mInitUrl);
                        }
                    } else if (data.code == H5Response.Code.SUCCESS) {
                        operateLoadingView(false);
                        if (!TextUtils.isEmpty(data.data)) {
                            String destUrl = data.data;
                            if (!TextUtils.isEmpty(mInitUrl) && present == BundleManager.LoadStrategy.OFFLINE_PRESENT) {
                                if (mInitUrl.startsWith("https://")) {
                                    destUrl = "https" + data.data.substring(data.data.indexOf("://"));
                                } else if (mInitUrl.startsWith("http://")) {
                                    destUrl = "http" + data.data.substring(data.data.indexOf("://"));
                                }
                            }
                            load(destUrl);
                        } else {
                            // A success without a URL is treated like the end of the chain: the
                            // pending strategy is cleared and mInitUrl is loaded.
                            mNextLoadStatus = null;
                            load(mInitUrl);
                        }
                    }
                }
            }, bundleName, present);
        }
    }

    private void initWebView() {
        // The manager's shared page callback is added first, then this fragment's own callback for
        // timing and refresh handling.
        mWebView.addPageCallback(JarvisWebviewManager.getInstance().getWebPageCallback());

        mWebView.addPageCallback(new JarvisWebviewDefaultPageCallBack() {

            @Override
            public void onPageStarted(String url) {
                // The bridge flag is dropped on every new page, so each page has to report its
                // bridge again through setHasJockey.
                mHasJockey = false;
                mStartLoadTime = System.currentTimeMillis();
            }

            @Override
            public void onPageFinished(String url) {
                super.onPageFinished(url);
                endRefresh();

                mEndLoadTime = System.currentTimeMillis();

                // The load time is end minus start. For example, a start at 1000 ms and a finish
                // at 1850 ms send 850 with "Success".
                BuriedPointHelper.addBundleBuriedPoint(mActivity, mEndLoadTime - mStartLoadTime, url, mWebView.getSettings().getUserAgentString(), "Success");
            }

            @Override
            public void onPageError(int errorCode, String description, String failingUrl) {
                super.onPageError(errorCode, description, failingUrl);

                mEndLoadTime = System.currentTimeMillis();

                BuriedPointHelper.addBundleBuriedPoint(mActivity, mEndLoadTime - mStartLoadTime, failingUrl, mWebView.getSettings().getUserAgentString(), "Failed");

                endRefresh();
                // The failure toast appears on any page error, not only after a pull-to-refresh.
                Toast.makeText(getActivity(), "刷新失败", Toast.LENGTH_SHORT).show();
            }
        });

        mWebView.getSettings().setUserAgentString(JarvisUserAgentUtil.getLanvitorUA());
        EventDisPatcher.getInstance().initRegisterBridge();

        // The UI delegate only exists from here on, so getUIDelegate returns null before
        // onCreateView.
        initUIDelegate();
    }

    private void initView(View jarvisLayout) {
        mRefreshLayout = (SmartRefreshLayout) jarvisLayout.findViewById(R.id.refresh_jarvis);
        mTitleBar = (AppBar) jarvisLayout.findViewById(R.id.jarvis_title);
        mWebView = (JarvisWebview) jarvisLayout.findViewById(R.id.webview_jarvis);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The protocol comes from updateRefreshStatus; when it is set, the refresh opens
                // that route instead of reloading this page.
                if (TextUtils.isEmpty(mRefreshProtocol)) {
                    reload();
                } else {
                    Router.start(getActivity(), mRefreshProtocol);
                }
            }
        });
    }

    private void initData() {

        // The URL argument wins; the extra URL is used only when the first one is empty. The
        // guards keep an mInitUrl that is already set.
        if (TextUtils.isEmpty(mInitUrl)) {
            mUrl = mInitUrl = getArguments().getString(ARGUMENT_URL);
        }

        if (TextUtils.isEmpty(mInitUrl)) {
            mUrl = mInitUrl = getArguments().getString(ARGUMENT_EXTRA_URL);
        }

        // 是否自动播放
        boolean autoPlay = getArguments().getBoolean(ARGUMENT_AUTO_PLAY);
        // 设置标题栏
        Map nav = (Map) getArguments().getSerializable(ARGUMENT_NAV);
        requestCode = getArguments().getInt(ARGUMENT_ROUTE_REQUEST_CODE, -1);

        // 离线包设置
        bundleName = getArguments().getString(ARGUMENT_BUNDLE_NAME);

        // 文件选中回调
        mFileDefaultChooseManager = new FileDefaultChooseManager(this);
        // The global nav from the config is applied first and the caller's nav after it; each is
        // recorded with its own tracking source tag.
        mNavigationInstruction = new NavigationInstructionImpl(mTitleBar);
        mNavigationInstruction.updateNavigationConfig(mJarvisWebviewConfig.getNav());

        // 添加全局的埋点
        BuriedPointHelper.addNavBuriedPoint(mActivity, mJarvisWebviewConfig.getNav(), "DEFINE_INIT");

        // 添加当前用户传进来的nav埋点
        mNavigationInstruction.updateNavigationConfig(nav);
        BuriedPointHelper.addNavBuriedPoint(mActivity, nav, "DEFINE_OPEN_JARVIS");


        mWebView.setAutoPlay(autoPlay);
        mWebView.setChooseFileListener(mFileDefaultChooseManager);
        // This callback keeps the title bar in step with the page and reports page status to the
        // Router caller.
        mWebView.addPageCallback(new JarvisWebviewDefaultPageCallBack() {
            @Override
            public void onPageTitle(String title) {
                super.onPageTitle(title);
                mNavigationInstruction.changeTitle(new TitleBarCenter(title));
            }

            @Override
            public void onPageStarted(String url) {
                super.onPageStarted(url);
                LogUtil.instance().d(tag, "onPageStarted");
                Router.invokeCallback(requestCode, DataUtil.putData(null, PAGE_STATUS, START), false);
                mNavigationInstruction.pageStart();
            }

            @Override
            public void onPageProgress(int newProgress) {
                super.onPageProgress(newProgress);
                LogUtil.instance().d(tag, String.valueOf(newProgress));
                mNavigationInstruction.pageProgress(newProgress);
            }

            @Override
            public void onPageFinished(String url) {
                super.onPageFinished(url);
                LogUtil.instance().d(tag, "onPageFinished");
                Router.invokeCallback(requestCode, DataUtil.putData(null, PAGE_STATUS, SUCCESS), false);
                mNavigationInstruction.pageFinish();
                // A finished page clears the pending fallback, so a later error on the same
                // fragment does not reload a bundle.
                mNextLoadStatus = null;
            }

            @Override
            public void onPageError(int errorCode, String description, String failingUrl) {
                super.onPageError(errorCode, description, failingUrl);
                LogUtil.instance().d(tag, "onPageError");
                Router.invokeCallback(requestCode, DataUtil.putData(null, PAGE_STATUS, FAIL), false);
                mNavigationInstruction.pageError();
                // 加载bundle失败
                if (!TextUtils.isEmpty(bundleName) && mJarvisWebviewConfig.getContext() != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    if (mNextLoadStatus != null) {
                        loadOfflineBundle(mNextLoadStatus);
                    }
                }
            }
        });
    }

    private void initRefreshStatus() {
        // Refresh is disabled unless the argument enables it; the refresh protocol may be null.
        boolean isRefresh = getArguments().getBoolean(ARGUMENT_REFRESH_ENABLE, false);
        String refreshUrl = getArguments().getString(ARGUMENT_REFRESH_PROTOCOL);
        updateRefreshStatus(isRefresh, refreshUrl, "DEFINE_OPEN_JARVIS");
    }

    void setHasJockey(boolean hasJockey) {
        this.mHasJockey = hasJockey;
    }

    @Override
    public void onDestroyView() {
        // lazy load when exit
        JarvisWebviewConfig.LazyTriggerCallback callback = mJarvisWebviewConfig.getTriggerCallback();
        if (callback != null) {
            if (mResultJson != null) {
                if (mActivity.getIntent() != null) {
                    callback.onCallback(getArguments(), mResultJson);
                }
            }
        }
        // Views, history and page callbacks are removed before destroy. The field is then nulled,
        // so later load, reload and back calls skip the web view.
        if (mWebView != null) {
            mWebView.removeAllViews();
            mWebView.clearHistory();
            mWebView.removeAllPageCallBack();
            mWebView.destroy();
            mWebView = null;
        }
        // Closes the bridge for this fragment's code before the container is unregistered.
        BridgeProcessor.getInstance().closeJarvis(mJarvisCode);
        JarvisWebviewManager.getInstance().unRegisterContainer();
        super.onDestroyView();
    }

    void setWebTag(String webTag) {
        this.mWebViewTag = webTag;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // File-chooser results are handled first; when the manager consumes a result, nothing else
        // runs.
        if (mFileDefaultChooseManager.operateActivityResult(requestCode, resultCode, data)) {
            return;
        }

        // On RESULT_OK the returned JSON goes to the one-shot listener. If the result carries a
        // tagStr that differs from this fragment's tag, this activity also finishes with result -1
        // (RESULT_OK) and passes the same tagStr on. Each activity in the chain therefore closes
        // until one whose tag matches.
        if (requestCode == REQ_DATA) {
            if (resultCode == Activity.RESULT_OK) {
                String json = data.getStringExtra(EXTRA_H5_DATA);
                if (mOnActivityResultCompletedListener != null) {
                    mOnActivityResultCompletedListener.callBack(json);
                    mOnActivityResultCompletedListener = null;
                }

                String tagStr = data.getStringExtra(EXTRA_TAG);
                if (tagStr != null && !tagStr.equals(this.mWebViewTag)) {
                    Intent intent = new Intent();
                    intent.putExtra("tagStr", tagStr);
                    mActivity.setResult(-1, intent);
                    mActivity.finish();
                }
            }
        }
    }

    boolean routeInvokeCallback(@NonNull Map<String, ?> data) {
        // True when the Router returns a non-null result for this fragment's request code.
        return Router.invokeCallback(requestCode, data, false) != null;
    }


    void setOnActivityResultCompletedListener(JsToNativeCallBack<String> onActivityResultCompletedListener) {
        mOnActivityResultCompletedListener = onActivityResultCompletedListener;
    }

    void setResultJson(String mResultJson) {
        this.mResultJson = mResultJson;
    }

    public void load(final String url) {
        this.mUrl = url;
        // Before the web view or config exists, the load is posted to the main looper and runs
        // then only if the web view exists; mUrl is updated at once either way.
        if (mWebView == null || mJarvisWebviewConfig == null) {
            getHandler().post(new Runnable() {
                @Override
                public void run() {
                    if (mWebView != null) {
                        doLoad(url);
                    }
                }
            });
            return;
        }
        doLoad(url);
    }

    @NonNull
    private Handler getHandler() {
        if (mHandler == null) {
            mHandler = new Handler(Looper.getMainLooper());
        }
        return mHandler;
    }

    private void doLoad(final String url) {
        // Before loading, cookies are synced for the first listed host that matches the URL. Each
        // entry is written as "key=value", and the break stops after that first match.
        JarvisWebviewConfig.LazyCookieCallback lazyCookieCallback = mJarvisWebviewConfig.getCookieCallback();
        if (lazyCookieCallback != null) {
            if (this.mUrl != null) {
                List<String> black = lazyCookieCallback.getHostWhiteList();
                if (black != null) {
                    for (String host : black) {
                        if (matchesHost(url, host)) {
                            Map<String, String> cookies = lazyCookieCallback.getCookies();
                            if (cookies != null) {
                                Set<String> keys = cookies.keySet();
                                for (String key : keys) {
                                    String value = key + "=" + cookies.get(key);
                                    CookieUtil.syncCookie(getActivity(), url, value);
                                }
                            }
                            break;
                        }
                    }
                }
            }
        }
        mWebView.loadUrl(url);
    }

    /**
     * Matching ignores case and is done on the host that Uri parses; a URL without a host never
     * matches. A leading dot means a suffix match, so ".example.com" matches "a.example.com" and
     * "example.com". Without the dot, "example.com" matches itself and "m.example.com" but not
     * "badexample.com".
     */
    private static boolean matchesHost(String url, String host) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(host)) {
            return false;
        }
        String urlHost = Uri.parse(url).getHost();
        if (urlHost == null) {
            return false;
        }
        urlHost = urlHost.toLowerCase(Locale.ROOT);
        String expected = host.trim().toLowerCase(Locale.ROOT);
        if (expected.startsWith(".")) {
            return urlHost.endsWith(expected) || urlHost.equals(expected.substring(1));
        }
        return urlHost.equals(expected) || urlHost.endsWith("." + expected);
    }

    public void backPressed() {
        if (mHasJockey) {
            BridgeProcessor.getInstance().sendBridge(mWebView, GO_BACK_EVENT, new NativeToJsCallback<Map<String, Object>>() {
                @Override
                public void onCallBack(String notificationName, Map<String, Object> jsToNativeRetData) {
                    // A page with a bridge can claim the back press: a goback value of 1, or a
                    // missing value, falls back to native back; any other value leaves it to the
                    // page.
                    int ret = MapUtil.optInt(jsToNativeRetData, GO_BACK, 1);
                    if (ret == 1) {
                        onClickBackNative();
                    }
                }
            });
        } else {
            onClickBackNative();
        }
    }

    public void onClickBackNative() {
        // Steps back through web history while possible; otherwise the whole activity finishes.
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            mActivity.finish();
        }
    }

    /**
     * Records the change for tracking, stores the protocol used by onRefresh, then enables or
     * disables pull-to-refresh.
     */
    public void updateRefreshStatus(boolean isRefresh, String refreshUrl, String buriedSource) {
        BuriedPointHelper.addPullRefreshBuriedPoint(mActivity, isRefresh, refreshUrl, buriedSource);
        mRefreshProtocol = refreshUrl;
        mRefreshLayout.setEnableRefresh(isRefresh);
    }

    public void startRefresh() {
        mRefreshLayout.autoRefresh();
    }

    public void endRefresh() {
        mRefreshLayout.finishRefresh();
    }

    public JarvisWebviewConfig getJarvisWebviewConfig() {
        return mJarvisWebviewConfig;
    }

    public void reload() {
        if (mWebView != null) {
            mWebView.reload();
        }
    }

    public String getLoadUrl() {
        if (this.mUrl == null) {
            mUrl = getArguments().getString(ARGUMENT_EXTRA_URL);
        }
        return this.mUrl;
    }

    public void onClickSubRight() {
        BridgeProcessor.getInstance().sendBridge(mWebView, RIGHT_SUB_BAR_EVENT);
    }

    public void onClickRightMore() {
        List<MenuItem> menuItems = new ArrayList<>();
        // Until the page reports a bridge, a refresh-only menu is shown at once, before the page
        // replies; a page with a bridge decides alone whether the native menu is shown. Either
        // way, a page asking for native handling gets the menu with its own items.
        if (!mHasJockey) {
            menuItems.add(new MenuItem(ID_REFRESH, "刷新", null, mJarvisWebviewConfig.getRefreshIcon()));
            onShowMoreLayout(menuItems);
        }

        BridgeProcessor.getInstance().sendBridge(mWebView, RIGHT_BAR_EVENT, new NativeToJsCallback<Map<String, Object>>() {
            @Override
            public void onCallBack(String notificationName, Map<String, Object> jsToNativeRetData) {
                // A missing "native" value counts as 1, which opens the native menu built from the
                // page's items.
                int nativeType = MapUtil.optInt(jsToNativeRetData, "native", 1);
                if (nativeType == 1) {
                    openMoreAndSetting();
                }
            }
        });
    }

    private void openMoreAndSetting() {
        // Asks the page for its menu items, converts them, and always appends the refresh entry
        // last when a config exists. Any exception while building the menu is printed and the menu
        // is not shown.
        BridgeProcessor.getInstance().sendBridge(mWebView, MORE_INFO_BRIDGE, new NativeToJsCallback<H5MoreItem>() {
            @Override
            public void onCallBack(String notificationName, H5MoreItem h5MoreItem) {

                try {
                    List<MenuItem> menuItems = new ArrayList<>();
                    List<H5MoreMenuItem> h5MoreMenuItem = h5MoreItem.getItems();
                    if (h5MoreMenuItem != null) {
                        for (H5MoreMenuItem item : h5MoreMenuItem) {
                            int id = item.getId();
                            String text = item.getText();
                            String url = item.getImage();
                            menuItems.add(new MenuItem(id, text, url));
                        }
                    }
                    if (mJarvisWebviewConfig != null) {
                        menuItems.add(new MenuItem(ID_REFRESH, "刷新", null, mJarvisWebviewConfig.getRefreshIcon()));
                    }

                    onShowMoreLayout(menuItems);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        });
    }

    private void onShowMoreLayout(List<MenuItem> menuItems) {

        // Nothing is shown when the delegate is not yet created; images in the menu are loaded
        // through EventDisPatcher.
        UIDelegate delegate = getUIDelegate();
        if (delegate != null) {
            delegate.onShowMoreLayout(menuItems, new UIDelegate.LoadImageListener() {
                @Override
                public void loadImage(ImageView imageView, String url) {
                    EventDisPatcher.getInstance().loadImage(imageView, url);
                }
            });
        }
    }


    @Override
    public void onPause() {
        // The page is told it is disappearing before the fragment pauses.
        BridgeProcessor.getInstance().sendBridge(mWebView, DISAPPEAR_ACTION);
        super.onPause();
    }

    @Override
    public void onResume() {
        // Makes this the current fragment, enables the bridge for mJarvisCode on this web view,
        // then tells the page it appeared; this runs on every resume.
        JarvisWebviewManager.getInstance().setFragment(this);
        BridgeProcessor.getInstance().enableBridgeIn(mJarvisCode, mWebView, mWebView.getJockeyWebViewClient());
        BridgeProcessor.getInstance().sendBridge(mWebView, APPEAR_ACTION);
        super.onResume();
    }

    public List<Integer> getRouterCallBackList() {
        return mRouterCallbackList;
    }

    private void initUIDelegate() {
        mUiDelegate = new UIDelegate(this);
    }

    UIDelegate getUIDelegate() {
        return mUiDelegate;
    }

    NavigationInstruction getNavigationInstruction() {
        return mNavigationInstruction;
    }

    private void generateJarvisCode() {
        String url = getArguments().getString(ARGUMENT_URL, "");
        String bundleName = getArguments().getString(ARGUMENT_BUNDLE_NAME, "");
        mJarvisCode = String.valueOf(JarvisWebviewManager.getInstance().getContainerNum()) + System.currentTimeMillis() + url + bundleName;
    }

    private void addBuriedPoint() {
        // No tracking is sent when the fragment is not attached to an activity.
        if (mActivity == null) {
            return;
        }
        String classStr = mActivity.getLocalClassName();
        String bucketUrl = getArguments().getString(ARGUMENT_URL);
        String ua = JarvisCommonUtil.getAppName(mActivity.getApplicationContext());
        int len = 4;
        Map<String, String> params = new HashMap<>(len);
        params.put("name", classStr);
        params.put("url", bucketUrl);
        // The "ua" entry, which holds the app name, is only added when that name is non-empty.
        if (!TextUtils.isEmpty(ua)) {
            params.put("ua", ua);
        }
        String vals = GsonUtil.getGson().toJson(params);
        try {
            // Sends the open event as typeId JARVIS_WEBVIEW with the JSON params; failures are
            // only logged.
            IntellijCall intellijCall = IntellijCall.create("DataEmbedding", "open")
                    .put("typeId", "JARVIS_WEBVIEW")
                    .put("vals", vals);
            IntellijCallUtil.safeIntellijCall(intellijCall, mActivity);
        } catch (Exception e) {
            LogUtil.instance().e("BuriedPoint", e.getMessage());
        }
    }

    protected void operateLoadingView(boolean show) {
        if (show) {
            // 加载不过一秒也会显示转圈一秒
            mTempLoadingMillisTime = System.currentTimeMillis();
            LoadingDialogHelper.showLoadingDialog(getContext());
        } else {
            long invokeOperate = System.currentTimeMillis() - mTempLoadingMillisTime;
            // 显示不足一秒时延时关闭，超过一秒立即关闭
            long delay = invokeOperate > 1000L ? 0 : 1000 - invokeOperate;
            // This Handler binds to the looper of the calling thread, so the method must be called
            // on a thread that has one.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    LoadingDialogHelper.closeLoadingDialog();
                }
            }, delay);
        }
    }

    /**
     * 注意此方法只对下拉刷新有效果，请勿手动开启或关闭刷新，强制开启刷新可调用startRefresh方法
     */
    public void setRefreshEnable(boolean enable) {
        // Unlike updateRefreshStatus, this leaves the refresh protocol and tracking unchanged.
        mRefreshLayout.setEnableRefresh(enable);
    }

    /**
     * 设置屏幕方向：true 为竖屏，false 为横屏
     */
    public void setRequestedOrientation(boolean isPortrait) {
        // Applies to the host activity, so it affects the whole screen and not only this fragment.
        if (isPortrait) {
            mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    JarvisWebview getWebView() {
        return mWebView;
    }
}
