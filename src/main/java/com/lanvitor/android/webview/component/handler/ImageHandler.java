/*
 * Turns three picture bridge calls from the page (browse, cut, pick) into typed request items and
 * hands each one to the ImageComponent. interceptEvent registers a Jockey handler for a known
 * name. When the page later makes that call, the handler reads the parameters with defaults,
 * builds the item, attaches the raw params, and wraps the item together with the completion
 * listener in a Tower for the component to answer through.
 */
package com.lanvitor.android.webview.component.handler;

import com.jockey.JockeyHandler;
import com.lanvitor.android.webview.Tower;
import com.lanvitor.android.webview.TowerFragment;
import com.lanvitor.android.webview.bean.BrowseImageItem;
import com.lanvitor.android.webview.bean.CutImageItem;
import com.lanvitor.android.webview.bean.PickImageItem;
import com.lanvitor.android.webview.bean.ResultBrowseImageItem;
import com.lanvitor.android.webview.bean.ResultCutImageItem;
import com.lanvitor.android.webview.bean.ResultPickImageItem;
import com.lanvitor.android.webview.component.ImageComponent;
import com.lanvitor.android.webview.helper.utils.MapUtil;

import java.util.ArrayList;
import java.util.Map;

/**
 * handle picture like pick ,browse,cut.
 *
 */
public class ImageHandler extends Handler {

    //each bridge name for handler
    private static final String BRIDGE_PICK = "CapturePicBridge";
    private static final String BRIDGE_BROWSE = "BrowsePicBridge";
    private static final String BRIDGE_CUT = "CutImageBridge";

    /**
     * Set once at construction by EventDispatcher and never replaced.
     */
    private ImageComponent mComponent;

    ImageHandler(TowerFragment fragment, ImageComponent component) {
        super(fragment);
        mComponent = component;
    }

    @Override protected boolean interceptEvent(String event) {
        // Without a component nothing is registered, and returning false lets EventDispatcher try
        // the share, dialog and other handlers next.
        if (mComponent == null) {
            return false;
        }

        switch (event) {
            case BRIDGE_BROWSE:
                interceptBrowse();
                break;
            case BRIDGE_CUT:
                interceptCut();
                break;
            case BRIDGE_PICK:
                interceptPick();
                break;
            default:
                return false;
        }
        return true;
    }

    private void interceptBrowse() {
        getJockey().on(BRIDGE_BROWSE, new JockeyHandler() {
            @Override
            protected void doPerform(Map<Object, Object> params, final OnCompletedListener listener) {
                // pics may be absent; then temp is null and an empty list is sent. The copy gives
                // the item its own list, apart from the params map.
                ArrayList<String> temp = (ArrayList<String>) MapUtil.optArrayList(params, "pics");
                int index = MapUtil.optInt(params, "index", 0);
                // The page sends a number: any non-zero value, e.g. 1, enables delete, while 0 or
                // a missing key disables it.
                boolean enableDelete = MapUtil.optInt(params, "enableDelete", 0) != 0;

                ArrayList<String> pics = new ArrayList<>();
                if (temp != null) {
                    for (String url : temp) {
                        pics.add(url);
                    }
                }

                BrowseImageItem data = new BrowseImageItem(pics, index, enableDelete);
                data.injectPayloadData(params);

                Tower<BrowseImageItem, ResultBrowseImageItem> item = new Tower<>(
                        data, listener);

                // The component answers the page through the listener held in the Tower; this
                // handler sends nothing itself.
                mComponent.onBrowsePics(item);
            }
        });
    }

    private void interceptPick() {
        getJockey().on(BRIDGE_PICK, new JockeyHandler() {
            @Override
            protected void doPerform(Map<Object, Object> params,
                                     final OnCompletedListener listener) {
                int maxPicCount = MapUtil.optInt(params, "maxPicCount", 0);
                int startNum = MapUtil.optInt(params, "startNum", 0);
                // The page's "type" key becomes the item's from field, defaulting to "normal"
                // (PICK_TYPE_ALL); maxPicCount and startNum default to 0.
                String from = MapUtil.optString(params, "type", PickImageItem.PICK_TYPE_ALL);
                String pickerType = MapUtil.optString(params, "pickerType", "");
                PickImageItem data = new PickImageItem(maxPicCount, startNum, from, pickerType);
                data.injectPayloadData(params);

                Tower<PickImageItem, ResultPickImageItem> item = new Tower<>(
                        data, listener);
                mComponent.onPickPic(item);
            }
        });
    }

    private void interceptCut() {
        getJockey().on(BRIDGE_CUT, new JockeyHandler() {
            @Override
            protected void doPerform(Map<Object, Object> params,
                                     final OnCompletedListener listener) {
                // Missing width, height or imageUrl become 0, 0 and an empty string, and no range
                // check is made here.
                int width = MapUtil.optInt(params, "width", 0);
                int height = MapUtil.optInt(params, "height", 0);
                String url = MapUtil.optString(params, "imageUrl", "");
                CutImageItem data = new CutImageItem(url, width, height);
                data.injectPayloadData(params);

                Tower<CutImageItem, ResultCutImageItem> item = new Tower<>(
                        data, listener);
                mComponent.onCutImage(item);
            }
        });
    }
}
