/*
 * Wires GPSBridge to the host's OtherComponent lazily: the Jockey handler is registered only when
 * the page first sends that event and a component exists.
 */
package com.lanvitor.android.webview.component.handler;

import com.jockey.JockeyHandler;
import com.lanvitor.android.webview.Tower;
import com.lanvitor.android.webview.TowerFragment;
import com.lanvitor.android.webview.bean.ResultGPSItem;
import com.lanvitor.android.webview.component.OtherComponent;

import java.util.Map;

/** GPSBridge, answered by the OtherComponent. */
class OtherHandler extends Handler {
    private static final String BRIDGE_GPS = "GPSBridge";

    private final OtherComponent mComponent;

    OtherHandler(TowerFragment fragment, OtherComponent component) {
        super(fragment);
        mComponent = component;
    }

    @Override
    protected boolean interceptEvent(String event) {
        // Returns false so the event is reported as not handled here.
        if (mComponent == null || !BRIDGE_GPS.equals(event)) {
            return false;
        }
        getJockey().on(BRIDGE_GPS, new JockeyHandler() {
            @Override
            protected void doPerform(Map<Object, Object> params, OnCompletedListener listener) {
                // The page's params are ignored; the Tower carries no request data, and the
                // component answers through the listener.
                mComponent.getGPS(new Tower<Void, ResultGPSItem>(null, listener));
            }
        });
        return true;
    }
}
