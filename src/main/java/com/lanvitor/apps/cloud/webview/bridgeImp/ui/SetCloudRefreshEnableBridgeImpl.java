/*
 * Bridge named setRefreshEnable that lets a page switch pull-to-refresh on the hosting screen and
 * set a refresh flag. The flag lives in a one-element boolean array shared with the creator, and
 * the layout is the one passed in.
 */
package com.lanvitor.apps.cloud.webview.bridgeImp.ui;

import com.lanvitor.android.webview.Tower;
import com.lanvitor.android.webview.helper.Callback;
import com.lanvitor.android.webview.helper.utils.MapUtil;
import com.lanvitor.fengche.android.sdk.basicwebview.bridge.LogicBridge;
import com.lanvitor.segment.DestinyRefreshLayout;

import java.util.Map;

public class SetCloudRefreshEnableBridgeImpl implements LogicBridge {

    private final boolean[] mRefreshPage;
    private final DestinyRefreshLayout mRefreshLayout;

    public SetCloudRefreshEnableBridgeImpl(boolean[] mRefreshPage, DestinyRefreshLayout refreshLayout) {
        this.mRefreshPage = mRefreshPage;
        this.mRefreshLayout = refreshLayout;
    }

    @Override
    public Callback bridgeCallback() {
        return new Callback<Map>() {
            @Override
            public void call(Tower<Map, Object> tower) {
                // A show of 1 enables pull-to-refresh; 0, a missing key, or any other value such
                // as 2 disables it.
                int show = MapUtil.optInt(tower.getData(), "show", 0);
                int refreshPage = MapUtil.optInt(tower.getData(), "refreshPage", 0);
                // A refreshPage of 0 or missing sets the shared flag true; any other value sets it
                // false.
                mRefreshPage[0] = refreshPage == 0;
                mRefreshLayout.setEnabled(show == 1);

            }
        };
    }

    @Override
    public String nameOfBridge() {
        // Shares the name setRefreshEnable with SetRefreshEnableBridgeImpl; the two differ in how
        // show is handled.
        return "setRefreshEnable";
    }
}
