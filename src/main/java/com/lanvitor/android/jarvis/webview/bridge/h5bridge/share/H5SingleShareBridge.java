/*
 * Turns one share request from the page into a typed share item and sends it to a single platform.
 * onTriggered picks one of five builders by the numeric share type. Each builder copies the
 * matching fields from H5SingleShareItem into its own item class and passes that item, with a
 * method name, to dealShare. dealShare sends an IntellijCall to H5SingleShareBridge under that
 * method name, carrying the manager's router list, the platform number and the item, which is
 * keyed by the same method name. The JS callback is not invoked on any path.
 */
package com.lanvitor.android.jarvis.webview.bridge.h5bridge.share;

import android.app.Activity;

import com.lanvitor.android.jarvis.webview.bridge.JarvisWebviewJsBridge;
import com.lanvitor.android.jarvis.webview.bridge.callback.JsToNativeCallBack;
import com.lanvitor.android.jarvis.webview.bridge.model.H5SingleShareItem;
import com.lanvitor.android.jarvis.webview.bridge.model.ShareBeautyItem;
import com.lanvitor.android.jarvis.webview.bridge.model.ShareLinkItem;
import com.lanvitor.android.jarvis.webview.bridge.model.ShareMultiImageItem;
import com.lanvitor.android.jarvis.webview.bridge.model.SharePicItem;
import com.lanvitor.android.jarvis.webview.bridge.model.ShareTextItem;
import com.lanvitor.android.jarvis.webview.bridge.util.IntellijCallUtil;
import com.lanvitor.android.jarvis.webview.core.JarvisWebviewManager;
import com.lanvitor.android.jarvis.webview.util.LogUtil;
import com.lanvitor.android.router.core.IntellijCall;

import java.util.List;

/**
 * 单独分享
 * 提供给h5调用的分享 使用分享框架
 *
 */
public class H5SingleShareBridge extends JarvisWebviewJsBridge<H5SingleShareItem, Void> {


    /**
     * Prefix for the log message written when dealShare fails.
     */
    private static String tag = H5SingleShareBridge.class.getSimpleName();

    /**
     * Key for the manager's router list in every outgoing call; the item itself is keyed by the
     * method name instead.
     */
    private static final String ROUTER_CALLBACK_LIST = "routerCallBackList";
    private static final String PLATFORM = "platform";

    private static final String H5_SINGLE_SHARE_BRIDGE = "H5SingleShareBridge";

    /**
     * Each share kind pairs a method name with the sharetype number the page sends; for example,
     * sharetype 2 goes to dealShareLink and is sent under "shareLink".
     */
    private static final String SHARE_PIC = "sharePic";
    private static final int SHARE_PIC_TYPE = 0;

    private static final String SHARE_TEXT = "shareText";
    private static final int SHARE_TEXT_TYPE = 1;

    private static final String SHARE_LINK = "shareLink";
    private static final int SHARE_LINK_TYPE = 2;

    private static final String SHARE_BEAUTY = "shareBeauty";
    private static final int SHARE_BEAUTY_TYPE = 3;

    private static final String SHARE_MULTI_IMAGE = "shareMultiImage";
    private static final int SHARE_MUlTI_TYPE = 4;

    /**
     * The checks run in order and each returns after its branch, so exactly one builder runs per
     * call; a sharetype outside 0 to 4 falls through all five and nothing is sent.
     */
    @Override
    public void onTriggered(String params, final H5SingleShareItem param,
                            final JsToNativeCallBack<Void> callBack) {
        if (param.getSharetype() == SHARE_PIC_TYPE) { // 图片分享
            dealSharePic(param);
            return;
        }
        if (SHARE_TEXT_TYPE == param.getSharetype()) { // 文本分享
            dealShareText(param);
            return;
        }
        if (SHARE_LINK_TYPE == param.getSharetype()) { // 链接分享  单独实现
            dealShareLink(param);
            return;
        }
        if (SHARE_BEAUTY_TYPE == param.getSharetype()) { // 分享 只发一张车图 带车信息 单独实现 分享正方形
            dealShareBeauty(param);
            return;
        }
        if (SHARE_MUlTI_TYPE == param.getSharetype()) { // 分享 带多张车图 单独实现 分享长方形
            dealShareMulti(param);
            return;
        }
    }


