package com.lanvitor.android.jarvis.webview.bridge.model;

import com.lanvitor.android.jarvis.webview.bridge.widget.OnShareItemClickListener;

import java.util.List;

/**
 * The share channels to show in the sheet and what to do when one is clicked.
 */
public class ShareAdapterItem {

    private final List<MenuItem> shareItemList;
    /**
     * transient keeps the click listener out of Java serialization, and out of Gson, which skips
     * transient fields by default.
     */
    private final transient OnShareItemClickListener listener;

    /**
     * Both are held as given, so later changes to the list show here.
     */
    public ShareAdapterItem(List<MenuItem> shareItemList, OnShareItemClickListener listener) {
        this.shareItemList = shareItemList;
        this.listener = listener;
    }

    public List<MenuItem> getShareItemList() {
        return shareItemList;
    }

    public OnShareItemClickListener getListener() {
        return listener;
    }
}
