/*
 * Holds one serializable user session: its ID (an MD5 of the creation time and the device udid),
 * its start time in seconds, and a millisecond activity mark. onSessionPause moves that mark, and
 * isSessionExpired measures the time elapsed since it against a limit. getSessionMap flattens the
 * device fields and session values into string pairs, and getSessionJson writes that map as a JSON
 * object.
 */
package com.lanvitor.android.sdk.mobstat.lib.entry;

import com.lanvitor.android.sdk.mobstat.lib.utils.StringUtil;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * desc   会话，代表用户与App为一次交互的完整操作
 */
public class Session implements Serializable {
    /**
     * A fixed serialVersionUID keeps sessions that were already written to files readable after
     * compatible changes to the class.
     */
    private static final long serialVersionUID = 6610576620390250222L;
    /**
     * 设备信息
     */
    private DeviceInfo mDeviceInfo;

    /**
     * 会话ID，用于标识一次会话
     */
    private String mSessionId;

    /**
     * 时间戳
     */
    private long mTimestamp;

    /**
     * 会话暂停时记录的时间
     */
    private long mRecordTimestamp;

    public Session(DeviceInfo deviceInfo) {
        mDeviceInfo = deviceInfo;

        // createSessionId reads mDeviceInfo, so it must run after the assignment above.
        mSessionId = createSessionId();
        // The timestamp is stored in seconds, unlike mRecordTimestamp, which is stored in
        // milliseconds.
        mTimestamp = System.currentTimeMillis() / 1000;
        mRecordTimestamp = System.currentTimeMillis();
    }

    /**
     * 当前会话暂停时调用，记录当前时间
     */
    public void onSessionPause() {
        // Milliseconds; until the first pause it holds the creation time.
        mRecordTimestamp = System.currentTimeMillis();
    }

    /**
     * 查看当前会话会话是否结束
     *
     * @param limit 时间限制
     * @return true 结束，false 进行中
     */
    public boolean isSessionExpired(long limit) {
        // The limit is in milliseconds; for example, a mark at 10000, a limit of 30000 and a check
        // at 45000 give 35000 > 30000, so the session is expired, while an elapsed time exactly
        // equal to the limit is not.
        return System.currentTimeMillis() - mRecordTimestamp > limit;
    }

    private String createSessionId() {
        String udid = mDeviceInfo.udid;
        // The millisecond value is concatenated with the udid as text, so two sessions created in
        // the same millisecond on one device get the same ID.
        return StringUtil.md5(System.currentTimeMillis() + udid);
    }

    public String getSessionId() {
        return mSessionId;
    }

    public String getUserId() {
        return mDeviceInfo.userId;
    }

    public Map<String, String> getSessionMap() {
        Map<String, String> sessionMap = new HashMap<>();

        sessionMap.put("udId", mDeviceInfo.udid);
        sessionMap.put("SessionID", mSessionId);
        sessionMap.put("UserID", mDeviceInfo.userId);

        sessionMap.put("Device", mDeviceInfo.device);
        sessionMap.put("OSSystem", mDeviceInfo.osSystem);
        sessionMap.put("OSVersion", mDeviceInfo.osVersion);
        sessionMap.put("DeviceInfo", mDeviceInfo.deviceInfo);
        sessionMap.put("Mac", mDeviceInfo.mac);
        sessionMap.put("SDK", mDeviceInfo.sdkVersion);
        sessionMap.put("Carrier", mDeviceInfo.carrier);
        sessionMap.put("NetworkOperator", mDeviceInfo.networkOperator);

        sessionMap.put("Resolution", mDeviceInfo.resolution);
        sessionMap.put("Density", mDeviceInfo.density);
        sessionMap.put("IP", mDeviceInfo.ip);
        sessionMap.put("Long", mDeviceInfo.lon);
        sessionMap.put("Lat", mDeviceInfo.lat);

        sessionMap.put("AppName", mDeviceInfo.appName);
        sessionMap.put("AppVersion", mDeviceInfo.appVersion);
        sessionMap.put("AppChannel", mDeviceInfo.appChannel);
        // The timestamp is the only value converted here, since every map value must be a String.
        sessionMap.put("Timestamp", String.valueOf(mTimestamp));

        sessionMap.put("Build", mDeviceInfo.build);
        return sessionMap;
    }

    public String getSessionJson() {
        JSONObject jsonObject = new JSONObject(getSessionMap());
        String sessionJson = jsonObject.toString();
        return sessionJson;
    }
}
