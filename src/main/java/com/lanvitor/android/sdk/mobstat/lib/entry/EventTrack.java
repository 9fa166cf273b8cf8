/*
 * Builds event entries stamped with the current time from the caller's session, user and
 * parameters. It then turns them into the JSON object that both the sending and the logging
 * policies use.
 */
package com.lanvitor.android.sdk.mobstat.lib.entry;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * desc   控件事件统计
 */
public class EventTrack {

    public static StatEntry.EventEntry onEvent(String sessionId, String userId, String userTag, String eventId,
                                               String platform, Map<String, String> params) {
        StatEntry.EventEntry entry = new StatEntry.EventEntry();
        entry.sessionId = sessionId;
        entry.userId = userId;
        entry.userTag = userTag;
        entry.eventId = eventId;
        entry.platform = platform;
        // Seconds, like the page and session timestamps.
        entry.timestamp = System.currentTimeMillis() / 1000;
        if (params != null) {
            // Copying into a new HashMap keeps later changes to the caller's map out of the entry,
            // and gives the serializable field its declared type.
            entry.params = new HashMap<>(params);
        }
        return entry;
    }

    /**
     * A null field is dropped from the JSON; the params go as a nested object.
     */
    public static JSONObject getEventTrack(StatEntry.EventEntry entry) {
        JSONObject trackObj = new JSONObject();
        try {
            // The JSON keys use capitalised names that differ from the Java field names.
            trackObj.put("SessionID", entry.sessionId);
            trackObj.put("UserID", entry.userId);
            trackObj.put("UserTag", entry.userTag);
            trackObj.put("EventID", entry.eventId);
            trackObj.put("Platform", entry.platform);
            trackObj.put("Timestamp", entry.timestamp);
            if (entry.params != null) {
                trackObj.put("Params", new JSONObject(entry.params));
            }
        } catch (JSONException e) {
            // On a JSONException the partly filled object is still returned.
            e.printStackTrace();
        }
        return trackObj;
    }
}
