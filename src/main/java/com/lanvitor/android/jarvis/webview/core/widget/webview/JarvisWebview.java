/*
 * Provides a WebView preconfigured with JavaScript, storage, zoom and file access settings, whose
 * page events fan out to a list of registered page callbacks. Its own WebChromeClient is installed
 * at construction and reports titles, progress and console messages, and it hands file selection
 * to a ChooseFileListener. The WebViewClient returned by getJockeyWebViewClient routes URL loads
 * (custom scheme listener, external apps for non-http links, local or intercepted responses) but
 * is not installed by this class, so the host must pass it to setWebViewClient. After each page
 * finishes, that client also injects a remote script into the page body.
 */
package com.lanvitor.android.jarvis.webview.core.widget.webview;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lanvitor.android.jarvis.webview.bundle.manager.BundleManager;
import com.lanvitor.android.jarvis.webview.core.widget.webview.callback.JarvisWebviewPageCallback;
import com.lanvitor.android.jarvis.webview.core.widget.webview.listener.ChooseFileListener;
import com.lanvitor.android.jarvis.webview.core.widget.webview.listener.OnJarvisWebviewScrollListener;
import com.lanvitor.android.jarvis.webview.core.widget.webview.listener.OnJarvisWebviewShouldOverrideUrlLoadingListener;
import com.lanvitor.android.jarvis.webview.core.widget.webview.listener.OnLoadUrlListener;
import com.lanvitor.android.jarvis.webview.util.LogUtil;
import com.lanvitor.android.jarvis.webview.util.StringUtil;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

/**
 * 网络请求基础的webview
 */
public class JarvisWebview extends WebView {

    private static final String TAG = JarvisWebview.class.getSimpleName();

    private OnLoadUrlListener mListener;
    /**
     * Callbacks run in the order added; the list accepts duplicates, and remove drops only the
     * first match.
     */
    private List<JarvisWebviewPageCallback> mPageCallbackList = new ArrayList<>();
    /**
     * Context used to start external activities from URL routing.
     */
    private Context mContext;

    /** 可以把请求拦截到本地或者代理 */
    private RequestIntercept requestIntercept;

    private OnJarvisWebviewScrollListener mOnScrollListener;
    //canPullDown
    private boolean isCanPullDown = true;

    private OnJarvisWebviewShouldOverrideUrlLoadingListener mOnShouldOverrideUrlLoadingListener;

    private ChooseFileListener chooseFileListener;

    public JarvisWebview(Context context) {
        super(context);
        init(context);
    }

    /**
     * Delegates with style 0, so every constructor path runs init once.
     */
    public JarvisWebview(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public JarvisWebview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Instance field initializers, including both client objects, have run by the time super
        // returns, so initSetting can install mJockeyWebChromeClient here.
        this.mContext = context;
        initSetting();
    }


    /**
     * Notified with the URL each time a page starts loading.
     */
    public void setOnLoadUrlListener(OnLoadUrlListener listener) {
        mListener = listener;
    }

    public void setRequestIntercept(RequestIntercept requestIntercept) {
        this.requestIntercept = requestIntercept;
    }

    public void setChooseFileListener(ChooseFileListener chooseFileListener) {
        this.chooseFileListener = chooseFileListener;
    }

    public void addPageCallback(JarvisWebviewPageCallback callback) {
        // Null callbacks are ignored, so the list never holds null.
        if (callback != null) {
            mPageCallbackList.add(callback);
        }
    }

    public void removePageCallback(JarvisWebviewPageCallback callback) {
        if (callback != null) {
            mPageCallbackList.remove(callback);
        }
    }

    public void removeAllPageCallBack() {
        mPageCallbackList.clear();
    }

    public void setAutoPlay(boolean autoPlay) {
        // autoPlay true means media may start without a user gesture; below API 17 the call is
        // skipped.
        if (Build.VERSION.SDK_INT >= 17) {
            getSettings().setMediaPlaybackRequiresUserGesture(!autoPlay);
        }
    }

    /**
     * Applies settings once at construction; the chrome client is installed here, while the
     * WebViewClient must be set by the host.
     */
    private void initSetting() {
        setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        setHorizontalScrollBarEnabled(false);
        setOverScrollMode(OVER_SCROLL_NEVER);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        WebSettings setting = getSettings();
        setting.setJavaScriptEnabled(true);
        setting.setJavaScriptCanOpenWindowsAutomatically(true);
        setting.setAllowFileAccess(true);

        setting.setDatabaseEnabled(true);
        setting.setDomStorageEnabled(true);

        setting.setSupportZoom(true);//开启页面放大缩小功能。
        setting.setBuiltInZoomControls(true);
        setting.setDisplayZoomControls(false);
        setting.setUseWideViewPort(true);
        // Together with wide viewport and overview mode, the page is laid out as a single column
        // that fits the screen width.
        setting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        setting.setLoadWithOverviewMode(true);
        setting.setAllowFileAccessFromFileURLs(true);
        setting.setAllowUniversalAccessFromFileURLs(true);
        setting.setAllowContentAccess(true);
        setWebChromeClient(mJockeyWebChromeClient);

        // Mixed content mode exists only from Lollipop on, so older versions keep the WebView
        // default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setting.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        requestFocus();
    }

