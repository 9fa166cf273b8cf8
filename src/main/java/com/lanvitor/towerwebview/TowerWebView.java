/*
 * Extends the platform WebView so that each instance configures its own settings, hands its
 * WebViewClient to a Jockey instance, and fans page events out to registered page callbacks.
 * Construction runs init, which applies settings and installs the chrome client, then creates a
 * Jockey object and configures it against this view. Navigation requests go through the client's
 * URL override, which mostly keeps Jockey and web links in the view and sends other schemes to
 * activities. File uploads take two steps: the chrome client stores the page's callback and asks
 * chooseFileListener to launch a picker, and the host must then pass the result to
 * onActivityResult with the same request code.
 */
package com.lanvitor.towerwebview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.jockey.Jockey;
import com.jockey.JockeyImpl;
import com.lanvitor.towerwebview.callback.IConsoleMessageListener;
import com.lanvitor.towerwebview.callback.IPageCallback;
import com.lanvitor.towerwebview.callback.OnScrollListener;

import java.lang.ref.WeakReference;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * WebView that configures itself with Jockey and forwards page events to registered callbacks.
 */
public class TowerWebView extends WebView {

    private static final String TAG = TowerWebView.class.getSimpleName();

    /**
     * Callbacks are kept in registration order. addPageCallback does no duplicate check, so a
     * callback added twice fires twice. destroy clears the list.
     */
    private List<IPageCallback> mPageCallbackList = new ArrayList<>();

    private Jockey mJockey;

    /**
     * Static, so a creator set through setJockeyCreator applies to every TowerWebView constructed
     * afterwards. Views built earlier keep the Jockey they already created.
     */
    private static JockeyInstanceCreator sJockeyCreator;

    private Context mContext;

    /**
     * Request code passed to onChooseFileListener. The host must start its picker with this code
     * and hand it back to onActivityResult, which ignores any other code.
     */
    private static final int CHOOSE_FILE_INTENT = 10087;
    /**
     * Pending single-URI upload callback from openFileChooser, served below Lollipop and cleared
     * once a result is delivered.
     */
    private ValueCallback<Uri> mUploadManager;
    /**
     * Pending multi-URI callback from onShowFileChooser, served on Lollipop and later.
     */
    private ValueCallback<Uri[]> mUploadManagerL;

    private OnShouldOverrideUrlLoadingListener mOnShouldOverrideUrlLoadingListener;

    /**
     * Held weakly so the view does not keep the listener alive. Once the listener is collected,
     * console messages are only logged.
     */
    private WeakReference<IConsoleMessageListener> consoleMessageListenerWeakReference;

    /**
     * Not installed with setWebViewClient here; initJockey hands it to Jockey.
     */
    private WebViewClient mJockeyWebClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            // Jockey-scheme URLs return false before the listener or any intent logic sees them.
            if (Util.isJockeySchemeUri(url)) {
                return false;
            }
            // A registered listener gets the first look at every other URL, and returning true
            // from it ends handling here.
            if (mOnShouldOverrideUrlLoadingListener != null && mOnShouldOverrideUrlLoadingListener.intercept(webView, url)) {
                return true;
            }
            if (Util.isHttp(url)) {
                //特殊业务可在 OnShouldOverrideUrlLoadingListener 中设置
                if (url.contains("platformapi") && url.contains("startapp")) {
                    try {
                        String[] urlSplits = url.split("scheme=");
                        if (urlSplits.length > 1) {
                            String redirectUrl = URLDecoder.decode(urlSplits[1]);
                            if (redirectUrl.startsWith("alipays")) {
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(redirectUrl));
                                mContext.startActivity(intent);
                                return true;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    TowerWebViewLogUtil.d("Url: " + url);
                    // A URL ending in ".apk" is handed to an activity, yet the method still
                    // returns false, so the WebView also attempts the load.
                    if (url.endsWith(".apk")) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        mContext.startActivity(intent);
                    }
                    return false;
                }
                return false;
            } else {
                // Non-HTTP schemes leave the WebView: an intent is built according to the scheme
                // type and started, and returning true keeps the WebView from loading the URL.
                TowerWebViewLogUtil.d("startActivity:" + url);
                try {
                    Intent intent;
                    if (Util.isIntentSchemeUri(url)) {
                        intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                        restrictToBrowsable(intent);
                    } else if (Util.isAppSchemeUri(url) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                        intent = Intent.parseUri(url, Intent.URI_ANDROID_APP_SCHEME);
                        restrictToBrowsable(intent);
                    } else {
                        intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    }
                    mContext.startActivity(intent);
                    return true;
                } catch (Exception e) {
                    TowerWebViewLogUtil.d("startActivity failed:" + url);
                }
                return false;
            }
        }

