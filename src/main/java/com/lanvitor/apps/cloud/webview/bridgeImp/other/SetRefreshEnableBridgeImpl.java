/*
 * Bridge named setRefreshEnable that a page calls to change the pull-to-refresh behaviour of its
 * hosting screen. It writes into a one-element boolean array shared with the code that built it
 * and switches the DestinyRefreshLayout it was given.
 */
package com.lanvitor.apps.cloud.webview.bridgeImp.other;

import com.lanvitor.android.webview.Tower;
import com.lanvitor.android.webview.helper.Callback;
import com.lanvitor.android.webview.helper.utils.MapUtil;
import com.lanvitor.fengche.android.sdk.basicwebview.bridge.LogicBridge;
import com.lanvitor.segment.DestinyRefreshLayout;

import java.util.Map;

public class SetRefreshEnableBridgeImpl implements LogicBridge {

    /**
     * One-element array owned by the creator, so a flag written here is seen by any code holding
     * the same array.
     */
    private final boolean[] mRefreshPage;
    private final DestinyRefreshLayout mRefreshLayout;

    public SetRefreshEnableBridgeImpl(boolean[] mRefreshPage, DestinyRefreshLayout refreshLayout) {
        this.mRefreshPage = mRefreshPage;
        this.mRefreshLayout = refreshLayout;
    }

    @Override
    public Callback bridgeCallback() {
        return new Callback<Map>() {
            @Override
            public void call(Tower<Map, Object> tower) {
                MapUtil.optString(tower.getData(), "show", "0");
                int refreshPage = MapUtil.optInt(tower.getData(), "refreshPage", 0);
                // A refreshPage of 0, or a missing key, sets the flag true; any other value, such
                // as 1, sets it false.
                mRefreshPage[0] = refreshPage == 0;
                // The layout is enabled on every call, whatever the payload holds.
                mRefreshLayout.setEnabled(true);

            }
        };
    }

    @Override
    public String nameOfBridge() {
        return "setRefreshEnable";
    }
}
