/*
 * Keeps the app's saved settings in two Spf stores built on the host Application. The User store
 * holds the user and its token, and the App store holds the spm record, device id, UDID, location
 * and two flags. Objects are saved as Gson JSON strings and parsed back on read. The user and spm
 * values are cached in fields after the first read or write, while location is parsed again on
 * every call.
 */
package com.lanvitor.apps.brace.sdk.bracespf;

import com.google.gson.Gson;
import com.lanvitor.android.sdk.sdkbase.Sdk;
import com.lanvitor.android.utils.GlobalPool;
import com.lanvitor.apps.brace.sdk.bracespf.dao.LocationDAO;
import com.lanvitor.apps.brace.sdk.bracespf.dao.SpmDAO;
import com.lanvitor.apps.destiny.utils.Spf;
import com.lanvitor.fengche.model.login.User;

/**
 * Spf文件
 */
public class BraceSpf {
    public static final String SPF_FILE_APP = "App";
    public static final String SPF_FILE_USER = "User";
    private static final String SPF_SPM = "spm";
    private static final String SPF_TOKEN = "token";
    private static final String SPF_USER = "user";
    private static final String SPF_LOCATION = "location";
    private static final String SPF_ISCHECKED_PRIVACY = "is_checked_privacy";
    private static final String SPF_DEVICE_ID = "appsession_device_id";
    private static final String SPF_UDID = "appsession_udid";
    private static final String SPF_IS_STAIR = "is_stair";
    /**
     * Created when the class is first used, so the SDK host info must already supply the
     * Application by then.
     */
    private static BraceSpf INSTANCE = new BraceSpf();
    /**
     * Filled by putUser or lazily by getUser; writes made straight through getSpfUser do not
     * update this cache.
     */
    private User mUser;
    private Gson mGson;
    private Spf mSpfUser;
    private Spf mSpfApp;
    private SpmDAO mSpm;

    private BraceSpf() {
        mGson = GlobalPool.defaultGroup().get(Gson.class);
        mSpfUser = new Spf(Sdk.getHostInfo().getApplication(), SPF_FILE_USER);
        mSpfApp = new Spf(Sdk.getHostInfo().getApplication(), SPF_FILE_APP);
    }

    public static BraceSpf getInstance() {
        return INSTANCE;
    }

    public Spf getSpfUser() {
        return mSpfUser;
    }

    public Spf getSpfApp() {
        return mSpfApp;
    }

    public void putUser(User user) {
        mUser = user;
        // Gson writes a null user as the JSON text null, which getUser later reads back as null
        // and replaces with an empty User.
        mSpfUser.put(SPF_USER, mGson.toJson(user));
        // Keeps the token in step with the user; a null user sets it to an empty string.
        putToken(user == null ? "" : user.getToken());
    }

    public User getUser() {
        // A cached user that reports isNil is handled like no cache and reloaded from storage.
        if (mUser == null || mUser.isNil()) {
            mUser = mGson.fromJson(mSpfUser.get(SPF_USER, ""), User.class);
            if (mUser == null) {
                mUser = new User();
            }
        }
        return mUser;
    }

    public void putSpm(SpmDAO value) {
        mSpm = value;
        mSpfApp.put(SPF_SPM, mGson.toJson(value));
    }

    public SpmDAO getSpm() {
        // Unlike getUser, a non-null cached SpmDAO is returned as is and never reloaded.
        if (mSpm == null) {
            mSpm = mGson.fromJson(mSpfApp.get(SPF_SPM, ""), SpmDAO.class);
            if (mSpm == null) {
                mSpm = new SpmDAO();
            }
        }

        return mSpm;
    }

    public void putDeviceId(String deviceId) {
        mSpfApp.put(SPF_DEVICE_ID, deviceId);
    }

    public String getDeviceId() {
        return mSpfApp.get(SPF_DEVICE_ID, "");
    }

    public void putUDID(String udid) {
        mSpfApp.put(SPF_UDID, udid);
    }

    public String getUDID() {
        return mSpfApp.get(SPF_UDID, "");
    }

    public void putLocation(LocationDAO location) {
        mSpfApp.put(SPF_LOCATION, mGson.toJson(location));
    }

    public boolean isStair(){
        return mSpfApp.get(SPF_IS_STAIR,false);
    }

    public void putIsStair(boolean isStair){
        mSpfApp.put(SPF_IS_STAIR,isStair);
    }

    public boolean isPrivacyCheked(){
        return mSpfApp.get(SPF_ISCHECKED_PRIVACY,false);
    }

    public void putIsPrivacyChecked(boolean isChecked){
        mSpfApp.put(SPF_ISCHECKED_PRIVACY,isChecked);
    }

    public LocationDAO getLocation() {
        // Each call parses the stored JSON again and falls back to a fresh empty LocationDAO when
        // the result is null.
        LocationDAO l = mGson.fromJson(mSpfApp.get(SPF_LOCATION, ""), LocationDAO.class);
        if (l == null) {
            l = new LocationDAO();
        }
        return l;
    }

    @Deprecated
    public void clear() {
        logout();
    }

    public void logout() {
        // Clears the user and, through putUser, the token; the App store, including device id and
        // flags, is left as it is.
        putUser(null);
    }

    public String getToken() {
        return mSpfUser.get(SPF_TOKEN, "");
    }

    public void putToken(String token) {
        mSpfUser.put(SPF_TOKEN, token);
    }


}
