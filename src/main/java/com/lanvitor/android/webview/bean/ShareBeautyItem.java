package com.lanvitor.android.webview.bean;

/** H5SingleShareBridge "shareBeauty": a designed share card. */
public class ShareBeautyItem extends PayloadData {
}
