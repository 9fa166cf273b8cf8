/*
 * Buffers page and event entries in memory, saves them as files through StoreHelper, and then asks
 * SendService to send whatever is stored. Each session is written as soon as it arrives. Each
 * buffer is written out as one file once it reaches ten entries, and both kinds of write run on
 * WorkQueue. uploadData writes anything still buffered on the calling thread, then starts
 * SendService with the server flag, and the service reads the stored files back and sends them.
 * The two buffers are plain lists with no locking.
 */
package com.lanvitor.android.sdk.mobstat.lib;

import android.content.Context;
import android.content.Intent;

import com.lanvitor.android.sdk.mobstat.lib.entry.Session;
import com.lanvitor.android.sdk.mobstat.lib.entry.StatEntry;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

class DefaultUploadPolicy implements UploadPolicy {
    private List<StatEntry.PageEntry> mPageEntryList = new ArrayList<>();
    private List<StatEntry.EventEntry> mEventEntryList = new ArrayList<>();

    private boolean debugServer;

    public DefaultUploadPolicy(boolean debugServer) {
        this.debugServer = debugServer;
    }

    @Override
    public void newSession(final Session session) {
        WorkQueue.getInstance().run(new Runnable() {
            @Override
            public void run() {
                File file = StoreHelper.getInstance().createSessionFile(session.getSessionId());
                StoreHelper.getInstance().writeObject(file, session);
            }
        });
    }

    @Override
    public void newPageTrack(StatEntry.PageEntry page) {
        mPageEntryList.add(page);
        if (mPageEntryList.size() >= 10) {
            // The copy is required because the buffer is cleared right after the write is queued,
            // and without it the runnable would see an empty or refilled list. For example, the
            // tenth add queues those ten entries and leaves the buffer empty.
            final List<StatEntry.PageEntry> storedList = new ArrayList<>(mPageEntryList);
            WorkQueue.getInstance().run(new Runnable() {
                @Override
                public void run() {
                    File pageFile = StoreHelper.getInstance().createPageFile(String.valueOf(System.currentTimeMillis()));
                    StoreHelper.getInstance().writeObject(pageFile, storedList);
                }
            });
            mPageEntryList.clear();
        }
    }

    @Override
    public void newEventTrack(StatEntry.EventEntry event) {
        mEventEntryList.add(event);
        if (mEventEntryList.size() >= 10) {
            final List<StatEntry.EventEntry> storedList = new ArrayList<>(mEventEntryList);
            WorkQueue.getInstance().run(new Runnable() {
                @Override
                public void run() {
                    File eventFile = StoreHelper.getInstance().createEventFile(String.valueOf(System.currentTimeMillis()));
                    StoreHelper.getInstance().writeObject(eventFile, storedList);
                }
            });
            mEventEntryList.clear();
        }
    }

    @Override
    public void uploadData(Context context) {
        // These writes run on the calling thread, so leftover entries are on disk before the
        // service is started.
        List<StatEntry.EventEntry> eventList = new ArrayList<>(mEventEntryList);
        List<StatEntry.PageEntry> pageList = new ArrayList<>(mPageEntryList);
        if (!pageList.isEmpty()) {
            File pageFile = StoreHelper.getInstance().createPageFile(String.valueOf(System.currentTimeMillis()));
            StoreHelper.getInstance().writeObject(pageFile, pageList);
        }
        if (!eventList.isEmpty()) {
            File eventFile = StoreHelper.getInstance().createEventFile(String.valueOf(System.currentTimeMillis()));
            StoreHelper.getInstance().writeObject(eventFile, eventList);
        }
        mPageEntryList.clear();
        mEventEntryList.clear();
        // Starting the service can throw, for instance when background starts are restricted. The
        // exception is ignored and the written files stay stored.
        try {
            Intent intent = new Intent(context, SendService.class);
            intent.putExtra(SendService.KEY_DEBUG_SERVER, debugServer);
            context.startService(intent);
        } catch (Exception e) {

        }
    }
}
