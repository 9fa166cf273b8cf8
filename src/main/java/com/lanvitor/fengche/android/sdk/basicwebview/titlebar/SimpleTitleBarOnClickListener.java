package com.lanvitor.fengche.android.sdk.basicwebview.titlebar;

/** Does nothing on either click: override what you need. */
public class SimpleTitleBarOnClickListener implements BasicWebViewTitleBar.OnTitleBarOnClickListener {
    /**
     * Empty, so by default even back does nothing; override it to close the screen.
     */
    @Override
    public void onClickBack() {
    }

    @Override
    public void onClickClose() {
    }
}
