/*
 * Records one gesture's events, including view details, and sends them to the save service on
 * release. Each event is tagged with `HeatMapUtil`'s last activity name at the moment it is
 * recorded. `addStoreEvent` and `endStoreEvent` create the list if needed, so a gesture without a
 * start event is still saved. `endStoreEvent` adds the final event, saves, then resets the list.
 */
package com.lanvitor.android.sdk.heatmap.lib;

import android.content.Context;
import android.view.MotionEvent;

import com.lanvitor.android.sdk.heatmap.lib.model.EventStoreModel;
import com.lanvitor.android.sdk.heatmap.lib.util.ViewUtils;

import java.util.ArrayList;

/**
 *
 * 记录按下、移动和松手的MotionEvent信息
 *
 */
public class OptionNativeEventOpt {

    private ArrayList<EventStoreModel> mEventList;
    /**
     * Strong reference, used only as the Context for starting the save service.
     */
    private Context mContext;

    public OptionNativeEventOpt(Context context) {
        mContext = context;
    }

    public void startStoreEvent(ViewUtils.ViewInfo viewInfo, MotionEvent event) {
        mEventList = new ArrayList<>();

        String lastPageName = HeatMapUtil.getLastActivityName();
        EventStoreModel eventModel = HeatMapUtil.constructStoreObjByEvent(viewInfo, event, lastPageName);
        mEventList.add(eventModel);
    }

    public void addStoreEvent(ViewUtils.ViewInfo viewInfo, MotionEvent event) {
        if (mEventList == null)
            mEventList = new ArrayList<>();

        String lastPageName = HeatMapUtil.getLastActivityName();
        EventStoreModel eventModel = HeatMapUtil.constructStoreObjByEvent(viewInfo, event, lastPageName);
        mEventList.add(eventModel);
    }

    public void endStoreEvent(ViewUtils.ViewInfo viewInfo, MotionEvent event) {
        if (mEventList == null)
            mEventList = new ArrayList<>();

        String lastPageName = HeatMapUtil.getLastActivityName();
        EventStoreModel eventModel = HeatMapUtil.constructStoreObjByEvent(viewInfo, event, lastPageName);
        mEventList.add(eventModel);

        /**
         * 使用 {@link HeatMapUtil#startSaveService} 进行储存
         */
        HeatMapUtil.startSaveService(mContext, mEventList);
        // Cleared so the next gesture starts a new list; the saved list was already handed to the
        // service intent.
        mEventList = null;
    }
}
