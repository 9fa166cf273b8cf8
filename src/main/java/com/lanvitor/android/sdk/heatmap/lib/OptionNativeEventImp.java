/*
 * Deprecated `IOptionEvent` implementation that collects one gesture's events for a single
 * Activity and hands the list to the save service. The page tag comes from `MerCompatActivity`
 * when the Activity is one. The Activity is held weakly and also serves as the Context for
 * starting the service. `startStoreEvent` must come first, because `addStoreEvent` ignores events
 * until a list exists. `endStoreEvent` does not record its own event. `restoreEvent` returns null.
 */
package com.lanvitor.android.sdk.heatmap.lib;

import android.app.Activity;
import android.view.MotionEvent;

import com.lanvitor.android.sdk.heatmap.lib.activity.MerCompatActivity;
import com.lanvitor.android.sdk.heatmap.lib.model.EventStoreModel;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 按 Activity 记录触摸事件并交给存储服务保存
 */
@Deprecated
public class OptionNativeEventImp implements IOptionEvent {

    /**
     * Stays null for Activities that are not `MerCompatActivity`.
     */
    private String mActivityPageTag;
    private ArrayList<EventStoreModel> mEventList;
    private final WeakReference<Activity> mWeakReference;

    public OptionNativeEventImp(Activity activity) {
        if (activity instanceof MerCompatActivity) {
            MerCompatActivity merAct = (MerCompatActivity) activity;
            mActivityPageTag = merAct.getMotionEventPageTag();
        }

        //弱引用持有 Activity，防止内存泄漏
        mWeakReference = new WeakReference<>(activity);
    }

    @Override
    public void startStoreEvent(MotionEvent event) {
        // A new list per gesture, so the next gesture does not append to the list already handed
        // to the service.
        mEventList = new ArrayList<>();

        EventStoreModel eventModel = HeatMapUtil.constructStoreObjByEvent(event, mActivityPageTag);
        mEventList.add(eventModel);
    }

    @Override
    public void addStoreEvent(MotionEvent event) {
        if (mEventList != null){
            EventStoreModel eventModel = HeatMapUtil.constructStoreObjByEvent(event, mActivityPageTag);
            mEventList.add(eventModel);
        }
    }

    @Override
    public void endStoreEvent(MotionEvent event) {
        // Once the Activity has been collected, the gathered events are dropped instead of saved.
        if (mWeakReference.get() == null)
            return;

        /**
         * 使用 {@link HeatMapUtil#startSaveService} 进行储存
         */
        HeatMapUtil.startSaveService(mWeakReference.get(), mEventList);
    }

    /**
     * After clearing, `endStoreEvent` saves nothing for this instance.
     */
    @Override
    public void removeRef() {
        if (mWeakReference.get() != null)
            mWeakReference.clear();
    }

    @Override
    public List<MotionEvent> restoreEvent() {
        return null;
    }

}
