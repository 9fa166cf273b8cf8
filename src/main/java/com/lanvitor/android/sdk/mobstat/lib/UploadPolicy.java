package com.lanvitor.android.sdk.mobstat.lib;

import android.content.Context;

import com.lanvitor.android.sdk.mobstat.lib.entry.Session;
import com.lanvitor.android.sdk.mobstat.lib.entry.StatEntry;

/**
 * What InternalAgent does with each recorded item: keep it, send it, or log it.
 */
public interface UploadPolicy {
    void newSession(Session session);

    void newPageTrack(StatEntry.PageEntry page);

    void newEventTrack(StatEntry.EventEntry event);

    /**
     * Periodic flush; policies that send at once have nothing left here.
     */
    void uploadData(Context context);
}
