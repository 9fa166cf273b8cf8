package com.lanvitor.android.webview.bean;

import java.util.List;

/** H5SingleShareBridge "shareMultiImage": several pictures to share. */
public class ShareMultiImageItem extends PayloadData {
    /**
     * Read from the imgs key; null when the page sends none.
     */
    public List<String> imgs;
}
