package com.lanvitor.android.webview.bean;

import java.util.List;

/** Answer to CapturePicBridge: how many pictures were picked and their urls. */
public class ResultPickImageItem {
    private final int count;
    private final List<String> urls;

    /**
     * count is stored apart from urls and is not checked against its size.
     */
    public ResultPickImageItem(int count, List<String> urls) {
        this.count = count;
        this.urls = urls;
    }
}