        // Adds the browsable category and clears any explicit component and selector taken from
        // the URI. The intent therefore resolves only to activities that accept browsable intents,
        // not to a class named inside the link.
        private void restrictToBrowsable(Intent intent) {
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.setComponent(null);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                intent.setSelector(null);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (safeCheck()) {
                // Iterates over a copy, so a callback may add or remove callbacks during
                // onPageFinished without a ConcurrentModificationException. The other dispatch
                // loops iterate the live list.
                for (IPageCallback callback : new ArrayList<>(mPageCallbackList)) {
                    callback.onPageFinished(url);
                }
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            if (safeCheck()) {
                for (IPageCallback callback : mPageCallbackList) {
                    callback.onPageStarted(url);
                }
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            TowerWebViewLogUtil.d("errorCode: " + errorCode + "   description: " + description + "   failingUrl: " + failingUrl);
            // Halts any loading still in progress before callbacks hear of the error.
            stopLoading();
            if (safeCheck()) {
                for (IPageCallback callback : mPageCallbackList) {
                    callback.onPageError(errorCode, description, failingUrl);
                }
            }
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Every SSL error cancels the request; no path lets the load proceed.
            handler.cancel();
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            // When an interceptor is set, it decides every resource request. Returning null from
            // it makes the WebView load the resource normally.
            if (requestIntercept != null) {
                return requestIntercept.intercept(view, url);
            }
            return super.shouldInterceptRequest(view, url);
        }
    };

    private WebChromeClient mJockeyWebChromeClient = new WebChromeClient() {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            if (title == null || ("http://" + title).equals(view.getUrl()) || title.equals(view.getUrl())) {
                title = "";
            }
            if (safeCheck()) {
                for (IPageCallback callback : mPageCallbackList) {
                    callback.onPageTitle(title);
                }
            }
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            if (safeCheck()) {
                for (IPageCallback callback : mPageCallbackList) {
                    callback.onPageProgress(newProgress);
                }
            }
        }

        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            String message = consoleMessage.message();
            if (!TextUtils.isEmpty(message)) {
                Log.d(TAG, "ConsoleMessage: " + message);
            }
            if (consoleMessageListenerWeakReference != null && consoleMessageListenerWeakReference.get() != null) {
                consoleMessageListenerWeakReference.get().onConsoleMessage(consoleMessage);
            }
            // Returning true tells the WebView the message has been handled.
            return true;
        }

