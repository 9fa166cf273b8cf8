/*
 * Builds a GET URL for each session, page or event, carrying the data as query parameters. Only
 * the request itself is queued on WorkQueue. The debugServer flag, fixed when the policy is
 * created, chooses which Api URLs all requests go to.
 */
package com.lanvitor.android.sdk.mobstat.lib;

import android.content.Context;

import com.lanvitor.android.sdk.mobstat.lib.entry.EventTrack;
import com.lanvitor.android.sdk.mobstat.lib.entry.PageTrack;
import com.lanvitor.android.sdk.mobstat.lib.entry.Session;
import com.lanvitor.android.sdk.mobstat.lib.entry.StatEntry;
import com.lanvitor.android.sdk.mobstat.lib.utils.NetworkUtil;

import org.json.JSONArray;

import java.util.Collections;
import java.util.Map;

/**
 * Sends each item as soon as it is recorded, one request each, in order on the WorkQueue; nothing
 * is stored, so an item whose request fails is lost.
 */
class InTimeUploadPolicy implements UploadPolicy {
    private final boolean debugServer;

    public InTimeUploadPolicy(boolean debugServer) {
        this.debugServer = debugServer;
    }

    @Override
    public void newSession(Session session) {
        // The session travels as its own key/value map, each entry becoming one query parameter.
        send(Api.getSessionUrl(debugServer), session.getSessionMap());
    }

    @Override
    public void newPageTrack(StatEntry.PageEntry page) {
        // A page or event travels as a one-element JSON array in the single "data" parameter.
        send(Api.getPageTrackUrl(debugServer), Collections.singletonMap("data",
                new JSONArray().put(PageTrack.getPageTrack(page)).toString()));
    }

    @Override
    public void newEventTrack(StatEntry.EventEntry event) {
        send(Api.getEventUrl(debugServer), Collections.singletonMap("data",
                new JSONArray().put(EventTrack.getEventTrack(event)).toString()));
    }

    @Override
    public void uploadData(Context context) {
        // Everything has been sent already.
    }

    private void send(String url, Map<String, String> params) {
        // The URL is built on the caller's thread and only the network call is deferred.
        // sendData's true or false result is ignored, so a failed send is not retried.
        final String fullUrl = NetworkUtil.appendQuary(url, params);
        WorkQueue.getInstance().run(new Runnable() {
            @Override
            public void run() {
                NetworkUtil.sendData(fullUrl);
            }
        });
    }
}
