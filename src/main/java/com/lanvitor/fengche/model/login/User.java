/*
 * Holds a logged-in user as a bean whose JSON names come from the SerializedName annotations. An
 * empty id marks the logged-out user, and the permission list feeds getRawUserPermission. Several
 * fields, such as store, location and scSign, have getters but no setters here.
 */
package com.lanvitor.fengche.model.login;

import android.text.TextUtils;

import androidx.collection.ArraySet;

import com.google.gson.annotations.SerializedName;
import com.lanvitor.fengche.sdk.userlibrary.IUserPermissions;

import java.util.ArrayList;
import java.util.List;

/**
 * 登录用户（Gson bean，BraceSpf 存于 "User" 的 "user"）。字段名与 FCAppRuntimeEnv 注释中的接口字段一致。
 */
public class User implements IUserPermissions {
    private String token;
    private String id;
    /**
     * Boxed Long, so a user without iid holds null rather than 0.
     */
    private Long iid;
    @SerializedName("login_account")
    private String loginName;
    @SerializedName("nick_name")
    private String nickName;
    @SerializedName("potrait_url")
    private String potraitUrl;
    @SerializedName("store_code")
    private String store;
    @SerializedName("store_name")
    private String storeName;
    /**
     * Boxed, so a missing store type stays null, and unboxing it into an int would throw.
     */
    @SerializedName("store_type")
    private Integer storeType;
    @SerializedName("citycode")
    private String cityCode;
    @SerializedName("province_code")
    private String provinceCode;
    /** Province and city separated by a space, e.g. "浙江 杭州". */
    private String location;
    @SerializedName("id_card_num")
    private String idCardNum;
    @SerializedName("real_name")
    private String realName;
    @SerializedName("sc_sign")
    private String scSign;
    /** Permission payloads; the app keeps one JSON object here. */
    private List<String> resources = new ArrayList<>();

    /**
     * A user without an id is the empty (logged-out) user.
     */
    public boolean isNil() {
        // TextUtils.isEmpty treats both null and "" as empty, so either one makes the user nil.
        return TextUtils.isEmpty(id);
    }

    @Override
    public ArraySet<String> getRawUserPermission() {
        // Builds a new set on each call, so duplicate payloads collapse into one and changes to
        // the set never reach the list.
        return new ArraySet<>(getResources());
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Long getIid() {
        return iid;
    }

    public void setIid(Long iid) {
        this.iid = iid;
    }

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getPotraitUrl() {
        return potraitUrl;
    }

    public void setPotraitUrl(String potraitUrl) {
        this.potraitUrl = potraitUrl;
    }

    public String getStore() {
        return store;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public Integer getStoreType() {
        return storeType;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getProvinceCode() {
        return provinceCode;
    }

    public String getLocation() {
        return location;
    }

    public String getIdCardNum() {
        return idCardNum;
    }

    public String getRealName() {
        return realName;
    }

    public String getScSign() {
        return scSign;
    }

    /**
     * Never null: a stored user without the field gets an empty list.
     */
    public List<String> getResources() {
        // Replaces a null list on first read, so callers and getRawUserPermission need no null
        // check.
        if (resources == null) {
            resources = new ArrayList<>();
        }
        return resources;
    }

    public void setResources(List<String> resources) {
        // Accepts null: after setResources(null), getResources().size() gives 0 because the list
        // is swapped for an empty one.
        this.resources = resources;
    }
}
