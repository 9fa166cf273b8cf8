/*
 * Opens a picture browser through the router for the tower's pictures and turns the browser's
 * reply into deletion results on the tower. The default method builds route parameters from the
 * tower's data and registers a reply handler. Any integer callback id returned by the route call
 * is appended to the caller's list. Implementors supply browsePicBridge, which may delegate to
 * this default.
 */
package com.lanvitor.fengche.android.sdk.basicwebview.bridge.img;

import android.content.Context;

import com.lanvitor.android.router.core.RouteIntent;
import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.webview.Tower;
import com.lanvitor.android.webview.bean.BrowseImageItem;
import com.lanvitor.android.webview.bean.ResultBrowseImageItem;
import com.lanvitor.fengche.android.sdk.basicwebview.bridge.InterceptBridge;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public interface BrowsePicBridge extends InterceptBridge {

    default void defaultRouterPicBrowser(Context context, Tower<BrowseImageItem, ResultBrowseImageItem> tower,
                                         List<Integer> callbackList) {
        try {
            BrowseImageItem browseImageItem = tower.getData();
            Map<String, Object> params = new HashMap<>();
            List<String> pics = browseImageItem.getPics();
            // The list goes out as a String array, while pics itself is kept for the comparison in
            // the reply handler.
            params.put("pics", pics.toArray(new String[0]));
            params.put("index", browseImageItem.getIndex());
            // The delete flag is sent as 1 or 0 rather than as a boolean.
            params.put("enableDelete", browseImageItem.isDeleteEnable() ? 1 : 0);
            Object callbackId = Router.parse(RouteIntent.createWithParams("browserPic", "open", params)).call(context, data -> {
                List<String> picsList = (List<String>) data.get("urls");
                if (picsList == null) {
                    return;
                }
                // report the index of every picture removed in the browser
                if (picsList.size() != pics.size()) {
                    // The original pictures are checked only when the counts differ. For example,
                    // pics [a, b, c] with urls [a, c] give one result with index 1. Each missing
                    // picture triggers its own setResult call.
                    for (int i = 0; i < pics.size(); i++) {
                        if (!picsList.contains(pics.get(i))) {
                            tower.setResult(new ResultBrowseImageItem(i));
                        }
                    }
                }
            });

            // A null or non-integer return value is not recorded.
            if (callbackId instanceof Integer) {
                callbackList.add((Integer) callbackId);
            }
        } catch (Exception e) {
            // Any exception while reading the data or routing is printed and swallowed, so this
            // call gives the tower no result.
            e.printStackTrace();
        }
    }

    @Override
    default String nameOfBridge() {
        return "BrowsePicBridge";
    }

    public void browsePicBridge(Context context, Tower<BrowseImageItem, ResultBrowseImageItem> tower,
                                List<Integer> callbackList);
}
