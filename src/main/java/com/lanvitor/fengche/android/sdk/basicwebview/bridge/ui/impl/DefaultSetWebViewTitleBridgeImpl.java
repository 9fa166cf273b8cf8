/*
 * Default title handling: the page's title string is passed straight to the title bar's
 * changeTitle, with no filtering or fallback here.
 */
package com.lanvitor.fengche.android.sdk.basicwebview.bridge.ui.impl;

import com.lanvitor.fengche.android.sdk.basicwebview.bridge.ui.SetWebViewTitleBridge;
import com.lanvitor.fengche.android.sdk.basicwebview.titlebar.BasicWebViewTitleBar;

public class DefaultSetWebViewTitleBridgeImpl implements SetWebViewTitleBridge {

    @Override
    public void onSetTitle(BasicWebViewTitleBar titleBar, String title) {
        titleBar.changeTitle(title);
    }

}
