package com.lanvitor.android.webview.bean;

/** The share choices a ShareComponent builds from ShareParams. */
public class ShareAdapterItem {
}
