/*
 * Uses the same PageTrack and EventTrack JSON builders as the sending policy, so the logged page
 * and event text matches what would be sent. Sessions are logged as their JSON rather than the
 * query map.
 */
package com.lanvitor.android.sdk.mobstat.lib;

import android.content.Context;
import android.util.Log;

import com.lanvitor.android.sdk.mobstat.lib.entry.EventTrack;
import com.lanvitor.android.sdk.mobstat.lib.entry.PageTrack;
import com.lanvitor.android.sdk.mobstat.lib.entry.Session;
import com.lanvitor.android.sdk.mobstat.lib.entry.StatEntry;

/**
 * Writes every item to the log as the JSON that would be sent; uploads nothing.
 */
class LogUploadPolicy implements UploadPolicy {
    private static final String TAG = "MobStat";

    @Override
    public void newSession(Session session) {
        Log.d(TAG, "session " + session.getSessionJson());
    }

    @Override
    public void newPageTrack(StatEntry.PageEntry page) {
        Log.d(TAG, "page " + PageTrack.getPageTrack(page));
    }

    @Override
    public void newEventTrack(StatEntry.EventEntry event) {
        Log.d(TAG, "event " + EventTrack.getEventTrack(event));
    }

    @Override
    public void uploadData(Context context) {
        // Nothing is kept, so each upload tick only leaves a log line.
        Log.d(TAG, "upload tick");
    }
}
