package com.lanvitor.android.webview.bean;

/** Answer to BrowsePicBridge: the index of a picture the user deleted. */
public class ResultBrowseImageItem {
    /**
     * Position, in the BrowseImageItem pics list, of the deleted picture.
     */
    private final int index;

    public ResultBrowseImageItem(int index) {
        this.index = index;
    }
}
