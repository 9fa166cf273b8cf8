/*
 * Holds the pictures to browse, the index to start at and whether deleting is allowed. Unset
 * values read as 0 and false.
 */
package com.lanvitor.android.jarvis.webview.bridge.model;

import java.util.List;

public class BrowseImageItem {
    private List<String> pics;
    private int index;
    private boolean enableDelete;

    public List<String> getPics() {
        return pics;
    }

    public int getIndex() {
        return index;
    }

    public boolean getEnableDelete() {
        return enableDelete;
    }

}
