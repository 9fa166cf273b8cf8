/*
 * Shows images passed from a web page in the SCPicker media browser. The public entry delegates to
 * defaultRouterPicBrowser, while browseLibrary builds a viewer from the tower's BrowseImageItem
 * and reports the original index back through the tower when the user deletes everything shown.
 * getSCPicker supplies the shared picker options, including a Glide image loader that attaches a
 * security-token header to http URLs when a token is present.
 */
package com.lanvitor.apps.cloud.webview.bridgeImp.img;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.lanvitor.android.sdk.media.SCPicker;
import com.lanvitor.android.sdk.media.core.PhoenixOption;
import com.lanvitor.android.sdk.media.core.listener.ImageLoader;
import com.lanvitor.android.sdk.media.core.listener.OnPickerListener;
import com.lanvitor.android.sdk.media.core.model.MediaEntity;
import com.lanvitor.android.webview.Tower;
import com.lanvitor.android.webview.bean.BrowseImageItem;
import com.lanvitor.android.webview.bean.ResultBrowseImageItem;
import com.lanvitor.fengche.android.sdk.basicwebview.bridge.img.BrowsePicBridge;
import com.lanvitor.segment.toast.ToastHelper;

import java.util.ArrayList;
import java.util.List;

public class BrowseImgBridgeImp implements BrowsePicBridge {
    @Override
    public void browsePicBridge(Context context, Tower<BrowseImageItem, ResultBrowseImageItem> tower, List<Integer> list) {
        defaultRouterPicBrowser(context, tower, list);
    }

    /**
     * Only the picture at getIndex is wrapped in a MediaEntity; a null pics list opens nothing,
     * and an index outside pics throws IndexOutOfBoundsException.
     */
    private void browseLibrary(Context context, final Tower<BrowseImageItem, ResultBrowseImageItem> tower) {
        final BrowseImageItem browseImageItem = tower.getData();
        // 在媒体库中查看网页传入的大图
        List<String> pics = browseImageItem.getPics();
        List<MediaEntity> mediaEntities = new ArrayList<>();
        MediaEntity mediaEntity;
        if (pics != null) {
            mediaEntity = new MediaEntity();
            mediaEntity.setOnlinePath(pics.get(browseImageItem.getIndex()));
            mediaEntities.add(mediaEntity);

            // Download is set to false in getSCPicker and then to true in this chain; deletion
            // follows the page's isDeleteEnable flag.
            getSCPicker()
                    .mediaList(mediaEntities)
                    .currentIndex(browseImageItem.getIndex())
                    .enableDelete(browseImageItem.isDeleteEnable())
                    .enableDownload(true)
                    .onPickerListener(new OnPickerListener() {
                        @Override
                        public void onPickSuccess(List<MediaEntity> pickedList) {
                            // A null list reports nothing, and so does a non-empty one, so the
                            // tower gets a result only when every shown image was deleted.
                            if (pickedList == null) {
                                return;
                            }
                            if (pickedList.size() == 0) { //删除了全部数据
                                ResultBrowseImageItem item = new ResultBrowseImageItem(browseImageItem.getIndex());
                                tower.setResult(item);
                            }
                        }

                        @Override
                        public void onPickFailed(String s) {
                            // Picker failure is only shown as a toast with the picker's message;
                            // the tower gets no result.
                            ToastHelper.show(s);
                        }
                    })
                    .start(context, 3);
        }
    }

    /**
     * Builds a fresh option chain on each call, with upload on and click sound, blur, picture
     * mark, rotation and download off.
     */
    private PhoenixOption getSCPicker() {
        return SCPicker.with()
                .theme("tangeche")
                .enableUpload(true)
                .openClickSound(false)
                .enablePictureBlur(false)
                .enablePictureMark(false)
                .enablePictureRotate(false)
                .enableDownload(false)
                .imageLoader(new ImageLoader() {
                    @Override
                    public void loadImage(Context context, ImageView imageView, String url, int defaultRes, String securityToken) {
                        if (imageView == null || TextUtils.isEmpty(url)) {
                            return;
                        }
                        // A missing view or empty URL loads nothing; the token header is added
                        // only for URLs starting with http, which includes https, and only when a
                        // token is given, while other URLs load directly.
                        if (url.startsWith("http") && !TextUtils.isEmpty(securityToken)) {
                            GlideUrl glideUrl = new GlideUrl(url, new LazyHeaders.Builder()
                                    .addHeader("Lanvitor-Security-Token", securityToken)
                                    .build());
                            Glide.with(context).load(glideUrl).into(imageView);
                        } else {
                            Glide.with(context).load(url).into(imageView);
                        }
                    }
                });
    }
}
