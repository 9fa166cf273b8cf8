package com.lanvitor.android.webview.bean;

/** Answer to CutImageBridge: the crop's result code and the cropped image's url. */
public class ResultCutImageItem {
    /**
     * Both fields are final, set once, and have no getters.
     */
    private final String result;
    private final String url;

    public ResultCutImageItem(String result, String url) {
        this.result = result;
        this.url = url;
    }
}
