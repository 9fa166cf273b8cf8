/*
 * Registers the two share bridges with Jockey lazily, when the page first sends one and a
 * ShareComponent exists. Single-share calls are sorted by their sharetype string and turned into
 * typed items that go to the component with no reply path. H5ShareBridge instead passes a
 * ShareParams item and the Jockey listener inside a Tower, so the component can answer. Every
 * typed item is built by round-tripping the raw params through Gson, then keeping the raw map too.
 */
package com.lanvitor.android.webview.component.handler;

import com.jockey.JockeyHandler;
import com.lanvitor.android.webview.Tower;
import com.lanvitor.android.webview.TowerFragment;
import com.lanvitor.android.webview.bean.PayloadData;
import com.lanvitor.android.webview.bean.ShareAdapterItem;
import com.lanvitor.android.webview.bean.ShareBeautyItem;
import com.lanvitor.android.webview.bean.ShareLinkItem;
import com.lanvitor.android.webview.bean.ShareMultiImageItem;
import com.lanvitor.android.webview.bean.ShareParams;
import com.lanvitor.android.webview.bean.SharePicItem;
import com.lanvitor.android.webview.bean.ShareTextItem;
import com.lanvitor.android.webview.component.ShareComponent;
import com.lanvitor.android.webview.helper.utils.InternalUtil;
import com.lanvitor.android.webview.helper.utils.MapUtil;

import java.util.Map;

/**
 * H5SingleShareBridge {sharetype: sharePic|shareText|shareLink|shareBeauty|shareMultiImage, platform, ...} shares
 * at once; H5ShareBridge hands the page's share parameters to the ShareComponent.
 */
class ShareHandler extends Handler {
    private static final String BRIDGE_SINGLE_SHARE = "H5SingleShareBridge";
    private static final String BRIDGE_SHARE = "H5ShareBridge";

    private final ShareComponent mComponent;

    ShareHandler(TowerFragment fragment, ShareComponent component) {
        super(fragment);
        mComponent = component;
    }

    @Override
    protected boolean interceptEvent(String event) {
        // With no component neither bridge is registered, and both events return false.
        if (mComponent == null) {
            return false;
        }
        switch (event) {
            case BRIDGE_SINGLE_SHARE:
                getJockey().on(BRIDGE_SINGLE_SHARE, new JockeyHandler() {
                    @Override
                    protected void doPerform(Map<Object, Object> params, OnCompletedListener listener) {
                        // This handler never calls the listener itself.
                        shareImmediately(params);
                    }
                });
                return true;
            case BRIDGE_SHARE:
                getJockey().on(BRIDGE_SHARE, new JockeyHandler() {
                    @Override
                    protected void doPerform(Map<Object, Object> params, OnCompletedListener listener) {
                        mComponent.onSetShareParams(new Tower<ShareParams, ShareAdapterItem>(
                                read(params, ShareParams.class), listener));
                    }
                });
                return true;
            default:
                return false;
        }
    }

    private void shareImmediately(Map<Object, Object> params) {
        // A missing platform becomes 0, which is passed on as the share type.
        int platform = MapUtil.optInt(params, "platform", 0);
        // A missing sharetype becomes the empty string, which, like any unknown value, falls to
        // default and shares nothing.
        switch (MapUtil.optString(params, "sharetype", "")) {
            case "sharePic":
                mComponent.onSharePicImmediately(platform, read(params, SharePicItem.class));
                break;
            case "shareText":
                mComponent.onShareTextImmediately(platform, read(params, ShareTextItem.class));
                break;
            case "shareLink":
                mComponent.onShareLinkImmediately(platform, read(params, ShareLinkItem.class));
                break;
            case "shareBeauty":
                mComponent.onShareBeautyImmediately(platform, read(params, ShareBeautyItem.class));
                break;
            case "shareMultiImage":
                mComponent.onShareMultiImageImmediately(platform, read(params, ShareMultiImageItem.class));
                break;
            default:
                break;
        }
    }

    private static <X extends PayloadData> X read(Map<Object, Object> params, Class<X> type) {
        // Serializing the map and parsing it back maps keys such as title or imgs onto the public
        // fields of the target class; keys with no matching field are dropped from the typed
        // object.
        X item = InternalUtil.getGson().fromJson(InternalUtil.getGson().toJson(params), type);
        // The raw map is then copied into the item, so keys with no matching field stay reachable
        // through getPayloadData.
        item.injectPayloadData(params);
        return item;
    }
}
