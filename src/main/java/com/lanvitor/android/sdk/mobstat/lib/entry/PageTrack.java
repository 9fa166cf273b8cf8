/*
 * Measures how long pages stay open. pageStart stores a PageEntry with a start time in seconds,
 * keyed by page ID plus URL, and pageEnd removes that entry and fills in the elapsed seconds.
 * getRemainedPages drains entries that were never ended, and getPageTrack turns an entry into
 * JSON. Every map access is synchronized on the map, so start and end calls may come from
 * different threads.
 */
package com.lanvitor.android.sdk.mobstat.lib.entry;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * desc   页面流转，统计单页面的停留时间：页面的时间=页面的离去时间-页面的进入时间
 */
public class PageTrack {
    private final Map<String, StatEntry.PageEntry> listenedPages;

    public PageTrack() {
        listenedPages = new HashMap<>();
    }

    /**
     * 记录页面的进入信息
     *
     * @param pageId       当前页面ID
     * @param url          当前页面URL
     * @param pageTitle    当前页面Title
     * @param sessionId    当前会话的ID
     * @param userId       用户的ID信息
     */
    public void pageStart(String pageId, String url, String pageTitle, String sessionId, String userId) {
        if (TextUtils.isEmpty(pageId))
            return;

        synchronized (listenedPages) {
            StatEntry.PageEntry pageEntry = new StatEntry.PageEntry();
            pageEntry.pageId = pageId;
            pageEntry.sessionId = sessionId;
            pageEntry.userId = userId;
            pageEntry.timestamp = System.currentTimeMillis() / 1000;
            // -1 marks a page that has not ended yet; pageEnd replaces it with the real duration.
            pageEntry.timeInterval = -1;
            if (url != null)
                pageEntry.url = url;
            if (pageTitle != null)
                pageEntry.pageTitle = pageTitle;

            String formatKey = getFormatKey(pageId, url);
            // Starting the same page ID and URL again replaces the earlier entry and discards its
            // start time.
            listenedPages.put(formatKey, pageEntry);
        }
    }

    public StatEntry.PageEntry pageEnd(String pageId, String url) {
        if (TextUtils.isEmpty(pageId))
            return null;

        StatEntry.PageEntry pageEntry;
        synchronized (listenedPages) {
            String formatKey = getFormatKey(pageId, url);
            // Removing rather than reading means a second pageEnd for the same key returns null.
            pageEntry = listenedPages.remove(formatKey);

            if (pageEntry == null)
                return null;
        }

        // Runs outside the lock because the entry is no longer in the map; for example, a start at
        // 1000 s and an end at 1007 s give 7.
        pageEntry.timeInterval = System.currentTimeMillis() / 1000 - pageEntry.timestamp;
        return pageEntry;
    }

    public List<StatEntry.PageEntry> getRemainedPages() {
        synchronized (listenedPages) {
            ArrayList entries = new ArrayList(listenedPages.values());
            // Clearing means each open entry is returned only once, with its timeInterval still
            // -1.
            listenedPages.clear();
            return entries;
        }
    }

    /**
     * For example, pageId "home" with url "a" gives "home--a", and a null url gives "home", so
     * pageEnd must pass the same url as pageStart to find the entry.
     */
    private String getFormatKey(String pageId, String url) {
        String key = pageId;
        if (url != null)
            key += "--" + url;
        return key;
    }

    /**
     * org.json's put drops the key when the value is null, so a missing title or URL is left out
     * of the object.
     */
    public static JSONObject getPageTrack(StatEntry.PageEntry pageEntry) {
        JSONObject trackObj = new JSONObject();
        try {
            trackObj.put("SessionID", pageEntry.sessionId);
            trackObj.put("UserID", pageEntry.userId);
            trackObj.put("Timestamp", pageEntry.timestamp);
            trackObj.put("PageID", pageEntry.pageId);
            trackObj.put("Duration", pageEntry.timeInterval);
            trackObj.put("PageTitle", pageEntry.pageTitle);
            trackObj.put("URL", pageEntry.url);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return trackObj;
    }

}
