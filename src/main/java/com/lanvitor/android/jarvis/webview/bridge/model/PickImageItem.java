/*
 * Read-only settings for an image pick: a maximum count, a start number and two type strings, with
 * no setters or constructor here.
 */
package com.lanvitor.android.jarvis.webview.bridge.model;

public class PickImageItem {
    private int maxPicCount;
    private int startNum;
    private String type;
    private String pickerType;

    public int getMaxPicCount() {
        return maxPicCount;
    }

    public int getStartNum() {
        return startNum;
    }

    public String getType() {
        return type;
    }

    public String getPickerType() {
        return pickerType;
    }

}
