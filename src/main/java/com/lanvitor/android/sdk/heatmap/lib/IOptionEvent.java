/*
 * Buffers one gesture's MotionEvents, from the down event through the moves to the up event, and
 * returns them through restoreEvent.
 */
package com.lanvitor.android.sdk.heatmap.lib;

import android.view.MotionEvent;

import java.util.List;

/**
 * Records one gesture: down, moves, up.
 */
public interface IOptionEvent {
    void startStoreEvent(MotionEvent event);

    void addStoreEvent(MotionEvent event);

    void endStoreEvent(MotionEvent event);

    void removeRef();

    List<MotionEvent> restoreEvent();
}
