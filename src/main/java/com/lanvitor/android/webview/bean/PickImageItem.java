/*
 * Carries one image-pick request: a maximum picture count, a starting number, a source and a
 * picker type, all fixed at construction. ImageHandler fills it from the page's bridge parameters
 * and then passes those parameters to injectPayloadData.
 */
package com.lanvitor.android.webview.bean;

import java.io.Serializable;

public class PickImageItem extends PayloadData implements Serializable {

    public static final String PICK_TYPE_ALBUM = "album";
    public static final String PICK_TYPE_CAMERA = "camera";
    /**
     * ImageHandler uses this "normal" value as the from field when the page sends no type.
     */
    public static final String PICK_TYPE_ALL = "normal";

    private int maxPicCount;
    private int startNum;
    private String from;
    String pickerType;

    public PickImageItem(int maxPicCount, int startNum, String from, String pickerType) {
        this.maxPicCount = maxPicCount;
        this.startNum = startNum;
        this.from = from;
        this.pickerType = pickerType;
    }

    public int getMaxPicCount() {
        return maxPicCount;
    }

    public int getStartNum() {
        return startNum;
    }

    public String getFrom() {
        return from;
    }

    public String getPickerType() {
        return pickerType;
    }

}
