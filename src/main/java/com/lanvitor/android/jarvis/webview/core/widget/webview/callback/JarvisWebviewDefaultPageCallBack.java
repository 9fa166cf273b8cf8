/*
 * A no-op JarvisWebviewPageCallback, so a caller can subclass it and override only the page events
 * it needs instead of implementing all five.
 */
package com.lanvitor.android.jarvis.webview.core.widget.webview.callback;

/**
 * Does nothing on each event; override the ones you need.
 */
public class JarvisWebviewDefaultPageCallBack implements JarvisWebviewPageCallback {

    @Override
    public void onPageTitle(String title) {
    }

    @Override
    public void onPageStarted(String url) {
    }

    @Override
    public void onPageFinished(String url) {
    }

    @Override
    public void onPageProgress(int newProgress) {
    }

    @Override
    public void onPageError(int errorCode, String description, String failingUrl) {
    }
}
