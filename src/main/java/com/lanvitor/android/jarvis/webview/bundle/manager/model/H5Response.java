package com.lanvitor.android.jarvis.webview.bundle.manager.model;

/** Answer of BundleManager.requireH5Url: the URL to load when SUCCESS. */
public class H5Response {
    public Code code;
    /**
     * Null unless code is SUCCESS; then it holds the URL to load.
     */
    public String data;

    public H5Response(Code code, String data) {
        this.code = code;
        this.data = data;
    }

    public enum Code {
        SUCCESS, FAILED, DOING
    }
}
