/*
 * Default page-load callbacks that drive a ProgressBar: it is shown when loading starts, given
 * each progress value, and set to GONE when loading finishes, so it takes no layout space until
 * the next start.
 */
package com.lanvitor.fengche.android.sdk.basicwebview.bridge.ui.impl;

import android.view.View;
import android.widget.ProgressBar;

import com.lanvitor.fengche.android.sdk.basicwebview.bridge.ui.PageBridge;

public class DefaultPageBridgeImpl implements PageBridge {

    @Override
    public void onPageStarted(ProgressBar progressBar, String url) {
        progressBar.setVisibility(View.VISIBLE);

    }

    @Override
    public void onPageProgress(ProgressBar progressBar, int progress) {
        // The value is passed on unchanged, so it is measured against the bar's own max.
        progressBar.setProgress(progress);
    }

    @Override
    public void onPageFinished(ProgressBar progressBar, String url) {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onPageError(ProgressBar progressBar, String url, int errorCode, String message) {

    }

}
