/*
 * Runs a native route for a web page: the protocol and the tower's data become a router URL, the
 * route is called, and any map it reports back goes to the tower unchanged.
 */
package com.lanvitor.apps.cloud.webview.bridgeImp.basic;

import android.content.Context;

import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.webview.Tower;
import com.lanvitor.apps.destiny.utils.LogUtil;
import com.lanvitor.apps.destiny.utils.RouterUtil;
import com.lanvitor.fengche.android.sdk.basicwebview.bridge.vc.ModuleHandlerBridge;

import java.util.List;
import java.util.Map;

public class ModuleHandlerBridgeImp implements ModuleHandlerBridge {
    @Override
    public void moduleHandler(Context context, String protocol, Tower<Map, Object> tower, List<Integer> list) {
        LogUtil.i("moduleHandler: protocol = [" + protocol + "], data = [" + tower.getData() + "]");
        String url = RouterUtil.getRouter(protocol, tower.getData());

        try {
            // Exceptions from parse or call are only printed, so a failing route leaves list
            // untouched.
            Object object = Router.parse(url).call(context, stringObjectMap -> tower.setResult(stringObjectMap));
            // Only an Integer return is added to list; null or other return types are dropped.
            if (object instanceof Integer) {
                list.add((Integer) object);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
