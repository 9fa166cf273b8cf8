package com.lanvitor.android.webview.bean;

/** H5ShareBridge: what the page offers to share. */
public class ShareParams extends PayloadData {
}