        // Not an override of the public API. Older platform WebViews call this method by name for
        // file inputs.
        public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
            mUploadManager = valueCallback;
            startChooseFileIntent();
        }

        //FOR ANDROID 5.0+
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            // A still-pending callback from an earlier chooser is answered with null first,
            // because each callback must receive exactly one value before a new one replaces it.
            if (mUploadManagerL != null) {
                mUploadManagerL.onReceiveValue(null);
            }
            mUploadManagerL = filePathCallback;
            startChooseFileIntent();
            // Returning true tells the WebView that filePathCallback will be answered, which
            // onActivityResult does.
            return true;
        }
    };


    public void setOnShouldOverrideUrlLoadingListener(OnShouldOverrideUrlLoadingListener onShouldOverrideUrlLoadingListener) {
        this.mOnShouldOverrideUrlLoadingListener = onShouldOverrideUrlLoadingListener;
    }

    public void setConsoleMessageListener(IConsoleMessageListener consoleMessageListener) {
        // Null is ignored, so a listener that was set earlier cannot be cleared through this
        // method.
        if (consoleMessageListener != null) {
            consoleMessageListenerWeakReference = new WeakReference<>(consoleMessageListener);
        }
    }

    /**
     * For hybrid: automatically play H5 video
     *
     * @param enable whether media may play without a user gesture
     */
    public void setAutoPlay(boolean enable) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // The flag is inverted: enabling autoplay means no user gesture is required.
            getSettings().setMediaPlaybackRequiresUserGesture(!enable);
        }
    }

    public RequestIntercept requestIntercept;
    private OnScrollListener mOnScrollListener;
    public onChooseFileListener chooseFileListener;

    public TowerWebView(Context context) {
        super(context);
        init(context);
    }

    public TowerWebView(Context context, AttributeSet attrs) {
        // Delegates with defStyleAttr 0, so all constructors end in the same init.
        this(context, attrs, 0);
    }

    public TowerWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        initSetting();
        initJockey();
    }

    public void setOnScrollListener(OnScrollListener overScrollerListener) {
        this.mOnScrollListener = overScrollerListener;
    }

    public void setChooseFileListener(onChooseFileListener chooseFileListener) {
        this.chooseFileListener = chooseFileListener;
    }

    public Jockey getJockey() {
        return mJockey;
    }

    public void addPageCallback(IPageCallback callback) {
        if (callback != null) {
            // Nulls are skipped here, so the dispatch loops need no null check.
            mPageCallbackList.add(callback);
        }
    }

    public void removePageCallback(IPageCallback callback) {
        if (callback != null) {
            mPageCallbackList.remove(callback);
        }
    }


    private void initJockey() {
        // Uses the static creator if one is set, otherwise JockeyImpl.getDefault().
        // setJockeyCreator must therefore be called before construction to take effect.
        mJockey = (sJockeyCreator == null) ? JockeyImpl.getDefault() : sJockeyCreator.create();
        mJockey.setWebViewClient(mJockeyWebClient);
        // setWebViewClient runs first so the client is already in place when Jockey configures
        // this view.
        mJockey.configure(this);

    }

    private void initSetting() {
        setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        setHorizontalScrollBarEnabled(false);
        setOverScrollMode(View.OVER_SCROLL_NEVER);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        WebSettings webSettings = getSettings();
        webSettings.setJavaScriptEnabled(true); //支持js
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // File access stays on, but on API 16 and later the two settings below stop script in file
        // URLs from reading other files or any origin.
        webSettings.setAllowFileAccess(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setSupportZoom(true);  //支持缩放
        webSettings.setBuiltInZoomControls(true); //支持放大缩小
        webSettings.setDisplayZoomControls(false);
        webSettings.setUseWideViewPort(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setLoadWithOverviewMode(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Compatibility mode lets some insecure subresources load on HTTPS pages, following
            // the platform's rules for that mode.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            webSettings.setAllowFileAccessFromFileURLs(false);
            webSettings.setAllowUniversalAccessFromFileURLs(false);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
            webSettings.setAllowContentAccess(true);
        }
        // Only the chrome client is set directly; the web client reaches the view through Jockey.
        setWebChromeClient(mJockeyWebChromeClient);
        requestFocus();
    }

    private void startChooseFileIntent() {
        if (chooseFileListener != null) {
            // Without a listener nothing is launched, and the stored callback stays pending until
            // a later chooser call replaces it.
            chooseFileListener.onChooseFile(CHOOSE_FILE_INTENT);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // The API level picks which pending callback is served, matching the chooser method the
        // WebView used on that level.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (requestCode == CHOOSE_FILE_INTENT) {
                if (mUploadManagerL == null) {
                    return;
                }
                Uri[] results = null;
                // A cancel, missing intent, missing data string or non-OK result delivers null,
                // which the WebView treats as no file selected.
                if (intent != null && resultCode == Activity.RESULT_OK) {
                    String dataString = intent.getDataString();
                    if (dataString != null) {
                        results = new Uri[]{Uri.parse(dataString)};
                    }
                }
                mUploadManagerL.onReceiveValue(results);
                // Cleared so that the next onShowFileChooser does not answer this already-used
                // callback again.
                mUploadManagerL = null;
            }
        } else {
            if (requestCode == CHOOSE_FILE_INTENT) {
                if (mUploadManager == null) {
                    return;
                }
                Uri result = (intent == null || resultCode != Activity.RESULT_OK) ? null : intent.getData();
                mUploadManager.onReceiveValue(result);
                mUploadManager = null;
            }
        }

    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mOnScrollListener != null) {
            // l and t are the new horizontal and vertical scroll offsets; oldl and oldt are the
            // previous ones.
            mOnScrollListener.onScroll(l, t, oldl, oldt);
        }

    }

    @Override
    public void destroy() {
        // The list is cleared after super.destroy, so later events find it empty and safeCheck
        // stops dispatch.
        super.destroy();
        mPageCallbackList.clear();
    }

    private boolean safeCheck() {
        // Guards every dispatch loop and returns false when no callbacks are registered.
        return mPageCallbackList != null && mPageCallbackList.size() > 0;
    }

    public static void setJockeyCreator(JockeyInstanceCreator creator) {
        sJockeyCreator = creator;
    }

    /**
     * Lets the app supply its own Jockey for views built after setJockeyCreator is called.
     */
    public interface JockeyInstanceCreator {
        Jockey create();
    }

    public interface RequestIntercept {
        WebResourceResponse intercept(WebView view, String url);
    }

    public interface onChooseFileListener {
        /**
         * Receives CHOOSE_FILE_INTENT. The implementer starts a picker activity with it and routes
         * the result to onActivityResult.
         */
        void onChooseFile(int filechooseRequestCode);
    }
}
