package com.lanvitor.android.sdk.smartrefresh.layout.constant;

/**
 * How the header moves while pulled: Translate slides it down with the content.
 */
public enum SpinnerStyle {
    /**
     * The only style; SmartRefreshLayout always moves the header with the content.
     */
    Translate
}
