/*
 * Hosts a TowerWebView and connects its page scripts to native actions through the web view's
 * Jockey bridge. onCreateView creates or reuses the web view. initTower then sets the page
 * callback, user agent and request interception. initBridge registers each bridge handler the
 * first time the page raises that event, and initUrl last either loads a preset URL or only
 * records the one from the host intent. Bridge calls made before the Jockey exists wait in
 * mStateList and are replayed by initBridge. Load calls that find the view or config absent are
 * posted to the main-thread handler and run once. onActivityResult answers the stored
 * PushWebVCBridge callback and unwinds tagged page stacks.
 */
package com.lanvitor.android.webview;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.reflect.TypeToken;
import com.jockey.Jockey;
import com.jockey.JockeyCallback;
import com.jockey.JockeyHandler;
import com.lanvitor.android.jarvis.webview.bundle.manager.BundleManager;
import com.lanvitor.android.supportfragment.SupportFragment;
import com.lanvitor.android.webview.bean.ResultWebNetworkItem;
import com.lanvitor.android.webview.component.ActivityComponent;
import com.lanvitor.android.webview.component.DialogComponent;
import com.lanvitor.android.webview.component.IComponent;
import com.lanvitor.android.webview.component.ImageComponent;
import com.lanvitor.android.webview.component.OtherComponent;
import com.lanvitor.android.webview.component.ShareComponent;
import com.lanvitor.android.webview.component.UIComponent;
import com.lanvitor.android.webview.component.handler.EventDispatcher;
import com.lanvitor.android.webview.helper.Callback;
import com.lanvitor.android.webview.helper.bridgestate.PostState;
import com.lanvitor.android.webview.helper.bridgestate.State;
import com.lanvitor.android.webview.helper.bridgestate.SubscribeState;
import com.lanvitor.android.webview.helper.bridgestate.UnsubscribeState;
import com.lanvitor.android.webview.helper.utils.InternalUtil;
import com.lanvitor.android.webview.helper.utils.MapUtil;
import com.lanvitor.android.webview.helper.utils.TowerUtil;
import com.lanvitor.android.webview.ua.UserAgentUtil;
import com.lanvitor.android.webview.ui.UIDelegate;
import com.lanvitor.towerwebview.TowerWebView;
import com.lanvitor.towerwebview.callback.DefaultPageCallback;
import com.lanvitor.towerwebview.callback.IConsoleMessageListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public class TowerFragment extends SupportFragment implements TowerWebView.onChooseFileListener {
    /**
     * Request code 32767 used only by PushWebVCBridge, so onActivityResult can tell the pushed
     * page's result apart from file chooser results.
     */
    private static final int REQ_DATA = Short.MAX_VALUE;
    /**
     * Read by initUrl and getLoadUrl from the host intent, and written by PushWebVCBridge into the
     * intent for the next page.
     */
    public static final String EXTRA_URL = "Tower_EXTRA_URL";
    public static final String EXTRA_LOCAL_BUNDLE = "Tower_EXTRA_LOCAL_BUNDLE";
    /**
     * Carries a JSON string between pages: written on push and by TriggleWebVCCallbackBridge, read
     * by GetWebVCDataBridge, getH5Data and onActivityResult.
     */
    private static final String EXTRA_H5_DATA = "Tower_h5_data";
    /**
     * Key for the page tag, both in bridge parameters and in result intents that StackManager and
     * onActivityResult use to unwind several pages.
     */
    private static final String EXTRA_TAG = "tagStr";
    private static final String ARG_URL = "Tower_ARG_URL";
    private static final String USER_TOKEN = "userToken";
    /**
     * Static, so all instances share it, but getWebView applies it only when it creates a view;
     * the listener can be collected once nothing else holds it.
     */
    private static WeakReference<IConsoleMessageListener> consoleMessageListenerWeakReference;

    /**
     * Last JSON passed by TriggleWebVCCallbackBridge; onDestroy hands it to the trigger callback
     * only when it is non-null.
     */
    private String mResultJson;
    /**
     * Compared with the tag in a returned result; a page that never sends SetWebViewTag keeps
     * "NONE" and so passes on any returned tag it receives.
     */
    private String mWebViewTag = "NONE";

    protected Activity _mActivity;

    private BackDelegate mDelegate;

    public static TowerFragment newInstance() {
        return new TowerFragment();
    }

    /**
     * 设置全局ConsoleMessageListener, 全局设置后,getWebView将获取到更改后的consoleMessageListener
     *
     * @param listener ConsoleMessageListener
     */
    public static void setConsoleMessageListener(IConsoleMessageListener listener) {
        // A null listener is ignored, so the previous listener stays in place and cannot be
        // cleared through this method.
        if (listener != null) {
            consoleMessageListenerWeakReference = new WeakReference<>(listener);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The context is normally the host activity; otherwise getActivity() is used, which gives
        // the same activity once attached.
        if (context instanceof Activity) {
            _mActivity = (Activity) context;
        } else {
            _mActivity = getActivity();
        }
        // A config set through setTowerConfig before attach takes priority; otherwise the shared
        // defaultInstance is used, then getDefault() when that is null.
        if (mTowerConfig == null) {
            mTowerConfig = TowerConfig.defaultInstance;
            if (mTowerConfig == null) {
                mTowerConfig = TowerConfig.getDefault();
            }
        }
        // mInitedUA is static, so the user agent helper is set up once per process; if the
        // application context is not an Application, the flag stays false and the next attach
        // tries again.
        if (!mInitedUA) {
            Context appContext = context.getApplicationContext();
            if (appContext instanceof Application) {
                //UA
                UserAgentUtil.init((Application) appContext, mTowerConfig.getUserAgent(), InternalUtil.getVersionName(context));
                mInitedUA = true;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host must be a FragmentActivity, otherwise this cast throws ClassCastException.
        mDelegate = new BackDelegate((FragmentActivity) _mActivity);
    }

    /**
     * @param container          容器
     * @param savedInstanceState 状态
     * @return 布局
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The order matters: the Jockey comes from the web view, initTower reads the config set in
        // onAttach, initBridge needs mJockey, and initUrl runs last so handlers exist before any
        // page loads.
        mTowerWebView = getWebView(getActivity());
        mTowerWebView.setChooseFileListener(this);
        mJockey = mTowerWebView.getJockey();
        mBundleManager = new BundleManagerInner(mTowerWebView, this);
        initTower();
        initBridge();
        initUrl();
        return mTowerWebView;
    }

    private void initTower() {
        //注入inject.js
        mTowerWebView.addPageCallback(new DefaultPageCallback() {
            // Cleared on every navigation, so back presses go to native handling until the new
            // page sends JockeyExistBridge.
            public void onPageStarted(String url) {
                mHasJockey = false;
            }

            public void onPageFinished(String url) {
                super.onPageFinished(url);
                // Runs after each finished page, so every page, including pages reached by links,
                // gets the inject script.
                appendBodyJSScript("https://static.cdn.example/cuckoo/dist/inject.js");
            }

            // Builds a snippet that creates a script element, sets its src to jsUrl and appends it
            // to the body, then runs it through a javascript: URL.
            private void appendBodyJSScript(String jsUrl) {
                String javascript = "var scinject = document.createElement(\"script\");";
                javascript += ("scinject.src=\"" + jsUrl + "\";");
                javascript += "document.body.appendChild(scinject);";
                mTowerWebView.loadUrl("javascript:" + javascript);
            }
        });
        //UA
        if (!TextUtils.isEmpty(mTowerConfig.getUserAgent())) {
            String ua = UserAgentUtil.getLanvitorWebViewUserAgent();
            if (TextUtils.isEmpty(ua)) {
                return;
            }
            // For the config agent "destiny", every occurrence of that word in the full agent
            // string becomes "buyerapp".
            if ("destiny".equals(mTowerConfig.getUserAgent())) {
                ua = ua.replace("destiny", "buyerapp");
            }
            WebSettings settings = mTowerWebView.getSettings();
            settings.setUserAgentString(ua);
        }

        // The handler set through setRequestIntercept gets the first chance; when it returns null,
        // a locally bundled response is looked up, and null is returned if neither supplies one.
        mTowerWebView.requestIntercept = new TowerWebView.RequestIntercept() {
            @Override
            public WebResourceResponse intercept(WebView view, String url) {
                WebResourceResponse response = null;
                if (requestIntercept != null) {
                    response = requestIntercept.intercept(view, url);
                }
                if (response == null) {
                    response = BundleManager.requireLocalH5Response(url);
                }
                return response;
            }
        };
    }

    private void initBridge() {
        // Covers a UI component added before the view existed, which addComponent could not give
        // to the dispatcher then.
        if (mUIComponent != null) {
            if (mEventDispatcher.getUIComponent() == null) {
                mEventDispatcher.setUIComponent(mUIComponent);
            }
        }
        // Each listed event registers its handler only when the page first raises it, and the
        // listener returns true for those names; any other name is left to the dispatcher, whose
        // answer is returned.
        mJockey.setOnInterceptEventListener(new Jockey.OnInterceptEventListener() {
            @Override
            public boolean onIntercept(String eventName) {
                switch (eventName) {
                    //网络监听
                    case "WebNetworkNotify":
                        //H5 NETWORK
                        mJockey.on("WebNetworkNotify", new JockeyHandler() {
                            @Override
                            protected void doPerform(Map<Object, Object> parameters, OnCompletedListener completedListener) {
                                try {
                                    String json = InternalUtil.getGson().toJson(parameters);
                                    ResultWebNetworkItem item = InternalUtil.getGson().fromJson(json, ResultWebNetworkItem.class);
                                    // Notifies the config from getDefault(), not this fragment's
                                    // mTowerConfig.
                                    TowerConfig.getDefault().notifyNetwork(item);
                                } catch (Exception e) {
                                    Log.e("Tower", e.getMessage());
                                }
                            }
                        });
                        break;
                    //页面跳转
                    case "PushWebVCBridge":
                        mJockey.on("PushWebVCBridge", new JockeyHandler() {
                            @Override
                            protected void doPerform(Map<Object, Object> parameters, OnCompletedListener completedListener) {
                                // Only one pending listener is kept, so a second push before the
                                // first returns replaces it and the first caller gets no answer.
                                mOnActivityResultCompletedListener = completedListener;
                                String url = MapUtil.optString(parameters, "url", "");
                                String bundle = MapUtil.optString(parameters, "bundle", "");
                                Map<Object, Object> data = MapUtil.optMap(parameters, "data");
                                if (_mActivity != null) {
                                    Intent intent = new Intent();
                                    // Without a configured class, the page opens another instance
                                    // of the host activity's own class, which reads the URL and
                                    // bundle back in initUrl.
                                    if (mACComponent != null && mACComponent.getNewWebViewActivityClass() != null) {
                                        intent.setClass(_mActivity, mACComponent.getNewWebViewActivityClass());
                                    } else {
                                        intent.setClass(_mActivity, _mActivity.getClass());
                                    }
                                    intent.putExtra(EXTRA_URL, url);
                                    intent.putExtra(EXTRA_LOCAL_BUNDLE, bundle);
                                    intent.putExtra(EXTRA_H5_DATA, InternalUtil.getGson().toJson(data));
                                    // Started from the fragment, so the result comes back to this
                                    // fragment's onActivityResult, which completes the stored
                                    // listener.
                                    startActivityForResult(intent, REQ_DATA);
                                }
                            }
                        });
                        break;
                    case "OpenVCBridge":
                        mJockey.on("OpenVCBridge", new JockeyHandler() {
                            @Override
                            protected void doPerform(Map<Object, Object> parameters, OnCompletedListener completedListener) {
                                // Without an ActivityComponent the event is dropped and the page's
                                // callback is never completed.
                                if (mACComponent == null) {
                                    return;
                                }
                                String protocol = MapUtil.optString(parameters, "protocol", "");
                                Map<Object, Object> data = MapUtil.optMap(parameters, "data");
                                Tower tower = new Tower(data, completedListener);
                                mACComponent.onOpenActivity(protocol, tower);
                            }
                        });
                        break;
                    case "PopAndPushVCBridge":
                        mJockey.on("PopAndPushVCBridge", new JockeyHandler() {
                            @Override
                            protected void doPerform(Map<Object, Object> parameters, OnCompletedListener completedListener) {
                                if (mACComponent == null) {
                                    return;
                                }
                                String protocol = MapUtil.optString(parameters, "protocol", "");
                                Map<Object, Object> data = MapUtil.optMap(parameters, "data");
                                Tower tower = new Tower(data, completedListener);
                                mACComponent.onOpenActivity(protocol, tower);
                                // Opens the target first and then finishes the current activity,
                                // so the new page replaces this one in the stack.
                                _mActivity.finish();
                            }
                        });
                        break;
                    case "moduleHandler":
                        mJockey.on("moduleHandler", new JockeyHandler() {
                            @Override
                            protected void doPerform(Map<Object, Object> parameters, OnCompletedListener completedListener) {
                                if (mACComponent == null) {
                                    return;
                                }
                                String protocol = MapUtil.optString(parameters, "protocol", "");
                                Map<Object, Object> data = MapUtil.optMap(parameters, "data");
                                Tower tower = new Tower(data, completedListener);
                                // The dispatcher's default module handlers go first; the
                                // ActivityComponent sees the protocol only when none of them
                                // handles it.
                                boolean defaultHandle = mEventDispatcher.dispatchDefaultModuleHandler(protocol, tower);
                                //如果没有拦截，则交由ActivityComponent处理
                                if (!defaultHandle) {
                                    mACComponent.onOpenService(protocol, tower);
                                }
                            }
                        });
                        break;
                    case "TriggleWebVCCallbackBridge":
                        mJockey.on("TriggleWebVCCallbackBridge", new JockeyHandler() {
                            @Override
                            protected void doPerform(Map<Object, Object> parameters, OnCompletedListener completedListener) {
                                // The JSON becomes the activity result for the page that pushed
                                // this one, and is also kept in mResultJson for onDestroy.
                                String json = InternalUtil.getGson().toJson(parameters);
                                Intent intent = new Intent();
                                intent.putExtra(EXTRA_H5_DATA, json);
                                _mActivity.setResult(Activity.RESULT_OK, intent);
                                completedListener.onCompleted(null);
                                mResultJson = json;
                            }
                        });
                        break;
                    case "GetWebVCDataBridge":
                        mJockey.on("GetWebVCDataBridge", new JockeyHandler() {
                            @Override
                            protected void doPerform(Map<Object, Object> parameters, OnCompletedListener completedListener) {
                                if (_mActivity != null) {
                                    if (_mActivity.getIntent() != null) {
                                        // Replies with the raw JSON this page was started with,
                                        // which is null if none was passed; with no activity or
                                        // intent, no reply is sent.
                                        completedListener.onCompleted(_mActivity.getIntent().getStringExtra(EXTRA_H5_DATA));
                                    }
                                }
                            }
                        });
                        break;
                    case "SetWebViewTag":
                        mJockey.on("SetWebViewTag", new JockeyHandler() {
                            @Override
                            protected void doPerform(Map<Object, Object> parameters,
                                                     final OnCompletedListener completedListener) {
                                // A value that is not a String throws ClassCastException; a
                                // missing key sets the tag to null.
                                mWebViewTag = (String) parameters.get(EXTRA_TAG);
                                completedListener.onCompleted(null);
                            }
                        });
                        break;
                    case "StackManager":
                        mJockey.on("StackManager", new JockeyHandler() {
                            @Override
                            protected void doPerform(Map<Object, Object> parameters,
                                                     final OnCompletedListener completedListener) {
                                // Unwinds pages: given stack A (tag "home"), B and C, C sends
                                // tagStr "home" and finishes; B's tag "NONE" differs, so B
                                // finishes and passes "home" on; A's tag matches, so A stays.
                                String tagStr = MapUtil.optString(parameters, EXTRA_TAG, null);
                                Intent intent = new Intent();
                                intent.putExtra(EXTRA_TAG, tagStr);   //设置回传tagstr 值方便跳到的页面根据值进行判断是否继续删除
                                _mActivity.setResult(Activity.RESULT_OK, intent);
                                _mActivity.finish();
                            }
                        });
                        break;
                    case "JockeyExistBridge":
                        mJockey.on("JockeyExistBridge", new JockeyHandler() {
                            @Override
                            protected void doPerform(Map<Object, Object> parameters, OnCompletedListener completedListener) {
                                // From now on onBackPressedSupport asks the page before going back
                                // natively.
                                mHasJockey = true;
                                completedListener.onCompleted(null);
                            }
                        });
                        break;
                    case "UserBridge":
                        mJockey.on("UserBridge", new JockeyHandler() {
                            @Override
                            protected void doPerform(Map<Object, Object> parameters, OnCompletedListener completedListener) {
                                // Without a token callback nothing is answered, so the page's
                                // callback stays pending.
                                if (mTowerConfig.getTokenCallback() == null) {
                                    return;
                                }
                                // The token goes only to a page on the host that was opened here, not to
                                // one that navigation reached.
                                String pageUrl = mTowerWebView.getUrl();
                                if (mUrl == null || pageUrl == null || !TextUtils.equals(Uri.parse(mUrl).getHost(), Uri.parse(pageUrl).getHost())) {
                                    return;
                                }
                                String userToken = mTowerConfig.getTokenCallback().getUserToken();
                                InternalUtil.d("UserBridge: UserToken requested");
                                if (TextUtils.isEmpty(userToken)) {
                                    Log.e("Tower", "UserToken为空！！");
                                    return;
                                }
                                Map<String, String> params = new HashMap<>();
                                params.put(USER_TOKEN, userToken);
                                // The reply is a JSON object with a single userToken field.
                                completedListener.onCompleted(InternalUtil.getGson().toJson(params));
                            }
                        });
                        break;
                    default:
                        return mEventDispatcher.dispatch(eventName);
                }
                return true;
            }
        });

        // Queued states run in the order they were added; the list is not cleared, so a later
        // initBridge call runs them again.
        if (mStateList.size() > 0) {
            for (State state : mStateList) {
                if (state instanceof PostState) {
                    ((PostState) state).setWebView(mTowerWebView);
                }
                state.process(mJockey);
            }
        }
    }

    private void initUrl() {
        // With no preset URL, the intent values are only recorded; nothing loads until loadUrl or
        // loadBundle is called.
        if (mUrl == null) {
            if (_mActivity != null && _mActivity.getIntent() != null) {
                mBundle = _mActivity.getIntent().getStringExtra(EXTRA_LOCAL_BUNDLE);
                mUrl = _mActivity.getIntent().getStringExtra(EXTRA_URL);
            }
        } else {
            loadUrlForce(mUrl);
        }
    }

    public void setTowerConfig(TowerConfig towerConfig) {
        // Each call with a live view runs initTower again, which adds another page callback and
        // replaces the request intercept.
        mTowerConfig = towerConfig;
        if (mTowerWebView != null) {
            initTower();
        }
    }


    public BackDelegate getBackDelegate() {
        return mDelegate;
    }

    /**
     * 获取TowerWebView
     *
     * @param context context
     * @return mWebView
     */
    public TowerWebView getWebView(Context context) {
        // Created lazily and reused, so getJockeySafe and onCreateView share the same view; the
        // console listener is applied only here at creation.
        if (mTowerWebView == null) {
            mTowerWebView = new TowerWebView(context);
            mTowerWebView.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            if (consoleMessageListenerWeakReference != null && consoleMessageListenerWeakReference.get() != null) {
                mTowerWebView.setConsoleMessageListener(consoleMessageListenerWeakReference.get());
            }
        }
        return mTowerWebView;
    }

    public void setAutoPlay(boolean autoPlay) {
        if (mTowerWebView != null) {
            mTowerWebView.setAutoPlay(autoPlay);
        }
    }

    /**
     * @return url
     */
    public String getLoadUrl(Activity activity) {
        // Fills mUrl from the intent when no URL has been set yet, so a later loadUrl() uses it.
        if (mUrl == null && activity != null && activity.getIntent() != null) {
            mUrl = activity.getIntent().getStringExtra(EXTRA_URL);
        }
        return mUrl;
    }

    /**
     * 加载Url
     */
    public void loadUrl() {
        // Loads at once when a URL or a view exists; otherwise one retry is posted, which loads
        // only if mUrl has been set by then.
        if (mUrl != null || mTowerWebView != null) {
            loadUrl(mUrl);
        } else {
            getHandler().post(new Runnable() {
                @Override
                public void run() {
                    if (mUrl != null) {
                        loadUrl(mUrl);
                    }
                }
            });
        }
    }


    /**
     * 加载网络url
     *
     * @param url 链接
     */
    public void loadUrl(String url) {
        // Once mUrl is set, the argument is ignored: with mUrl "a", loadUrl("b") loads "a" again;
        // use loadUrlForce to change it.
        if (TextUtils.isEmpty(mUrl)) {
            loadUrlForce(url);
        } else {
            load();
        }
    }


    /**
     * 加载URL,强制更新
     *
     * @param url url
     */
    public void loadUrlForce(String url) {
        // Stores the URL before loading so later reloads, getLoadUrl and the UserBridge host check
        // see it.
        mUrl = url;
        load();
    }

    /**
     * 加载默认的Bundle
     */
    public void loadBundle() {
        loadBundle(mBundle, mUrl);
    }

    /**
     * 加载指定BundleName的Bundle
     *
     * @param bundle  bundleName
     * @param initUrl initUrl
     */
    public void loadBundle(final String bundle, final String initUrl) {
        // The immediate path needs a bundle name already stored; otherwise the work is posted, and
        // the posted run checks only the local-bundle flag and the name.
        if (mBundle != null && mTowerWebView != null && mTowerConfig != null) {
            if (!mTowerConfig.isEnableLocalBundle()) {
                return;
            }
            if (!TextUtils.isEmpty(bundle)) {
                mBundle = bundle;
                mUrl = initUrl;
                mBundleManager.loadBundle(mBundle, mUrl);
            }
        } else {
            getHandler().post(new Runnable() {
                @Override
                public void run() {
                    if (!mTowerConfig.isEnableLocalBundle()) {
                        return;
                    }
                    //使用Bundle
                    if (!TextUtils.isEmpty(bundle)) {
                        mBundle = bundle;
                        mUrl = initUrl;
                        mBundleManager.loadBundle(mBundle, mUrl);
                    }
                }
            });
        }
    }


    /**
     * 加载网络url
     */
    private void load() {
        // Without a view or config the load is posted once, and the posted run checks only for the
        // view.
        if (mTowerWebView != null && mTowerConfig != null) {
            doLoad();
        } else {
            getHandler().post(new Runnable() {
                @Override
                public void run() {
                    if (mTowerWebView != null) {
                        doLoad();
                    }
                }
            });
        }
    }

    private void doLoad() {
        // A debug listener may rewrite the URL; the rewritten value is stored, so later loads use
        // it too.
        if (TowerDebugConfig.sOnProcessUrlListener != null) {
            //mUrl debug 最终处理
            mUrl = TowerDebugConfig.sOnProcessUrlListener.onProcess(mUrl);
        }
        //url同步cookie
        TowerConfig.LazyCookieCallback callback = mTowerConfig.getCookieCallback();
        // Host entries are matched as substrings of the full URL, and the loop stops at the first
        // match, so cookies are synced once: for entry "a.com", each cookie pair is set as
        // "key=value" for this URL.
        if (callback != null && mUrl != null) {
            List<String> hostWhiteList = callback.getHostWhiteList();
            if (hostWhiteList != null) {
                for (String s : hostWhiteList) {
                    if (mUrl.contains(s)) {
                        Map<String, String> cookies = callback.getCookies();
                        if (cookies != null) {
                            Set<String> cookieKeys = cookies.keySet();
                            for (String key : cookieKeys) {
                                String value = cookies.get(key);
                                TowerUtil.syncCookie(_mActivity, mUrl, key + "=" + value);
                            }
                        }
                        break;
                    }
                }
            }
        }
        // The URL may be null here when a posted load runs before any URL was set.
        mTowerWebView.loadUrl(mUrl);
    }


    public void reload() {
        if (mTowerWebView != null) {
            mTowerWebView.reload();
        }
    }


    /**
     * Only the first matching type is used, so a component implementing several interfaces is
     * registered once; returns this so calls can be chained.
     */
    public TowerFragment addComponent(IComponent component) {
        if (component instanceof ActivityComponent) {
            mACComponent = (ActivityComponent) component;
        } else if (component instanceof UIComponent) {
            mUIComponent = (UIComponent) component;
            initUIDelegate();
            // Before the view exists, the dispatcher gets the component later from initBridge.
            if (mTowerWebView != null) {
                mEventDispatcher.setUIComponent(mUIComponent);
            }
        } else if (component instanceof ImageComponent) {
            mEventDispatcher.setImageComponent((ImageComponent) component);
        } else if (component instanceof ShareComponent) {
            // A share component also needs the UI delegate, so it is created here as well.
            initUIDelegate();
            mEventDispatcher.setShareComponent((ShareComponent) component);
        } else if (component instanceof DialogComponent) {
            mEventDispatcher.setDialogComponent((DialogComponent) component);
        } else if (component instanceof OtherComponent) {
            mEventDispatcher.setOtherComponent((OtherComponent) component);
        }
        return this;
    }

    private TowerWebView.RequestIntercept requestIntercept;

    public void setRequestIntercept(TowerWebView.RequestIntercept requestIntercept) {
        //外部拦截优先，未命中时再使用本地Bundle兜底
        this.requestIntercept = requestIntercept;
    }

    /**
     * Returns null when the activity, intent or extra is missing; Gson reads JSON numbers in such
     * a map as Double.
     */
    public Map<Object, Object> getH5Data() {
        if (_mActivity == null) {
            return null;
        }
        Intent intent = _mActivity.getIntent();
        if (intent == null) {
            return null;
        }
        String json = intent.getStringExtra(EXTRA_H5_DATA);
        return InternalUtil.getGson().fromJson(json, new TypeToken<Map<Object, Object>>() {
        }.getType());
    }

    public boolean hasJockey() {
        return mHasJockey;
    }

    /** 初始化UI组件 */
    private void initUIDelegate() {
        // Created once and reused by both the UI and share components.
        if (mUIDelegate == null) {
            mUIDelegate = new UIDelegate(this);
        }
    }

    /**
     * 若js未注入桥后调用该方法，桥将被缓存，待桥注入后执行该方法。
     *
     * @param action   代理方法
     * @param callback 回调
     */
    public <T> void subscribe(String action, Callback<T> callback) {
        // Before the Jockey exists the subscription waits in mStateList for initBridge; afterwards
        // it is applied at once.
        State state = new SubscribeState<T>(action, callback);
        if (mJockey == null) {
            mStateList.add(state);
        } else {
            state.process(mJockey);
        }
    }

    /**
     * 若js未注入桥后调用该方法，桥将被缓存，待桥注入后执行该方法。
     *
     * @param action 代理方法
     */
    public void unsubscribe(String action) {
        // Queued the same way as subscribe, so a subscribe and unsubscribe made early run in their
        // call order.
        State state = new UnsubscribeState(action);
        if (mJockey == null) {
            mStateList.add(state);
        } else {
            state.process(mJockey);
        }
    }

    /**
     * @param action 代理方法
     */
    public void post(String action) {
        this.post(action, null, null);
    }

    /**
     * @param action 代理方法
     * @param data   参数内容
     */
    public <T> void post(String action, T data) {
        this.post(action, data, null);
    }

    /**
     * @param action   代理方法
     * @param callback 回调
     */
    public <C> void post(String action, Callback<C> callback) {
        this.post(action, null, callback);
    }

    /**
     * 若js未注入桥后调用该方法，桥将被缓存，待桥注入后执行该方法。
     *
     * @param action   代理方法
     * @param data     入参
     * @param callback 回调
     */
    public <T, C> void post(String action, T data, Callback<C> callback) {
        // A PostState needs the web view to send to; queued states get it in initBridge, immediate
        // ones here.
        State state = new PostState<T, C>(action, data, callback);
        if (mJockey == null) {
            mStateList.add(state);
        } else {
            ((PostState<T, C>) state).setWebView(mTowerWebView);
            state.process(mJockey);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result from a pushed page with RESULT_OK answers the stored callback, and the
        // listener is cleared so it answers once.
        if (requestCode == REQ_DATA && resultCode == Activity.RESULT_OK) {
            String json = data.getStringExtra(EXTRA_H5_DATA);
            if (mOnActivityResultCompletedListener != null) {
                mOnActivityResultCompletedListener.onCompleted(json);
                mOnActivityResultCompletedListener = null;
            }
            // A returned tag different from this page's tag makes this page finish and pass the
            // same tag up, continuing the unwind started by StackManager.
            String webViewTag = data.getStringExtra(EXTRA_TAG);
            if (webViewTag != null) {
                if (!webViewTag.equals(mWebViewTag)) {
                    Intent returnIntent = new Intent();
                    returnIntent.putExtra(EXTRA_TAG, webViewTag);
                    _mActivity.setResult(Activity.RESULT_OK, returnIntent);      //继续返回
                    _mActivity.finish();
                }
            }
        }
        // 根据返回的结果 回传给H5 返回当前选择的文件路径给到
        Intent resultData;
        // The chooser manager is called for every result, whatever the request code, and the web
        // view receives its returned intent, not the original data.
        if (Build.VERSION.SDK_INT > 21) {
            resultData = fileDefaultChooseManager.operateActivityResult(10088, resultCode, data);
        } else {
            resultData = fileDefaultChooseManager.operateActivityResult(10087, resultCode, data);
        }

        if (mTowerWebView != null) {
            mTowerWebView.onActivityResult(requestCode, resultCode, resultData);
        }
    }

    private JockeyHandler.OnCompletedListener mOnActivityResultCompletedListener;
    private TowerConfig mTowerConfig;
    private ActivityComponent mACComponent;
    protected String mUrl;
    protected String mBundle;
    private Handler mHandler;
    private boolean mHasJockey;

    private FileDefaultChooseManager fileDefaultChooseManager = new FileDefaultChooseManager(this);

    private UIDelegate mUIDelegate;    //浅层代理
    private BundleManagerInner mBundleManager;
    private Jockey mJockey;
    protected TowerWebView mTowerWebView;
    private static boolean mInitedUA;

    private List<State> mStateList = new ArrayList<>();

    private UIComponent mUIComponent;

    private EventDispatcher mEventDispatcher = new EventDispatcher(this);


    /**
     * The chooser type is used as the request code, so the result comes back through
     * onActivityResult to the web view.
     */
    @Override
    public void onChooseFile(int type) {
        if (Build.VERSION.SDK_INT < 21) {
            startActivityForResult(fileDefaultChooseManager.getChooseIntent(null), type);
        } else {
            startActivityForResult(fileDefaultChooseManager.getChooseIntent(null), type);
        }
    }

    /**
     * Created lazily on the main looper, so all deferred loads run on the UI thread.
     */
    private Handler getHandler() {
        if (mHandler == null) {
            mHandler = new Handler(Looper.getMainLooper());
        }
        return mHandler;
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Expects onCreateView to have set mJockey; becoming visible earlier would dereference
        // null.
        mJockey.send("AppearAction", mTowerWebView);
    }

    @Override
    public void onSupportInvisible() {
        mJockey.send("DisappearAction", mTowerWebView);
        super.onSupportInvisible();
    }


    @Override
    public void onDestroyView() {
        // The view is detached and destroyed, and the field is set to null so a new onCreateView
        // builds a fresh one; any exception during teardown is ignored.
        try {
            if (mTowerWebView != null) {
                ViewGroup parent = (ViewGroup) mTowerWebView.getParent();
                if (parent != null) {
                    parent.removeView(mTowerWebView);
                }
                mTowerWebView.removeAllViews();
                mTowerWebView.destroy();
                mTowerWebView = null;
            }
        } catch (Exception ignored) {

        }
        super.onDestroyView();
    }


    @Override
    public void onDestroy() {
        // Hands the host intent's extras and the last result JSON to the trigger callback, only
        // when both a callback and a result exist.
        TowerConfig.LazyTriggerCallback triggerCallback = mTowerConfig.getTriggerCallback();
        if (triggerCallback != null && mResultJson != null) {
            if (_mActivity != null && _mActivity.getIntent() != null) {
                triggerCallback.onCallback(_mActivity.getIntent().getExtras(), mResultJson);
            }
        }
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared on detach, so a back press handled natively after that would dereference null.
        mDelegate = null;
    }

    public void finishActivity() {
        if (_mActivity != null) {
            _mActivity.finish();
        }
    }

    public boolean onBackPressedSupport() {
        // With a bridge page, the decision waits for the page's reply: {"goback":0} leaves it to
        // the page, while 1 or a missing key goes back natively; true is returned either way.
        if (mHasJockey) {
            mJockey.send("GoBackEvent", mTowerWebView, new JockeyCallback() {
                @Override
                public void call(Map<Object, Object> result) {
                    if (1 == MapUtil.optInt(result, "goback", 1)) {
                        onClickBackNative();
                    }
                }
            });
        } else {
            onClickBackNative();
            return true;
        }
        return true;
    }

    public UIDelegate getUIDelegate() {
        return mUIDelegate;
    }

    public TowerConfig getTowerConfig() {
        return mTowerConfig;
    }

    public Jockey getJockey() {
        // Throws NullPointerException with this message when called before onCreateView has set
        // mJockey.
        Objects.requireNonNull(mJockey, "TowerFragment异步执行中，FragmentManager加载未完成，请使用getJockeySafe(context)或者handler.post(()-> getJockey())方式获取");
        return mJockey;
    }

    /**
     * Creates the view if needed and returns its Jockey; mJockey itself stays null until
     * onCreateView, which reuses the same view and so the same Jockey.
     */
    public Jockey getJockeySafe(Context context) {
        if (mJockey == null) {
            getWebView(context);
            return mTowerWebView.getJockey();
        } else {
            return mJockey;
        }
    }

    private void onClickBackNative() {
        // Web history goes first; only with no history left does the back delegate handle the
        // press.
        if (mTowerWebView.canGoBack()) {
            mTowerWebView.goBack();
        } else {
            mDelegate.backPressed();
        }
    }
}
