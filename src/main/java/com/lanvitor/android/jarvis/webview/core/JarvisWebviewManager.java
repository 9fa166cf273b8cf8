/*
 * Process-wide singleton through which other code reaches the current JarvisWebviewFragment and
 * its webview, activity and settings. The fragment is set through setFragment. Every accessor goes
 * through getFragment, which hides the fragment while it is detached, being removed or hidden, so
 * in those states the accessors return null or false or do nothing. The manager also fans page
 * events from the webview client out to registered listeners through one inner callback, and keeps
 * a count of open containers that never drops below zero.
 */
package com.lanvitor.android.jarvis.webview.core;

import android.app.Activity;
import android.os.Build;
import android.text.TextUtils;

import com.lanvitor.android.jarvis.webview.bridge.callback.JsToNativeCallBack;
import com.lanvitor.android.jarvis.webview.bridge.widget.UIDelegate;
import com.lanvitor.android.jarvis.webview.connectors.NavigationInstruction;
import com.lanvitor.android.jarvis.webview.core.widget.webview.JarvisWebview;
import com.lanvitor.android.jarvis.webview.core.widget.webview.callback.JarvisWebviewPageCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class JarvisWebviewManager {

    private static final JarvisWebviewManager INSTANCE = new JarvisWebviewManager();

    /**
     * Not cleared here, so getFragment's state checks decide whether this fragment is still
     * usable.
     */
    private JarvisWebviewFragment mFragment;
    private int mContainerNum = 0;
    /**
     * Listeners in registration order; the list allows duplicates, and each copy is called.
     */
    private List<JarvisWebviewPageCallback> mWebPageCallbackList = new ArrayList<>();
    /**
     * Handed to the webview through getWebPageCallback. Each event is forwarded to every listener,
     * and an exception thrown by one listener is printed and does not stop the others.
     */
    private JarvisWebviewPageCallback mWebPageCallbackInner = new JarvisWebviewPageCallback() {

        @Override
        public void onPageTitle(String title) {
            for (JarvisWebviewPageCallback callback : mWebPageCallbackList) {
                try {
                    callback.onPageTitle(title);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onPageStarted(String url) {
            for (JarvisWebviewPageCallback callback : mWebPageCallbackList) {
                try {
                    callback.onPageStarted(url);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onPageFinished(String url) {
            // Iterates over a copy, so a listener that adds or removes listeners in onPageFinished
            // does not cause a ConcurrentModificationException.
            for (JarvisWebviewPageCallback callback : new ArrayList<>(mWebPageCallbackList)) {
                try {
                    callback.onPageFinished(url);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onPageProgress(int newProgress) {
            for (JarvisWebviewPageCallback callback : mWebPageCallbackList) {
                try {
                    callback.onPageProgress(newProgress);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onPageError(int errorCode, String description, String failingUrl) {
            for (JarvisWebviewPageCallback callback : mWebPageCallbackList) {
                try {
                    callback.onPageError(errorCode, description, failingUrl);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };

    public static JarvisWebviewManager getInstance() {
        return INSTANCE;
    }

    void registerContainer() {
        mContainerNum = mContainerNum + 1;
    }

    /**
     * Clamped so that an extra unregister cannot make the count negative; for example, 0 - 1 = -1
     * is reset to 0.
     */
    void unRegisterContainer() {
        mContainerNum = mContainerNum - 1;
        if (mContainerNum < 0) {
            mContainerNum = 0;
        }
    }

    int getContainerNum() {
        return mContainerNum;
    }

    void setFragment(JarvisWebviewFragment webviewFragment) {
        mFragment = webviewFragment;
    }

    JarvisWebviewPageCallback getWebPageCallback() {
        return mWebPageCallbackInner;
    }

    /**
     * 添加系统WebviewClient回调的监听器
     */
    public void addPageCallback(JarvisWebviewPageCallback webPageCallback) {
        if (webPageCallback == null) {
            return;
        }
        mWebPageCallbackList.add(webPageCallback);
    }

    /**
     * 移除系统WebviewClient回调的监听器
     */
    public void removePageCallback(JarvisWebviewPageCallback webPageCallback) {
        if (webPageCallback == null) {
            return;
        }
        // Removes only the first occurrence of a listener that was added more than once.
        mWebPageCallbackList.remove(webPageCallback);
    }

    /**
     * 获取WebviewFragment容器，已detach、正在移除或隐藏时返回null
     */
    public JarvisWebviewFragment getFragment() {
        if (mFragment == null) {
            return null;
        }
        if (mFragment.isDetached()) {
            return null;
        }
        if (mFragment.isRemoving()) {
            return null;
        }
        if (mFragment.isHidden()) {
            return null;
        }
        return mFragment;
    }

    /**
     * 获取JarvisWebviewView对象
     */
    public JarvisWebview getJarvisWebView() {
        JarvisWebviewFragment fragment = getFragment();
        if (fragment == null) {
            return null;
        }
        return fragment.getWebView();
    }

    /**
     * 获取当前的Activity
     */
    public Activity getActivity() {
        JarvisWebviewFragment fragment = getFragment();
        if (fragment == null) {
            return null;
        }
        Activity activity = fragment.getActivity();
        if (activity != null) {
            // isDestroyed exists only from API 17, so older versions check only isFinishing. On
            // API 17 and above, an activity that is not destroyed is still rejected if it is
            // finishing.
            if (Build.VERSION.SDK_INT >= 17 && activity.isDestroyed()) {
                return null;
            } else if (activity.isFinishing()) {
                return null;
            }
        }
        return activity;
    }

    /**
     * Null when no fragment is usable, which callers must tell apart from an empty list.
     */
    public List<Integer> getRouterList() {
        JarvisWebviewFragment fragment = getFragment();
        if (fragment == null) {
            return null;
        }
        return fragment.getRouterCallBackList();
    }

    /**
     * 获取NavigationInstruction
     */
    public NavigationInstruction getNavigationInstruction() {
        JarvisWebviewFragment fragment = getFragment();
        if (fragment == null) {
            return null;
        }
        return fragment.getNavigationInstruction();
    }

    /**
     * 接收onActivityResult方法返回值回调
     */
    public void setOnActivityResultCompletedListener(JsToNativeCallBack<String> onActivityResultCompletedListener) {
        JarvisWebviewFragment fragment = getFragment();
        if (fragment == null) {
            return;
        }
        fragment.setOnActivityResultCompletedListener(onActivityResultCompletedListener);
    }

    /**
     * 接收其他来源的ResultJson
     */
    public void setResultJson(String resultJson) {
        JarvisWebviewFragment fragment = getFragment();
        if (fragment == null) {
            return;
        }
        fragment.setResultJson(resultJson);
    }

    /**
     * router的方式，在前端的返回对应的数据
     */
    public boolean routeInvokeCallback(Map<String, ?> data) {
        JarvisWebviewFragment fragment = getFragment();
        if (fragment == null) {
            return false;
        }
        // False also means that no usable fragment received the data.
        return fragment.routeInvokeCallback(data);
    }

    /**
     * 是否加入了Jockey框架
     */
    public void setHasJockey(boolean hasJockey) {
        JarvisWebviewFragment fragment = getFragment();
        if (fragment == null) {
            return;
        }
        fragment.setHasJockey(hasJockey);
    }

    public void setWebTag(String tag) {
        JarvisWebviewFragment fragment = getFragment();
        if (fragment == null) {
            return;
        }
        fragment.setWebTag(tag);
    }

    public UIDelegate getUIDelegate() {
        JarvisWebviewFragment fragment = getFragment();
        if (fragment == null) {
            return null;
        }
        return fragment.getUIDelegate();
    }

    public void loadWithReplace(String src, String des) {

        JarvisWebviewFragment fragment = getFragment();
        if (fragment == null) {
            return;
        }

        // Replaces every literal occurrence of src with des in the current URL and reloads; for
        // example, "/v1/page?v1=1" with src "v1" and des "v2" loads "/v2/page?v2=1". An empty URL,
        // src or des leaves the page unchanged.
        String loadUrl = fragment.getLoadUrl();
        if (TextUtils.isEmpty(loadUrl) || TextUtils.isEmpty(src) || TextUtils.isEmpty(des)) {
            return;
        }
        loadUrl = loadUrl.replace(src, des);
        fragment.load(loadUrl);
    }

    /**
     * 设置横屏或者竖屏
     */
    public void setOrientation(boolean defaultEnable) {

        JarvisWebviewFragment fragment = getFragment();
        if (fragment == null) {
            return;
        }
        fragment.setRequestedOrientation(defaultEnable);

    }

    public void setRefreshEnable(boolean defaultEnable) {

        JarvisWebviewFragment fragment = getFragment();
        if (fragment == null) {
            return;
        }
        fragment.setRefreshEnable(defaultEnable);
    }
}