    /**
     * Loads a javascript: URL that adds a script element with the given src to the body; js is
     * placed inside a double-quoted string as-is, so it must not contain a double quote.
     */
    private void appendBodyJSScript(String js) {
        String varInjectStr = "var scinject = document.createElement(\"script\");";
        StringBuilder sb = new StringBuilder();
        sb.append(varInjectStr);
        sb.append("scinject.src=\"" + js + "\";");
        sb.append("document.body.appendChild(scinject);");
        loadUrl("javascript:" + sb.toString());
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // Calls the listener after the WebView has updated its own scroll state.
        super.onScrollChanged(l, t, oldl, oldt);
        if (null != mOnScrollListener) {
            mOnScrollListener.onScroll(l, t, oldl, oldt);
        }
    }

    @Override
    public void destroy() {
        // Clearing after super.destroy stops any callback registered here from firing afterwards.
        super.destroy();
        mPageCallbackList.clear();
    }

    private boolean safeCheck() {
        return mPageCallbackList != null && mPageCallbackList.size() > 0;
    }


    public WebViewClient getJockeyWebViewClient() {
        return mJockeyWebClient;
    }

    /**
     * Decides URL handling in order: jockey scheme, custom listener, non-http schemes sent to
     * other apps, ALI_PAYS links nested in a scheme= parameter, then .apk links. Returning true
     * consumes the URL; false lets the WebView load it.
     */
    private WebViewClient mJockeyWebClient = new WebViewClient() {

        private static final String END_APK = ".apk";
        private static final String PLATE_FROM_API = "platformapi";
        private static final String START_APP = "startapp";
        private static final String ALI_PAYS = "alipays";

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (StringUtil.isJockeySchemeUri(url)) {
                // jockey scheme 直接返回 false
                return false;
            }

            // 自定义scheme的拦截
            if(mOnShouldOverrideUrlLoadingListener != null && mOnShouldOverrideUrlLoadingListener.intercept(view,url)){
                // The listener gets the first chance at every URL except jockey scheme ones; true
                // means it has handled the URL.
                return true;
            }

            // 如果 url 不是 http:// 或者 https:// 开头，那么尝试使用外部 App 的处理逻辑
            if (!StringUtil.isHttp(url)) {
                // Non-http URLs are turned into intents: intent: URIs by URI_INTENT_SCHEME,
                // app-scheme URIs by URI_ANDROID_APP_SCHEME on 5.1 and later, and anything else
                // into a plain ACTION_VIEW.
                LogUtil.instance().d("startActivity:" + url);
                Intent intent = null;
                try {
                    if (StringUtil.isIntentSchemeUri(url)) {
                        intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                    } else if (StringUtil.isAppSchemeUri(url) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                        intent = Intent.parseUri(url, Intent.URI_ANDROID_APP_SCHEME);
                    } else {
                        intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(url));
                    }
                    // Adding BROWSABLE, clearing the component and selector, and stripping URI
                    // grant flags makes the intent resolve like a browser link that grants no URI
                    // access.
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent.setComponent(null);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                        intent.setSelector(null);
                    }
                    intent.setFlags(intent.getFlags()
                            & ~(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION));

                    mContext.startActivity(intent);
                    return true;
                }catch (Exception e){
                    LogUtil.instance().e("startActivity failed:" + url);
                    // If parsing or launching throws, false lets the WebView try to load the URL
                    // itself.
                    return false;
                }
            }

            if (url.contains(PLATE_FROM_API) && url.contains(START_APP)) {
                try {
                    // split[1] is everything after the first "scheme=", including later
                    // parameters. Example: "a?scheme=x%3Ay&b=1" gives "x%3Ay&b=1", which decodes
                    // to "x:y&b=1"; it is launched only if it starts with ALI_PAYS.
                    String[] split = url.split("scheme=");
                    if(split.length >1){
                        String decode = URLDecoder.decode(split[1], "UTF-8");
                        if(decode.startsWith(ALI_PAYS)){
                            Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(decode));
                            mContext.startActivity(intent);
                            return true;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtil.instance().e("JarvisWebview->shouldOverrideUrlLoading->url.contains(PLATE_FROM_API)",e.getMessage());
                    return false;
                }
                // URLs with both markers but no matching target still load in the WebView.
                return false;
            }

            LogUtil.instance().d("Url: " + url);
            // The download link is handed to an external viewer, but false is still returned, so
            // the WebView also continues the load.
            if (url.endsWith(END_APK)) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                mContext.startActivity(intent);
            }
            return false;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (safeCheck()) {
                // Iterates a copy so a callback may add or remove callbacks during the loop; the
                // other loops iterate the live list, so their callbacks must not change it.
                for (JarvisWebviewPageCallback callback : new ArrayList<>(mPageCallbackList)) {
                    callback.onPageFinished(url);
                }
            }

            //注入一段js脚本
            appendBodyJSScript("https://img.vendor.example/cuckoo/dist/inject.js");

        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // The URL listener is told before the page callbacks.
            if (mListener != null) {
                mListener.onChange(url);
            }
            if (safeCheck()) {
                for (JarvisWebviewPageCallback callback : mPageCallbackList) {
                    callback.onPageStarted(url);
                }
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            LogUtil.instance().d("errorCode: " + errorCode + "   description: " + description + "   failingUrl: " + failingUrl);
            // Loading is stopped before callbacks are told, so they see an already halted page.
            stopLoading();
            if (safeCheck()) {
                for (JarvisWebviewPageCallback callback : mPageCallbackList) {
                    callback.onPageError(errorCode, description, failingUrl);
                }
            }
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            WebResourceResponse webResourceResponse = null;
            if(requestIntercept != null){
                webResourceResponse = requestIntercept.intercept(view,url);
            }

            if (webResourceResponse == null) {
                // 默认从本地找吧
                webResourceResponse = BundleManager.requireLocalH5Response(url);
            }

            if (webResourceResponse == null) {
                return super.shouldInterceptRequest(view, url);
            } else {
                return webResourceResponse;
            }
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Every SSL error cancels the load, so pages with certificate problems never render.
            handler.cancel();
        }
    };

    private WebChromeClient mJockeyWebChromeClient = new WebChromeClient() {

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            if (null == title || ("http://" + title).equals(view.getUrl()) || title.equals(view.getUrl())) {
                title = "";
            }
            if (safeCheck()) {
                for (JarvisWebviewPageCallback callback : mPageCallbackList) {
                    callback.onPageTitle(title);
                }
            }
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            if (safeCheck()) {
                for (JarvisWebviewPageCallback callback : mPageCallbackList) {
                    // newProgress runs from 0 to 100 as the WebView reports it.
                    callback.onPageProgress(newProgress);
                }
            }
        }

        @Override
        public boolean onConsoleMessage(ConsoleMessage message) {
            String messageContent = message.message();
            // Returning true in both branches marks every message as handled; only non-empty ones
            // are logged.
            if (TextUtils.isEmpty(messageContent)) {
                return true;
            }
            Log.d(TAG, "ConsoleMessage: "+messageContent );
            return true;
        }


        // 文件选择交给 chooseFileListener 处理
        public void openFileChooser(ValueCallback<Uri> callback, String acceptType, String capture) {
            // Carries no @Override because older WebView versions look up this method by name
            // rather than through a public API; without a listener the request is not answered
            // here.
            if (chooseFileListener != null) {
                chooseFileListener.openFileChooser(callback, acceptType, capture);
            }
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> uploadCallBackL, FileChooserParams fileChooserParams) {
            if (chooseFileListener != null) {
                // The listener's return value tells the WebView whether it will call
                // uploadCallBackL; with no listener the default chrome client behaviour applies.
                return chooseFileListener.onShowFileChooser(webView, uploadCallBackL, fileChooserParams);
            }

            return super.onShowFileChooser(webView, uploadCallBackL, fileChooserParams);
        }

    };

    public boolean canPullDown() {
        // Pull-down is allowed only when the flag is set and the page is scrolled to the very top.
        return isCanPullDown && getScrollY() == 0;
    }

    public void setCanPullDown(boolean canPullDown) {
        this.isCanPullDown = canPullDown;
    }

    public void setOnJarvisWebviewScrollListener(OnJarvisWebviewScrollListener onScrollListener){
        mOnScrollListener = onScrollListener;
    }

    public void setOnShouldOverrideUrlLoadingListener(OnJarvisWebviewShouldOverrideUrlLoadingListener onShouldOverrideUrlLoadingListener){
        mOnShouldOverrideUrlLoadingListener = onShouldOverrideUrlLoadingListener;
    }

    /**
     * An implementation returns a response to serve the request itself, or null to pass it on to
     * the local bundle lookup and then the network.
     */
    public interface RequestIntercept {
        /**
         *
         * @param webView 触发请求的webview
         * @param url     请求路径
         * @return null 表示不处理
         */
        WebResourceResponse intercept(WebView webView, String url);
    }

}
