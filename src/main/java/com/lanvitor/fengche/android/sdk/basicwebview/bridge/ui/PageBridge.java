/*
 * Declares callbacks for page start, progress, error and finish. Each one gets the ProgressBar
 * along with the URL, the progress value or the error details, under the name PageBridge.
 */
package com.lanvitor.fengche.android.sdk.basicwebview.bridge.ui;

import android.widget.ProgressBar;

import com.lanvitor.fengche.android.sdk.basicwebview.bridge.InterceptBridge;

public interface PageBridge extends InterceptBridge {

    void onPageStarted(ProgressBar pb, String url);

    void onPageProgress(ProgressBar pb, int progress);

    void onPageError(ProgressBar pb, String failingUrl, int errorCode, String description);

    void onPageFinished(ProgressBar pb, String url);

    @Override
    default String nameOfBridge() {
        return "PageBridge";
    }
}
