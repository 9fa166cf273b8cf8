package com.lanvitor.android.webview.bean;

/** H5SingleShareBridge "sharePic": a picture to share. */
public class SharePicItem extends PayloadData {
    /**
     * Both are read by name from the parameters; either may be null.
     */
    public String shareFullImage;
    public String shareThumbnailImage;
}
