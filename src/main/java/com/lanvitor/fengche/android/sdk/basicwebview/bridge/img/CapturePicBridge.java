/*
 * Launches an image capture or pick screen through the router and reports the returned URLs to the
 * tower. The default method copies the picture limit, start number, source and picker type from
 * the tower's data into route parameters. Any integer callback id returned by the route call is
 * appended to the caller's list. Implementors supply capturePicBridge.
 */
package com.lanvitor.fengche.android.sdk.basicwebview.bridge.img;

import android.content.Context;

import com.lanvitor.android.router.core.RouteIntent;
import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.webview.Tower;
import com.lanvitor.android.webview.bean.PickImageItem;
import com.lanvitor.android.webview.bean.ResultPickImageItem;
import com.lanvitor.fengche.android.sdk.basicwebview.bridge.InterceptBridge;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public interface CapturePicBridge extends InterceptBridge {

    default void defaultRouterCapturePic(Context context, Tower<PickImageItem, ResultPickImageItem> tower,
                                         List<Integer> callbackList) {
        try {
            PickImageItem browseImageItem = tower.getData();
            Map<String, Object> params = new HashMap<>();
            params.put("maxPicCount", browseImageItem.getMaxPicCount());
            params.put("startNum", browseImageItem.getStartNum());
            params.put("type", browseImageItem.getFrom());
            params.put("pickerType", browseImageItem.getPickerType());
            Object callbackId = Router.parse(RouteIntent.createWithParams("capturePic", "open", params)).call(context, data -> {
                // A null reply is treated like a reply with no urls.
                List<String> picsList = data == null ? null : (List<String>) data.get("urls");
                // A reply without "urls" is reported to the tower as an empty pick.
                if (picsList == null) {
                    picsList = new ArrayList<>();
                }
                // The count always equals the list size. For example, urls [x, y] give count 2,
                // and an empty or missing reply gives count 0 with an empty list.
                tower.setResult(new ResultPickImageItem(picsList.size(), picsList));
            });

            // Only Integer ids are recorded; other return values are dropped.
            if (callbackId instanceof Integer) {
                callbackList.add((Integer) callbackId);
            }
        } catch (Exception e) {
            // Failures before or during routing are printed and not rethrown.
            e.printStackTrace();
        }
    }

    @Override
    default String nameOfBridge() {
        return "CapturePicBridge";
    }

    public void capturePicBridge(Context context, Tower<PickImageItem, ResultPickImageItem> tower,
                                 List<Integer> callbackList);
}
