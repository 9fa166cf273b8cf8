/*
 * Page event hooks for a JarvisWebview: title, load start and finish, progress, and load errors
 * with code, description and failing URL.
 */
package com.lanvitor.android.jarvis.webview.core.widget.webview.callback;

/**
 * The page events of a JarvisWebview.
 */
public interface JarvisWebviewPageCallback {

    void onPageTitle(String title);

    void onPageStarted(String url);

    void onPageFinished(String url);

    void onPageProgress(int newProgress);

    void onPageError(int errorCode, String description, String failingUrl);
}
