/*
 * Sends an image URL and a target size to a crop screen through the router, and passes the
 * returned url and result strings to the tower. Integer callback ids from the route call are
 * appended to the caller's list. Implementors supply cutImageBridge.
 */
package com.lanvitor.fengche.android.sdk.basicwebview.bridge.img;

import android.content.Context;

import com.lanvitor.android.router.core.RouteIntent;
import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.webview.Tower;
import com.lanvitor.android.webview.bean.CutImageItem;
import com.lanvitor.android.webview.bean.ResultCutImageItem;
import com.lanvitor.fengche.android.sdk.basicwebview.bridge.InterceptBridge;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public interface CutImageBridge extends InterceptBridge {

    default void defaultRouterCutImage(Context context, Tower<CutImageItem, ResultCutImageItem> tower,
                                         List<Integer> callbackList) {
        try {
            CutImageItem item = tower.getData();
            Map<String, Object> params = new HashMap<>();
            params.put("imageUrl", item.getImageUrl());
            // Width and height go out as strings; for example, 300 becomes "300".
            params.put("width", String.valueOf(item.getWidth()));
            params.put("height", String.valueOf(item.getHeight()));
            Object callbackId = Router.parse(RouteIntent.createWithParams("cutImage", "open", params)).call(context, data -> {
                // Both reply values are read as strings, and a missing key passes null into the
                // result.
                String url = (String) data.get("url");
                String result = (String) data.get("result");
                tower.setResult(new ResultCutImageItem(result, url));
            });

            if (callbackId instanceof Integer) {
                callbackList.add((Integer) callbackId);
            }
        } catch (Exception e) {
            // Exceptions are printed and swallowed, so the tower gets no result from this call.
            e.printStackTrace();
        }
    }

    @Override
    default String nameOfBridge() {
        return "CutImageBridge";
    }

    public void cutImageBridge(Context context, Tower<CutImageItem, ResultCutImageItem> tower,
                                 List<Integer> callbackList);
}
