/*
 * Hosts a web page inside a basic web view fragment, wrapped by a title bar, a load/error view and
 * a pull-to-refresh layout. onCreate builds the views and reads the URL and a router request code
 * from the intent. It then adds a timestamp query parameter and registers named bridges through
 * which page script drives refresh, the title bar, images, sharing and screen capture. It ends by
 * loading the URL if the network check passes. Refresh state is shared by the scroll listener, the
 * setRefreshEnable bridge and the page callbacks: pulling is allowed only while the page has
 * enabled it and the web view sits at the top.
 */
package com.lanvitor.apps.cloud.webview;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.lanvitor.android.router.core.RouteIntent;
import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.sdkbase.SdkSupportActivity;
import com.lanvitor.android.webview.Tower;
import com.lanvitor.android.webview.helper.Callback;
import com.lanvitor.android.webview.helper.utils.MapUtil;
import com.lanvitor.apps.cloud.webview.bridgeImp.basic.ModuleHandlerBridgeImp;
import com.lanvitor.apps.cloud.webview.bridgeImp.basic.OpenVCBridgeImp;
import com.lanvitor.apps.cloud.webview.bridgeImp.basic.UserBridgeImpl;
import com.lanvitor.apps.cloud.webview.bridgeImp.basic.WebVCBridgeImp;
import com.lanvitor.apps.cloud.webview.bridgeImp.img.BrowseImgBridgeImp;
import com.lanvitor.apps.cloud.webview.bridgeImp.img.CaptureImgBridgeImp;
import com.lanvitor.apps.cloud.webview.bridgeImp.ui.LoadImageBridgeImp;
import com.lanvitor.apps.cloud.webview.bridgeImp.ui.SetCloseBarBridgeImp;
import com.lanvitor.apps.cloud.webview.bridgeImp.ui.SetLeftBarBridgeImp;
import com.lanvitor.apps.cloud.webview.bridgeImp.ui.SetRightBarBridgeImp;
import com.lanvitor.apps.cloud.webview.bridgeImp.ui.SetRightSubBarBridgeImp;
import com.lanvitor.apps.cloud.webview.bridgeImp.ui.SetWebViewTitleBridgeImpl;
import com.lanvitor.apps.cloud.webview.util.JsonUtil;
import com.lanvitor.apps.destiny.utils.NetUtil;
import com.lanvitor.fengche.android.sdk.basicwebview.BasicWebViewFragment;
import com.lanvitor.fengche.android.sdk.basicwebview.bridge.LogicBridge;
import com.lanvitor.fengche.android.sdk.basicwebview.bridge.ui.PageBridge;
import com.lanvitor.fengche.android.sdk.basicwebview.titlebar.BasicTitleBarItem;
import com.lanvitor.fengche.android.sdk.basicwebview.titlebar.BasicWebViewTitleBar;
import com.lanvitor.fengche.android.sdk.basicwebview.titlebar.SimpleTitleBarOnClickListener;
import com.lanvitor.sdk.webv.capture.CaptureTowerPlugin;
import com.lanvitor.sdk.webv.capture.tower.AbsTowerEmulation;
import com.lanvitor.sdk.webv.capture.tower.interfaces.SubscribeCallback;
import com.lanvitor.segment.DestinyRefreshLayout;
import com.lanvitor.segment.LoadDataView;
import com.lanvitor.towerwebview.callback.OnScrollListener;

import in.srain.cube.views.ptr2.PtrDefaultHandler;
import in.srain.cube.views.ptr2.PtrFrameLayout;

import io.reactivex.disposables.CompositeDisposable;

import java.util.Map;

public class CloudWebviewActivity extends SdkSupportActivity {


    private static final String TAG = "CloudWebviewActivity";
    /**
     * Intent extra key for the page URL; newIntent writes it and onCreate reads it back.
     */
    protected static final String EXTRA_URL = "url";

    private BasicWebViewFragment mBasicWebViewFragment;
    View mRootView;
    LoadDataView mLoadView;
    DestinyRefreshLayout mRefreshLayout;
    private String mUrl;
    private BasicWebViewTitleBar mBasicWebViewTitleBar;

