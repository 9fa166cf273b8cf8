/*
 * Process-wide singleton that holds the logged-in user, token, spm data, device ids and last
 * location. It persists them in two Spf stores, "User" and "App", and stores objects as JSON using
 * a shared Gson. User and spm objects are cached in fields after the first read or write. The Spf
 * stores are created while the singleton is built during class initialisation, so Sdk host info
 * must be ready before first access. getLocation reads the context set through setContext.
 */
package com.lanvitor.jupiter.sdk.appsession;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.lanvitor.android.router.core.Callback;
import com.lanvitor.android.router.core.IntellijCall;
import com.lanvitor.android.sdk.sdkbase.Sdk;
import com.lanvitor.android.utils.GlobalPool;
import com.lanvitor.jupiter.sdk.appsession.dao.LocationDAO;
import com.lanvitor.jupiter.sdk.appsession.dao.SpmDAO;
import com.lanvitor.jupiter.sdk.appsession.dao.UserDAO;
import com.lanvitor.jupiter.sdk.utils.Spf;

import java.util.Map;

public class AppSession {

    public static final String SPF_FILE_USER = "User";
    public static final String SPF_FILE_APP = "App";

    private static final String SPF_USER = "user";
    private static final String SPF_TOKEN = "token";
    private static final String SPF_SPM = "spm";
    private static final String SPF_DEVICE_ID = "appsession_device_id";
    private static final String SPF_UDID = "appsession_udid";
    private static final String SPF_LOCATION = "location";

    /**
     * Eager instance: the field initializers below, including the Sdk.getHostInfo() calls, run
     * when the class is first used.
     */
    private static final AppSession INSTANCE = new AppSession();

    /**
     * Used only by getLocation; it stays null until setContext is called.
     */
    private Context context;

    public static AppSession getInstance() {
        return INSTANCE;
    }

    private AppSession() {
    }

    private final Gson mGson = GlobalPool.defaultGroup().get(Gson.class);
    private UserDAO mUser;
    private SpmDAO mSpm;
    private final Spf mSpfUser = new Spf(Sdk.getHostInfo().getApplication(), SPF_FILE_USER);
    private final Spf mSpfApp  = new Spf(Sdk.getHostInfo().getApplication(), SPF_FILE_APP);

    public void  setContext(Context context){
        this.context = context;
    }

    public Spf getSpfUser() {
        return mSpfUser;
    }

    public Spf getSpfApp() {
        return mSpfApp;
    }

    /**
     * 设置登陆用户
     */
    public void putUser(UserDAO userDAO) {
        // The cache is updated before the stores are written. Passing null stores the JSON text
        // "null" and an empty token, which is how logout clears the session.
        mUser = userDAO;

        mSpfUser.put(SPF_USER, mGson.toJson(userDAO));

        String token = userDAO == null ? "" : userDAO.getToken();
        putToken(token);
    }

    /**
     * 获取登陆用户
     */
    public UserDAO getUser() {
        if (mUser == null) {
            // Stored text of "" or "null" gives null from Gson, so a fresh UserDAO is used. As a
            // result, getUser never returns null.
            mUser = mGson.fromJson(mSpfUser.get(SPF_USER, ""), UserDAO.class);
            if (mUser == null) {
                mUser = new UserDAO();
            }
        }

        return mUser;
    }

    /**
     * 设置spm
     */
    public void putSpm(final SpmDAO spmDAO) {
        mSpm = spmDAO;

        mSpfApp.put(SPF_SPM, mGson.toJson(spmDAO));
    }

    /**
     * 获取spm
     */
    public SpmDAO getSpm() {
        if (mSpm == null) {
            mSpm = mGson.fromJson(mSpfApp.get(SPF_SPM, ""), SpmDAO.class);
            if (mSpm == null) {
                mSpm = new SpmDAO();
            }
        }

        return mSpm;
    }

    /**
     * 判断是否有默认spm
     */
    public boolean hasDefaultSpm() {
        // Tests for the key in storage, not the cache, so a value written by putSpm(null) still
        // counts as present.
        return mSpfApp.contains(SPF_SPM);
    }

    /**
     * 设置设备Id
     */
    public void putDeviceId(final String deviceId) {
        mSpfApp.put(SPF_DEVICE_ID, deviceId);
    }

    /**
     * 获取设备Id
     */
    public String getDeviceId() {
        return mSpfApp.get(SPF_DEVICE_ID, "");
    }

    /**
     * 设置UDID
     */
    public void putUDID(final String udid) {
        mSpfApp.put(SPF_UDID, udid);
    }

    /**
     * 获取UDID
     */
    public String getUDID() {
        return mSpfApp.get(SPF_UDID, "");
    }

    public void putLocation(LocationDAO locationDAO){
        mSpfApp.put(SPF_LOCATION,mGson.toJson(locationDAO));
    }

    public LocationDAO getLocation() {
        // Returned right away; the callback below fills this same object.
        final LocationDAO locationDAO = new LocationDAO();

        // 由 getGPS 回调填充位置信息
        IntellijCall.create("getGPS", "last").call(context, new Callback() {
            @Override
            public void onResult(Map<String, Object> form) {
                final String locationType = (String) form.get("locationType");
                if (TextUtils.equals("last", locationType)) {
                    String city = (String) form.get("city");
                    // Drops the trailing 市, so "杭州市" becomes "杭州".
                    if (!TextUtils.isEmpty(city) && city.endsWith("市")) {
                        city = city.substring(0, city.length() - 1);
                    }
                    final String province = (String) form.get("state");
                    // These casts expect Double values in the form; they are unboxed to double.
                    final double lng = (double) form.get("longitude");
                    final double lat = (double) form.get("latitude");
                    final String address = (String) form.get("district");

                    // Nothing is written unless a city is present, leaving the object empty.
                    if (!TextUtils.isEmpty(city)) {
                        locationDAO.setCityName(city);
                        locationDAO.setProvinceName(province);
                        locationDAO.setLat(lat);
                        locationDAO.setLnt(lng);
                        locationDAO.setAreaName(address);
                        locationDAO.setDate(System.currentTimeMillis());
                    }
                }
            }
        });

        return locationDAO;
    }

    /**
     * 登出，会删除用户信息
     */
    public void logout() {
        // Clears the cached user, the stored user JSON and the token in a single call.
        putUser(null);
    }

    @Deprecated
    public void clear() {
        logout();
    }

    public String getToken() {
        return mSpfUser.get(SPF_TOKEN, "");
    }

    /* 存储 Token */
    public void putToken(final String token) {
        mSpfUser.put(SPF_TOKEN, token);
    }

    /**
     * 跳转到登录页
     */
    public void toLogin(Context context) {
        // Uses the context passed in as a parameter, not the stored context field.
        IntellijCall.create("loginDispatch", "open").call(context);
    }
}
