/*
 * Holds the current user's session, store and app details as one shared mutable object that the
 * user-center SDK sees through UserInterface. Every field is a String that starts as null and
 * changes only through its own setter, which stores the argument as given with no check or
 * synchronization. Each getter returns whatever reference was stored last. Code that reads and
 * writes through getINSTANCE works on the same object, so a value set in one place is visible to
 * every later reader of that instance.
 */
package com.lanvitor.fengche.model.login;

import com.lanvitor.android.sdk.usercenter.UserInterface;

/**
 * 用户的环境变量
 */
public class DfcUserEnv implements UserInterface {

    /**
     * Created once when the class loads and never reassigned in this class. The implicit public
     * constructor can still create separate instances, and those are not shared.
     */
    private static volatile DfcUserEnv INSTANCE = new DfcUserEnv();

    /**
     * Never returns null, because the field is set when the class loads.
     */
    public static DfcUserEnv getINSTANCE() {
        return INSTANCE;
    }

    /**
     * These identity and session fields stay null until something sets them, so any reader has to
     * handle null.
     */
    private String scUserPhone; // userphone
    private String scUserId; // userid
    private String scNickName; // nickname
    private String scUserToken; // token
    /**
     * The store and location fields are set independently of each other. A code can therefore be
     * present while its matching name is still null.
     */
    private String scShopCode; // shopcode
    private String scShopName; // 门店名称
    private String scIid; // 门店ID
    private String scIdCardNum;
    private String scCityCode;
    private String scCityName;
    private String scProvinceCode;
    private String scProvinceName;
    private String scRealName;
    private String scSign;
    private String scStoreType;
    /**
     * The app and device fields live in the same instance as the user fields, so one object
     * carries both kinds of data.
     */
    private String versionName;
    private String appName;
    private String appScheme;
    private String env;
    private String jpushId;
    private String jpushPkgName;
    private String deviceInfo;

    public String getScUserPhone() {
        return scUserPhone;
    }

    /**
     * Like every setter here, this overwrites the previous value, and passing null clears it.
     */
    public void setScUserPhone(String scUserPhone) {
        this.scUserPhone = scUserPhone;
    }

    public String getScUserId() {
        return scUserId;
    }

    public void setScUserId(String scUserId) {
        this.scUserId = scUserId;
    }

    public String getScNickName() {
        return scNickName;
    }

    public void setScNickName(String scNickName) {
        this.scNickName = scNickName;
    }

    public String getScUserToken() {
        return scUserToken;
    }

    public void setScUserToken(String scUserToken) {
        this.scUserToken = scUserToken;
    }

    public String getScShopCode() {
        return scShopCode;
    }

    public void setScShopCode(String scShopCode) {
        this.scShopCode = scShopCode;
    }

    public String getScShopName() {
        return scShopName;
    }

    public void setScShopName(String scShopName) {
        this.scShopName = scShopName;
    }

    public String getScIid() {
        return scIid;
    }

    public void setScIid(String scIid) {
        this.scIid = scIid;
    }

    public String getScIdCardNum() {
        return scIdCardNum;
    }

    public void setScIdCardNum(String scIdCardNum) {
        this.scIdCardNum = scIdCardNum;
    }

    public String getScCityCode() {
        return scCityCode;
    }

    public void setScCityCode(String scCityCode) {
        this.scCityCode = scCityCode;
    }

    public String getScCityName() {
        return scCityName;
    }

    public void setScCityName(String scCityName) {
        this.scCityName = scCityName;
    }

    public String getScProvinceCode() {
        return scProvinceCode;
    }

    public void setScProvinceCode(String scProvinceCode) {
        this.scProvinceCode = scProvinceCode;
    }

    public String getScProvinceName() {
        return scProvinceName;
    }

    public void setScProvinceName(String scProvinceName) {
        this.scProvinceName = scProvinceName;
    }

    public String getScRealName() {
        return scRealName;
    }

    public void setScRealName(String scRealName) {
        this.scRealName = scRealName;
    }

    public String getScSign() {
        return scSign;
    }

    public void setScSign(String scSign) {
        this.scSign = scSign;
    }

    public String getScStoreType() {
        return scStoreType;
    }

    public void setScStoreType(String scStoreType) {
        this.scStoreType = scStoreType;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getAppScheme() {
        return appScheme;
    }

    public void setAppScheme(String appScheme) {
        this.appScheme = appScheme;
    }

    public String getEnv() {
        return env;
    }

    public void setEnv(String env) {
        this.env = env;
    }

    public String getJpushId() {
        return jpushId;
    }

    public void setJpushId(String jpushId) {
        this.jpushId = jpushId;
    }

    public String getJpushPkgName() {
        return jpushPkgName;
    }

    public void setJpushPkgName(String jpushPkgName) {
        this.jpushPkgName = jpushPkgName;
    }

    public String getDeviceInfo() {
        return deviceInfo;
    }

    public void setDeviceInfo(String deviceInfo) {
        this.deviceInfo = deviceInfo;
    }
}
