package com.lanvitor.android.jarvis.webview.bridge.model.navigation;

import java.util.List;

/**
 * Buttons to set on one side of the bar (mode "leadMode" or "tailMode"). A size of "0" keeps the
 * current size.
 */
public class TitleBarButton {
    private String mode;
    /**
     * Boxed, so null means the page gave no enable flag.
     */
    private Boolean enable;
    /**
     * Defaults to "0", so a size the page leaves out keeps the current one.
     */
    private String size = "0";
    private String color;
    /**
     * Items for this side; each item's position gives its index.
     */
    private List<TitleBarButtonItem> btn;

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public Boolean getEnable() {
        return enable;
    }

    public void setEnable(Boolean enable) {
        this.enable = enable;
    }

    public String getSize() {
        return size;
    }

    public String getColor() {
        return color;
    }

    public List<TitleBarButtonItem> getBtn() {
        return btn;
    }

    public void setBtn(List<TitleBarButtonItem> btn) {
        this.btn = btn;
    }
}
