/*
 * Holds the SDK's runtime state (device info, the current session, the page tracker and the list
 * of upload policies) and turns each tracking call into entries handed to every policy in that
 * list. init must run first, because every setter and tracking method returns early until it has.
 * A page start creates a session when none exists or the current one has expired, and a user id
 * change can also create one; each new session is announced to all policies. A page start also
 * starts a Handler loop if none is pending, and that loop makes every policy upload and then
 * repeats after the upload interval.
 */
package com.lanvitor.android.sdk.mobstat.lib;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.lanvitor.android.sdk.mobstat.lib.entry.DeviceInfo;
import com.lanvitor.android.sdk.mobstat.lib.entry.EventTrack;
import com.lanvitor.android.sdk.mobstat.lib.entry.PageTrack;
import com.lanvitor.android.sdk.mobstat.lib.entry.Session;
import com.lanvitor.android.sdk.mobstat.lib.entry.StatEntry;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class InternalAgent {
    private static final int MSG_AUTO_UPLOAD = 1;
    /**
     * 600000 ms, which is ten minutes; also the fallback when setUploadInterval produces a
     * non-positive result.
     */
    public static final long DEFAULT_UPLOAD_INTERVAL = 10 * 60 * 1000;
    /**
     * 60000 ms, passed to Session.isSessionExpired in onPageStart to decide whether the current
     * session is reused.
     */
    private static final long SESSION_EXPIRE_TIME = 60 * 1000;

    private Context mContext;

    private DeviceInfo mDeviceInfo;
    private PageTrack mPageTrack;
    private Session mSession;
    private LocateHelper mLocateHelper;
    /**
     * Policies are called in the order they were added. addUploadPolicy does not reject
     * duplicates, so a policy added twice receives each entry twice.
     */
    private List<UploadPolicy> mUploadPolicy = new ArrayList<>();
    private UploadPolicy mDefaultUploadPolicy;
    private UploadPolicy mIntimeUploadPolicy;
    private UploadPolicy mLogPolicy;
    private boolean debugServer = false;
    private long uploadInterval = DEFAULT_UPLOAD_INTERVAL;
    private boolean hasInit = false;

    /**
     * Created with no Looper argument, so it uses the looper of the thread that builds this agent.
     * Each message uploads through every policy and then posts the next one, so the cycle keeps
     * running until uploadData removes the pending message.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            for (UploadPolicy uploadPolicy : mUploadPolicy) {
                uploadPolicy.uploadData(mContext);
            }
            sendEmptyMessageDelayed(MSG_AUTO_UPLOAD, uploadInterval);
        }
    };

    public void init(Context context, boolean debug) {
        hasInit = true;
        mContext = context;
        mDeviceInfo = new DeviceInfo(context);
        mPageTrack = new PageTrack();
        // Calling init again empties the policy list and resets the mDefault, mIntime and mLog
        // fields, so their enable methods add them back.
        mUploadPolicy.clear();
        mDefaultUploadPolicy = null;
        mIntimeUploadPolicy = null;
        mLogPolicy = null;
        mLocateHelper = new LocateHelper(mContext);
        // May be null when the network provider is off, permission is missing or no fix is cached
        // yet; onPageStart retries.
        mDeviceInfo.setLocation(mLocateHelper.getLocation());
        this.debugServer = debug;
        StoreHelper.getInstance().init(mContext);
    }

    public boolean hasInit() {
        return hasInit;
    }

    public String getSessionId() {
        return mSession != null ? mSession.getSessionId() : "";
    }

    public void setUserId(String userId) {
        if (!hasInit)
            return;
        String oldUserId = mDeviceInfo.getUserId();
        mDeviceInfo.setUserId(userId);
        // On first identification (empty to non-empty), the current session is kept, and each
        // policy receives it again and uploads at once. If no session exists yet, nothing more
        // happens.
        if (TextUtils.isEmpty(oldUserId) && !TextUtils.isEmpty(userId)) {
            if (mSession != null) {
                for (UploadPolicy uploadPolicy : mUploadPolicy) {
                    uploadPolicy.newSession(mSession);
                    uploadPolicy.uploadData(mContext);
                }
            }
            return;
        }
        // Any other change starts a new session. TextUtils.equals treats null and the empty string
        // as different, so going from null to "" also starts one, while "a" to "a" changes
        // nothing.
        if (!TextUtils.equals(oldUserId, userId)) {
            mSession = new Session(mDeviceInfo);
            for (UploadPolicy uploadPolicy : mUploadPolicy) {
                uploadPolicy.newSession(mSession);
            }
        }
    }

    public void setUserTag(String tag) {
        if (!hasInit)
            return;
        mDeviceInfo.setUserTag(tag);
    }

    public void setChannelId(String channelId) {
        if (!hasInit)
            return;
        mDeviceInfo.setAppChannel(channelId);
    }

    public void setAppName(String appName) {
        if (!hasInit)
            return;
        mDeviceInfo.setAppName(appName);
    }

    public void setDeviceInfo(String deviceInfo) {
        if (!hasInit)
            return;
        mDeviceInfo.setDeviceInfo(deviceInfo);
    }

    public void addUploadPolicy(UploadPolicy policy) {
        if (!hasInit)
            return;
        mUploadPolicy.add(policy);
    }

    public void enableLogPolicy() {
        if (!hasInit)
            return;
        if (mLogPolicy == null) {
            mLogPolicy = new LogUploadPolicy();
            mUploadPolicy.add(mLogPolicy);
        }
    }

    public void enableDefaultUploadPolicy() {
        if (!hasInit)
            return;
        // The default and in-time policies exclude each other: enabling one drops the other from
        // the list, so the one enabled last is used. A repeated call does nothing.
        if (mDefaultUploadPolicy == null) {
            mDefaultUploadPolicy = new DefaultUploadPolicy(debugServer);
            mUploadPolicy.add(mDefaultUploadPolicy);
            if (mIntimeUploadPolicy != null) {
                mUploadPolicy.remove(mIntimeUploadPolicy);
                mIntimeUploadPolicy = null;
            }
        }
    }

    public void enableIntimeUploadPolicy() {
        if (!hasInit)
            return;
        if (mIntimeUploadPolicy == null) {
            mIntimeUploadPolicy = new InTimeUploadPolicy(debugServer);
            mUploadPolicy.add(mIntimeUploadPolicy);
            if (mDefaultUploadPolicy != null) {
                mUploadPolicy.remove(mDefaultUploadPolicy);
                mDefaultUploadPolicy = null;
            }
        }
    }

    public void setUploadInterval(int interval) {
        if (!hasInit)
            return;
        // Seconds are multiplied in int before widening, so 600 gives 600000 ms. A zero or
        // negative result falls back to ten minutes.
        this.uploadInterval = interval * 1000;
        if (this.uploadInterval <= 0) {
            this.uploadInterval = DEFAULT_UPLOAD_INTERVAL;
        }
    }

    public void onPageStart(String pageName, String title, String path) {
        if (!hasInit)
            return;
        // Sessions are created lazily, here or by a user id change, so an event sent before either
        // carries an empty session id.
        if (mSession == null || mSession.isSessionExpired(SESSION_EXPIRE_TIME)) {
            mSession = new Session(mDeviceInfo);
            for (UploadPolicy uploadPolicy : mUploadPolicy) {
                uploadPolicy.newSession(mSession);
            }
        }
        mPageTrack.pageStart(pageName, title, path, mSession.getSessionId(), mSession.getUserId());
        // Until LocateHelper has issued a location request, each page start re-reads the cached
        // fix. Once it has, the stored location is no longer refreshed here.
        if (!mLocateHelper.locationRequested()) {
            mDeviceInfo.setLocation(mLocateHelper.getLocation());
        }
        // Starts the auto-upload loop only if no message is pending. The message is sent without
        // delay, so an upload follows promptly.
        if (!mHandler.hasMessages(MSG_AUTO_UPLOAD)) {
            mHandler.sendEmptyMessage(MSG_AUTO_UPLOAD);
        }
    }

    public void onPageEnd(String pageName, String title) {
        if (!hasInit)
            return;
        StatEntry.PageEntry pageEntry = mPageTrack.pageEnd(pageName, title);
        if (pageEntry != null) {
            for (UploadPolicy uploadPolicy : mUploadPolicy) {
                uploadPolicy.newPageTrack(pageEntry);
            }
        }
        if (mSession != null) {
            mSession.onSessionPause();
        }
    }

    public void onEvent(String eventId, String platform, Map<String, String> map) {
        if (!hasInit)
            return;
        // Events outside any session get an empty session id. The user id and tag are read from
        // device info rather than from the session.
        StatEntry.EventEntry entry = EventTrack.onEvent(mSession == null ? "" : mSession.getSessionId(), mDeviceInfo.getUserId(), mDeviceInfo.getUserTag(), eventId, platform, map);
        for (UploadPolicy uploadPolicy : mUploadPolicy) {
            uploadPolicy.newEventTrack(entry);
        }
    }

    public void uploadData(Context context) {
        if (!hasInit)
            return;
        // The pending auto-upload message is removed and not reposted here, so the timed loop
        // resumes only at the next page start.
        mHandler.removeMessages(MSG_AUTO_UPLOAD);
        // Pages still open are passed to the policies as entries first, so they are included in
        // this upload.
        List<StatEntry.PageEntry> remainedPages = mPageTrack.getRemainedPages();
        for (StatEntry.PageEntry currentPage : remainedPages) {
            if (currentPage != null) {
                for (UploadPolicy uploadPolicy : mUploadPolicy) {
                    uploadPolicy.newPageTrack(currentPage);
                }
            }
        }
        for (UploadPolicy uploadPolicy : mUploadPolicy) {
            uploadPolicy.uploadData(context);
        }
    }

}
