/*
 * Opens a native screen for a web page the same way a module route is run, but the map the route
 * reports back is first serialized with Gson and passed through JsonUtil.stringToJson with true
 * before it becomes the tower's result.
 */
package com.lanvitor.apps.cloud.webview.bridgeImp.basic;

import android.content.Context;

import com.google.gson.Gson;
import com.lanvitor.android.router.core.Callback;
import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.webview.Tower;
import com.lanvitor.apps.cloud.webview.util.JsonUtil;
import com.lanvitor.apps.destiny.utils.LogUtil;
import com.lanvitor.apps.destiny.utils.RouterUtil;
import com.lanvitor.fengche.android.sdk.basicwebview.bridge.vc.OpenVCBridge;

import java.util.List;
import java.util.Map;

public class OpenVCBridgeImp implements OpenVCBridge {
    @Override
    public void openVCBridge(Context context, String protocol, final Tower<Map, Object> tower, List<Integer> list) {
        LogUtil.i("onOpenVC: protocol = [" + protocol + "], data = [" + tower.getData() + "]");
        String url = RouterUtil.getRouter(protocol, tower.getData());
        try {
            Object object = Router.parse(url).call(context, new Callback() {
                @Override
                public void onResult(Map<String, Object> map) {
                    tower.setResult(JsonUtil.stringToJson(new Gson().toJson(map), true));
                }
            });
            // An Integer return from the call is appended to list; exceptions are printed and add
            // nothing.
            if (object instanceof Integer) {
                list.add((Integer) object);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
