package com.lanvitor.android.webview.bean;

import java.util.ArrayList;
import java.util.List;

/** BrowsePicBridge: the pictures to show, the one shown first, and whether they may be deleted. */
public class BrowseImageItem extends PayloadData {
    private final ArrayList<String> pics;
    private final int index;
    private final boolean deleteEnable;

    /**
     * The list is stored as passed, not copied; index picks the picture shown first.
     */
    public BrowseImageItem(ArrayList<String> pics, int index, boolean deleteEnable) {
        this.pics = pics;
        this.index = index;
        this.deleteEnable = deleteEnable;
    }

    /**
     * Returns the stored list itself, so changes to it show here.
     */
    public List<String> getPics() {
        return pics;
    }

    public int getIndex() {
        return index;
    }

    public boolean isDeleteEnable() {
        return deleteEnable;
    }
}