    /**
     * When true a pull reloads the web view natively; when false the pull is forwarded to the
     * page's "refresh" bridge. Set by setRefreshEnable, where a refreshPage of 0 or a missing
     * value keeps native reload.
     */
    private boolean mRefreshPage = true;
    /**
     * Whether the page has turned pull-to-refresh on; onPageStarted resets it to false, so each
     * new page must enable it again.
     */
    boolean mRefreshEnable = false;
    /**
     * Set on page start and cleared once the load view is hidden, so that hide runs at most once
     * per started load.
     */
    private boolean mLoadStarted = false;
    private final CompositeDisposable mScreenShotDisposables = new CompositeDisposable();
    /**
     * Router id from the "__RouterId__" extra; stays 0 when the intent carries no extras.
     */
    private int mRequestCode;

    /**
     * The request code is stored under the same "__RouterId__" key that onCreate reads.
     * FLAG_ACTIVITY_NEW_TASK lets the intent be started from a non-activity context.
     */
    public static Intent newIntent(Context context, String url, int requestCode) {
        Intent intent = new Intent(context, CloudWebviewActivity.class);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra("__RouterId__", requestCode);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Lets the WebView draw the whole document instead of only the visible part, so
            // full-page drawing works. It has to be called before any WebView is created, which is
            // why it precedes setContentView.
            WebView.enableSlowWholeDocumentDraw();
        }
        setContentView(R.layout.activity_webview);
        // Must run before the bridge setup below, since every bridge is registered on the fragment
        // and title bar that initView looks up.
        initView();
        mUrl = getIntent().getStringExtra(EXTRA_URL);
        // append a timestamp parameter to the url
        if (mUrl != null) {
            // Example: "a?x=1" becomes "a?x=1&t=<millis>" and "a" becomes "a?t=<millis>", so each
            // open requests a distinct URL.
            String now = "t=" + System.currentTimeMillis();
            if (mUrl.contains("?")) {
                mUrl = mUrl + "&" + now;
            } else {
                mUrl = mUrl + "?" + now;
            }
        }
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // getInt returns 0 when the key is absent.
            mRequestCode = extras.getInt("__RouterId__");
        }
        setTitleByIntent(getIntent());
        initUIBridge();
        initCapture();
        onAddUIComponent();
        initBasicBridge();
        initImgBridge();
        // Retry repeats the network check and load, so it works again after a network error.
        mLoadView.setOnRetryListener(new LoadDataView.OnRetryListener() {
            @Override
            public void retry(View view) {
                initData();
            }
        });

        initData();
    }

    private void setTitleByIntent(Intent intent) {
        String title = getIntent().getStringExtra("title");
        if (!TextUtils.isEmpty(title)) {
            mBasicWebViewTitleBar.changeTitle(title);
        }
    }

    private void initView() {
        mBasicWebViewTitleBar = findViewById(R.id.activity_webv_titlebar);
        ((BasicTitleBarItem) mBasicWebViewTitleBar.findViewById(R.id.saas_basic_webview_titlebar_back_item))
                .setImageResourceId(R.drawable.webview_ic_common_back);
        mBasicWebViewFragment = (BasicWebViewFragment) getSupportFragmentManager().findFragmentById(R.id.basic_webview);
        View view = LayoutInflater.from(this).inflate(R.layout.webview_titlebar, null);
        mBasicWebViewTitleBar.setCustomTitleBar(view);
        mBasicWebViewTitleBar.setOnTitleBarOnClickListener(new SimpleTitleBarOnClickListener() {
            @Override
            public void onClickBack() {
                // The title bar's back item goes to the fragment's onBackPressedSupport, while the
                // hardware back key goes through onBackPressed below.
                mBasicWebViewFragment.onBackPressedSupport();
            }
        });
        mRootView = findViewById(R.id.activity_webv_container);
        mLoadView = findViewById(R.id.activity_webv_load_view);
        mRefreshLayout = findViewById(R.id.activity_webv_refresh);
        mRefreshLayout.setIsReduceSensitive(true);
        // Pulling starts disabled; only the setRefreshEnable bridge together with a top scroll
        // position turns it on.
        mRefreshLayout.setCanMove(false);
        mRefreshLayout.setLoadingGif(R.drawable.gif_loading_accent);
        mLoadView.setLoadingGif(R.drawable.gif_loading_accent);
        mBasicWebViewFragment.bindUIBridge(mBasicWebViewTitleBar);
        mRefreshLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Native mode ends the refresh indicator right after asking for the reload, not
                // when the page finishes.
                if (mRefreshPage) {
                    mBasicWebViewFragment.reload();
                    if (mRefreshLayout != null) {
                        mRefreshLayout.refreshComplete();
                    }
                } else {
                    // let the page handle the refresh itself
                    mBasicWebViewFragment.postBridge("refresh", new Callback<Object>() {
                        @Override
                        public void call(Tower<Object, Object> tower) {
                            if (mRefreshLayout != null) {
                                mRefreshLayout.refreshComplete();
                            }
                        }
                    });
                }
            }
        });
        // Deferred with post so it runs after onCreate returns and the layout has been set up,
        // when the fragment's web view can be fetched.
        mBasicWebViewTitleBar.post(() -> mBasicWebViewFragment.getTowerWebView(this).setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScroll(int l, int t, int oldl, int oldt) {
                if (mRefreshEnable) {
                    // t is the vertical scroll offset. At t=120 pulling is blocked, and it is
                    // allowed again once the page is back at t=0, but only while the page has
                    // refresh enabled.
                    mRefreshLayout.setCanMove(t == 0);
                }
            }
        }));
    }

    private void initUIBridge() {
        mBasicWebViewFragment.subscribeBridge(new LogicBridge<Map>() {
            @Override
            public String nameOfBridge() {
                return "setRefreshEnable";
            }

            @Override
            public Callback<Map> bridgeCallback() {
                return new Callback<Map>() {
                    @Override
                    public void call(Tower<Map, Object> tower) {
                        // "show" equal to 1 enables refresh; any other value, or a missing key
                        // (default 0), disables it. Pulling additionally requires the web view to
                        // be scrolled to the top right now.
                        int value = MapUtil.optInt(tower.getData(), "show", 0);
                        mRefreshEnable = (value == 1);
                        mRefreshLayout.setCanMove(
                                mRefreshEnable && mBasicWebViewFragment.getTowerWebView(CloudWebviewActivity.this).getScrollY() == 0
                        );
                        int refreshPage = MapUtil.optInt(tower.getData(), "refreshPage", 0);
                        mRefreshPage = refreshPage == 0;
                    }
                };
            }
        });

    }


    private void onAddUIComponent() {
        mBasicWebViewFragment.subscribeBridge(new PageBridge() {
            @Override
            public void onPageStarted(ProgressBar progressBar, String s) {
                // Each page start shows the load view and progress bar and drops any refresh
                // permission left over from the previous page.
                mLoadStarted = true;
                LoadDataView loadDataView = getLoadView();
                if (loadDataView != null) {
                    loadDataView.setVisibility(View.VISIBLE);
                }
                progressBar.setVisibility(View.VISIBLE);
                mRefreshEnable = false;
                mRefreshLayout.setCanMove(mRefreshEnable);
            }

            @Override
            public void onPageFinished(ProgressBar progressBar, String s) {
                LoadDataView loadView = getLoadView();
                // Only the first finish after a start hides the load view; clearing the reference
                // afterwards makes getLoadView return null, so later finishes skip this branch.
                if (mLoadStarted &&
                        loadView != null && loadView.isVisiable()) {
                    loadView.hide();
                    setLoadView(null);
                    mLoadStarted = false;
                }
                progressBar.setVisibility(View.GONE);
                // The refresh indicator is closed only when pull-to-refresh was enabled, for both
                // finished and failed loads.
                if (mRefreshEnable) {
                    mRefreshLayout.refreshComplete();
                }
            }

            @Override
            public void onPageProgress(ProgressBar progressBar, int i) {
                progressBar.setProgress(i);
            }

            @Override
            public void onPageError(ProgressBar progressBar, String s, int i, String s1) {
                progressBar.setVisibility(View.GONE);
                if (mRefreshEnable) {
                    mRefreshLayout.refreshComplete();
                }
            }
        });

        mBasicWebViewFragment.subscribeBridge(new LoadImageBridgeImp());
        mBasicWebViewFragment.subscribeBridge(new SetCloseBarBridgeImp());
        // isMainPage decides how the left bar bridge is configured; here it is always false unless
        // a subclass overrides it.
        mBasicWebViewFragment.subscribeBridge(new SetLeftBarBridgeImp(isMainPage()));
        mBasicWebViewFragment.subscribeBridge(new SetRightBarBridgeImp(this));
        mBasicWebViewFragment.subscribeBridge(new SetRightSubBarBridgeImp(this));
        mBasicWebViewFragment.subscribeBridge(new SetWebViewTitleBridgeImpl());
    }

    private void initData() {
        // Without a network the page is not loaded and the load view shows its network error, from
        // which the retry listener can start again.
        if (NetUtil.checkNet(this)) {
            mBasicWebViewFragment.loadUrl(mUrl);
        } else {
            mLoadView.showNetError();
        }
    }

    @Override
    public void onBackPressed() {
        mBasicWebViewFragment.getBackDelegate().onBackPressed();
    }

    /**
     * Returns the class's simple name when there is no fragment, and an empty string when the
     * fragment reports no loaded URL.
     */
    public String getUrl() {
        if (mBasicWebViewFragment == null) {
            return getClass().getSimpleName();
        } else {
            String url = mBasicWebViewFragment.getLoadUrl(this);
            return url == null ? "" : url;
        }
    }


    /**
     * The URL of the page that the web view shows now; null before a page is loaded.
     */
    public String getPageUrl() {
        return mBasicWebViewFragment.getTowerWebView(this).getUrl();
    }

    private void initBasicBridge() {
        mBasicWebViewFragment.subscribeBridge(new WebVCBridgeImp());
        mBasicWebViewFragment.subscribeBridge(new ModuleHandlerBridgeImp());
        mBasicWebViewFragment.subscribeBridge(new OpenVCBridgeImp());
        mBasicWebViewFragment.subscribeBridge(new UserBridgeImpl(this));


        // When the page calls "H5ShareBridge", the activity posts "shareBridge" back to the page
        // and opens the "tabShareHandler" route's "open" action with whatever data the page
        // returns.
        mBasicWebViewFragment.subscribeBridge(new LogicBridge<Map>() {
            @Override
            public String nameOfBridge() {
                return "H5ShareBridge";
            }

            @Override
            public Callback<Map> bridgeCallback() {
                return new Callback<Map>() {
                    @Override
                    public void call(Tower<Map, Object> tower) {
                        mBasicWebViewFragment.postBridge("shareBridge", new Callback<Map>() {
                            @Override
                            public void call(Tower<Map, Object> tower) {
                                // The page's reply map becomes the route's parameters as given.
                                RouteIntent routeIntent = RouteIntent.createWithParams("tabShareHandler", "open", tower.getData());
                                Router.start(CloudWebviewActivity.this, routeIntent);
                            }
                        });
                    }
                };
            }
        });
    }

    /**
     * CaptureImgBridgeImp is given the activity, BrowseImgBridgeImp is not.
     */
    private void initImgBridge() {
        mBasicWebViewFragment.subscribeBridge(new BrowseImgBridgeImp());
        mBasicWebViewFragment.subscribeBridge(new CaptureImgBridgeImp(this));
    }

    private void initCapture() {
        // Adapts the capture plugin to this fragment's bridge system. subscribe registers a bridge
        // under any name the plugin asks for. Each page call hands the tower to addT under that
        // name and then passes the page data to the plugin. setResult later fetches a tower by the
        // same name with getT and answers it.
        CaptureTowerPlugin.onCreate(mBasicWebViewFragment.getTowerWebView(this), new AbsTowerEmulation<Tower<Map<String, String>, Object>>() {
            @Override
            public void subscribe(String bridge, SubscribeCallback subscribeCallback) {
                mBasicWebViewFragment.subscribeBridge(new LogicBridge<Map<String, String>>() {
                    @Override
                    public String nameOfBridge() {
                        return bridge;
                    }

                    @Override
                    public Callback<Map<String, String>> bridgeCallback() {
                        return new Callback<Map<String, String>>() {
                            @Override
                            public void call(Tower<Map<String, String>, Object> tower) {
                                addT(bridge, tower);
                                subscribeCallback.call(tower.getData());
                            }
                        };
                    }
                });
            }

            @Override
            public void setResult(String bridge, Map<String, Object> result) {

                Tower<Map<String, String>, Object> t = getT(bridge);
                if (t != null) {
                    // The result map goes through Gson to a JSON string and then JsonUtil turns it
                    // into a JsonElement for the tower. When getT finds no tower for the name, the
                    // result is dropped.
                    String str = new Gson().toJson(result);
                    JsonElement jsonElement = JsonUtil.stringToJson(str, true);
                    t.setResult(jsonElement);
                }
            }
        });
    }


    @Override
    protected void onDestroy() {
        // Disposes pending screenshot subscriptions and tears down the capture plugin before the
        // activity's own destruction.
        if (mScreenShotDisposables != null && !mScreenShotDisposables.isDisposed()) {
            mScreenShotDisposables.dispose();
        }
        CaptureTowerPlugin.onDestroy();
        super.onDestroy();
    }


    public LoadDataView getLoadView() {
        return mLoadView;
    }

    public void setLoadView(LoadDataView loadView) {
        this.mLoadView = loadView;
    }

    /**
     * Passed to SetLeftBarBridgeImp when the UI bridges are registered.
     */
    protected boolean isMainPage() {
        return false;
    }
}