    /**
     * 单独分享图片
     *
     * @param item
     */
    private void dealSharePic(H5SingleShareItem item) {
        // A picture share carries only the full image and thumbnail image values.
        SharePicItem sharePicItem = new SharePicItem();
        sharePicItem.setFullImage(item.getShareFullImage());
        sharePicItem.setThumbnailImage(item.getShareThumbnailImage());
        dealShare(item.getPlatform(), sharePicItem, SHARE_PIC);

    }

    /**
     * 单独处理分享文本
     *
     * @param item
     */
    private void dealShareText(H5SingleShareItem item) {
        ShareTextItem shareTextItem = new ShareTextItem();
        shareTextItem.setText(item.getShareText());
        dealShare(item.getPlatform(), shareTextItem, SHARE_TEXT);

    }

    /**
     * 单独分享链接
     *
     * @param item
     */
    private void dealShareLink(H5SingleShareItem item) {
        // Title, content, url and image url are copied as they come, with no checks.
        ShareLinkItem shareLinkItem = new ShareLinkItem();
        shareLinkItem.setTitle(item.getTitle());
        shareLinkItem.setContent(item.getContent());
        shareLinkItem.setUrl(item.getUrl());
        shareLinkItem.setImageUrl(item.getImageUrl());
        dealShare(item.getPlatform(), shareLinkItem, SHARE_LINK);
    }


    /**
     * 单独实现分享车单图带车信息 分享正方形
     *
     * @param item
     */
    private void dealShareBeauty(H5SingleShareItem item) {
        ShareBeautyItem shareBeauty = new ShareBeautyItem();
        shareBeauty.setCarId(item.getCarId());
        // A failure while copying the images is printed and then ignored, so the remaining fields
        // are still copied and the share is still sent.
        try {
            shareBeauty.setImgs(item.getImgs());
        } catch (Exception e) {
            e.printStackTrace();
        }

        shareBeauty.setBrand(item.getBrand());
        shareBeauty.setAvatarUrl(item.getAvatarUrl());
        shareBeauty.setCarUrl(item.getCarUrl());
        shareBeauty.setDate(item.getDate());
        shareBeauty.setMile(item.getMile());
        shareBeauty.setSeries(item.getSeries());
        shareBeauty.setPrice(item.getPrice());
        dealShare(item.getPlatform(), shareBeauty, SHARE_BEAUTY);
    }

    /**
     * 分享多张车图带车信息  分享长方形
     *
     * @param item
     */
    private void dealShareMulti(H5SingleShareItem item) {
        // Copies the same car fields as dealShareBeauty; the two differ only in item class and
        // method name, "shareMultiImage" versus "shareBeauty".
        ShareMultiImageItem shareMultiImageItem = new ShareMultiImageItem();
        shareMultiImageItem.setCarId(item.getCarId());
        try {
            shareMultiImageItem.setImgs(item.getImgs());
        } catch (Exception e) {
            e.printStackTrace();
        }
        shareMultiImageItem.setBrand(item.getBrand());
        shareMultiImageItem.setAvatarUrl(item.getAvatarUrl());
        shareMultiImageItem.setCarUrl(item.getCarUrl());
        shareMultiImageItem.setDate(item.getDate());
        shareMultiImageItem.setMile(item.getMile());
        shareMultiImageItem.setSeries(item.getSeries());
        shareMultiImageItem.setPrice(item.getPrice());
        dealShare(item.getPlatform(), shareMultiImageItem, SHARE_MULTI_IMAGE);
    }


    /**
     * 分享 虚拟个方法名shareMethod  获取分享通道路由列表
     *
     * @param platform
     * @param data
     */
    private void dealShare(int platform, Object data, String shareMethod) {
        // The router list and activity are read at send time; if either is null the share is
        // dropped silently, and any exception is logged with its message only.
        try {
            List routerCallbackList = JarvisWebviewManager.getInstance().getRouterList();
            Activity activity = JarvisWebviewManager.getInstance().getActivity();

            if (routerCallbackList != null && activity != null) {
                // The method name is used twice, as the call's method and as the key for the data,
                // so a text share puts its item under "shareText".
                IntellijCall intellijCall = IntellijCall.create(H5_SINGLE_SHARE_BRIDGE, shareMethod)
                        .put(ROUTER_CALLBACK_LIST, routerCallbackList)
                        .put(PLATFORM, platform)
                        .put(shareMethod, data);
                IntellijCallUtil.safeIntellijCall(intellijCall, activity);
            }
        } catch (Exception e) {
            LogUtil.instance().e(tag + "->onShareMultiImageImmediately", e.getMessage());
        }
    }

    @Override
    public String nameOfBridge() {
        return H5_SINGLE_SHARE_BRIDGE;
    }


}
