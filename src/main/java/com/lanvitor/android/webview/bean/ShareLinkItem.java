package com.lanvitor.android.webview.bean;

/** H5SingleShareBridge "shareLink": a link with its title, text and picture. */
public class ShareLinkItem extends PayloadData {
    /**
     * Filled by Gson from same-named keys in the bridge parameters.
     */
    public String title;
    public String content;
    public String url;
    public String imageUrl;
}
