/*
 * Runs on the IntentService worker thread and sends everything StoreHelper has stored: sessions
 * first, then page batches, then event batches. Each file is read back, turned into query
 * parameters and sent with NetworkUtil.sendData. A file is deleted only after a successful send,
 * and unreadable files are deleted without sending. The first failed send ends the loop for that
 * kind and leaves its remaining files for a later run, but the next kind is still tried.
 */
package com.lanvitor.android.sdk.mobstat.lib;

import android.app.IntentService;
import android.content.Intent;

import com.lanvitor.android.sdk.mobstat.lib.entry.EventTrack;
import com.lanvitor.android.sdk.mobstat.lib.entry.PageTrack;
import com.lanvitor.android.sdk.mobstat.lib.entry.Session;
import com.lanvitor.android.sdk.mobstat.lib.entry.StatEntry;
import com.lanvitor.android.sdk.mobstat.lib.utils.NetworkUtil;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

/**
 * 帮助上传本地存储数据的服务
 * 将会被维护在{@code AndroidManifest.xml}中
 */
public class SendService extends IntentService {
    /**
     * Set by DefaultUploadPolicy when it starts this service; when the extra is absent, the
     * release server is used.
     */
    public static final String KEY_DEBUG_SERVER = "KEY_DEBUG_SERVER";

    public SendService() {
        super("MobStatService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // The intent may be null when the service is restarted after its process was killed, and
        // nothing is sent in that case.
        if (intent == null) return;
        boolean debugServer = intent.getBooleanExtra(KEY_DEBUG_SERVER, false);
        uploadStatData(debugServer);
    }

    private void uploadStatData(boolean debugServer) {

        List<File> sessions = StoreHelper.getInstance().getSessions();
        for (File sessionFile : sessions) {
            Session session = (Session) StoreHelper.getInstance().getObject(sessionFile);
            // A file that cannot be read back is discarded, so it never blocks later sends.
            if (session == null) {
                sessionFile.delete();
                continue;
            }

            // On failure the loop stops, and this file and the rest are kept for the next run.
            if (!NetworkUtil.sendData(NetworkUtil.appendQuary(Api.getSessionUrl(debugServer), session.getSessionMap()))) break;
            sessionFile.delete();

        }

        List<File> pages = StoreHelper.getInstance().getPages();
        for (File pageFile : pages) {
            List<StatEntry.PageEntry> storedList = (List<StatEntry.PageEntry>) StoreHelper.getInstance().getObject(pageFile);
            if (storedList == null) {
                pageFile.delete();
                continue;
            }

            String pageTranckStr = getPageTrackStr(storedList);
            // A whole batch goes as one query parameter named data that holds a JSON array, so a
            // file of ten entries becomes a ten-element array.
            Map<String, String> statMap = new HashMap<>(1);
            statMap.put("data", pageTranckStr);
            if (!NetworkUtil.sendData(NetworkUtil.appendQuary(Api.getPageTrackUrl(debugServer), statMap))) break;
            pageFile.delete();
        }

        List<File> events = StoreHelper.getInstance().getEvents();
        for (File eventFile : events) {
            List<StatEntry.EventEntry> storedList = (List<StatEntry.EventEntry>) StoreHelper.getInstance().getObject(eventFile);
            if (storedList == null) {
                eventFile.delete();
                continue;
            }

            String eventTranckStr = getEventTrackStr(storedList);
            Map<String, String> statMap = new HashMap<>(1);
            statMap.put("data", eventTranckStr);
            if (!NetworkUtil.sendData(NetworkUtil.appendQuary(Api.getEventUrl(debugServer), statMap))) break;
            eventFile.delete();
        }
    }

    /**
     * Each entry becomes one array element through PageTrack.getPageTrack, in list order, and an
     * empty list gives "[]".
     */
    public String getPageTrackStr(List<StatEntry.PageEntry> storedList) {
        JSONArray pageTracks = new JSONArray();
        for (StatEntry.PageEntry pageEntry : storedList) {
            pageTracks.put(PageTrack.getPageTrack(pageEntry));
        }
        return pageTracks.toString();
    }

    public String getEventTrackStr(List<StatEntry.EventEntry> storedList) {
        JSONArray eventTracks = new JSONArray();
        for (StatEntry.EventEntry eventEntry : storedList) {
            eventTracks.put(EventTrack.getEventTrack(eventEntry));
        }
        return eventTracks.toString();
    }

}
