/*
 * Opens a map app to search for the page's keyword. It tries the first known map package, then the
 * second, and shows a toast asking the user to install a map app when neither is installed. The
 * URI for each app is built by String.format with the keyword inserted as given, and the callback
 * is never used.
 */
package com.lanvitor.android.jarvis.webview.bridge.h5bridge.other;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.lanvitor.android.jarvis.webview.bridge.JarvisWebviewJsBridge;
import com.lanvitor.android.jarvis.webview.bridge.callback.JsToNativeCallBack;
import com.lanvitor.android.jarvis.webview.bridge.model.MapBean;
import com.lanvitor.android.jarvis.webview.bridge.util.PackageUtil;
import com.lanvitor.android.jarvis.webview.core.JarvisWebviewManager;

public class MapBridge extends JarvisWebviewJsBridge<MapBean, Void> {

    private static final String MAP_BRIDGE = "MapBridge";

    @Override
    public void onTriggered(String tag, MapBean value, JsToNativeCallBack<Void> callBack) {
        final Activity activity = JarvisWebviewManager.getInstance().getActivity();
        if (activity == null) return;

        String keyword = value.getKeyword();
        Intent intent = new Intent();

        try {
            // The first package wins when both are installed. Its intent also gets ACTION_VIEW and
            // the default category, while the second intent sets only data and package.
            if (PackageUtil.isApplicationInstalled(activity, "com.autonavi.minimap")) {
                intent.setAction(Intent.ACTION_VIEW);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                Uri parse = Uri.parse(String.format("androidamap://poi?sourceApplication=%1s&keywords=%2s&dev=0", "示例应用", keyword));
                intent.setData(parse);
                intent.setPackage("com.autonavi.minimap");
                activity.startActivity(intent);
            } else if (PackageUtil.isApplicationInstalled(activity, "com.baidu.BaiduMap")) {
                Uri parse = Uri.parse(String.format("baidumap://map/place/search?query=%1s", keyword));
                intent.setData(parse);
                intent.setPackage("com.baidu.BaiduMap");
                activity.startActivity(intent);
            } else {
                Toast.makeText(activity, "检测到您未安装地图应用,请去应用市场下载地图应用", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(activity, "检测到您未安装地图应用, 请去应用市场下载地图应用", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public String nameOfBridge() {
        return MAP_BRIDGE;
    }
}
