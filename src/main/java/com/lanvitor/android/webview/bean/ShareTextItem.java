package com.lanvitor.android.webview.bean;

/** H5SingleShareBridge "shareText": a text to share. */
public class ShareTextItem extends PayloadData {
    /**
     * Read from the shareText key; null when the page omits it.
     */
    public String shareText;
}
