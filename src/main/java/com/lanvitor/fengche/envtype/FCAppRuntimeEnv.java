/*
 * Keeps one process-wide string map of host and user environment values and mirrors a fixed set of
 * its keys into the DfcUserEnv singleton. Every writer goes through putInfoToHolder: bulk config
 * maps, single pairs and a logged-in User's fields. Every removal goes through
 * removeInfoFromHolder. Both of these rewrite every mirrored DfcUserEnv field from the map
 * afterwards. getENV and getStandardEnv hand out the same instance, so general keys and "sc" user
 * keys share one namespace and either interface reads what the other wrote. Loading the class also
 * registers user and permission holders with UserContextImp.
 */
package com.lanvitor.fengche.envtype;

import android.text.TextUtils;

import androidx.collection.ArrayMap;

import com.lanvitor.fengche.model.login.DfcUserEnv;
import com.lanvitor.fengche.model.login.User;
import com.lanvitor.fengche.sdk.userlibrary.UserContextImp;

import java.util.Map;

/**
 * 规范约定腱鞘的宿主环境,后期如果有需要,可以进行扩展的
 * 蜂车安卓基线的环境上下文
 *
 */
public class FCAppRuntimeEnv implements IFCAppEnv, IFCStandardEnv {
    /**
     * This is the single backing store read by both getEnvValue and getScEnvValueOf. A later put
     * for the same key overwrites the earlier value.
     */
    private final ArrayMap<String, String> fEnvMap = new ArrayMap<String, String>();

    /* 单例类型 */
    private FCAppRuntimeEnv() {
    }


    static {
        // This runs during class initialization, before INSTANCE below is assigned, because static
        // initializers run in textual order. The holder getInstance calls here must not reach
        // getENV or getStandardEnv, which would still return null at that point.
        UserContextImp.<User, User>getInstance().registerUserEnv(UserHolderIMP.getInstance())
                .registerPermissionHolder(PermissionHolderIMP.getInstance());
        UserContextImp.<DfcUserEnv, User>getInstance().registerUserEnv(UserDfcHolderIMP.getInstance());
    }

    /**
     * This is the only instance. getENV and getStandardEnv return it through two different
     * interfaces.
     */
    private final static FCAppRuntimeEnv INSTANCE = new FCAppRuntimeEnv();

    public static IFCAppEnv getENV() {
        return INSTANCE;
    }

    public static IFCStandardEnv getStandardEnv() {
        return INSTANCE;
    }

    /**
     * Copies every config entry and then records the detected device model under "deviceInfo", so
     * any "deviceInfo" key passed in configMap is overwritten.
     */
    @Override
    public void initCompileEnv(Map<String, String> configMap) {
        for (Map.Entry<String, String> entry : configMap.entrySet()) {
            putInfoToHolder(entry.getKey(), entry.getValue());
        }
        putInfoToHolder("deviceInfo", FCEnvUtils.getDeviceModelName());
    }

    /**
     * This is the same merge as addEnv: keys present in configMap overwrite existing ones, absent
     * keys are kept, and nothing is removed.
     */
    @Override
    public void updateRuntimeEnvAfterLogin(Map<String, String> configMap) {
        for (Map.Entry<String, String> entry : configMap.entrySet()) {
            putInfoToHolder(entry.getKey(), entry.getValue());
        }
    }

    @Override
    public void addEnv(Map<String, String> configMap) {
        for (Map.Entry<String, String> entry : configMap.entrySet()) {
            putInfoToHolder(entry.getKey(), entry.getValue());
        }
    }

    @Override
    public void addEnv(String key, String value) {
        putInfoToHolder(key, value);
    }

    @Override
    public String getEnvValue(String key) {
        return fEnvMap.get(key);
    }

    /**
     * Returns true only when "isAppDebug" holds exactly "1". A missing key gives null, which
     * TextUtils.equals treats as unequal, and a value such as "true" also gives false.
     */
    @Override
    public boolean isEnvDebugger() {
        return TextUtils.equals(fEnvMap.get("isAppDebug"), "1")? true : false;
    }


    /**
     * Removes the fifteen sc user keys that addScStandardInfoOfScUser writes. Each removal
     * re-syncs DfcUserEnv, so its sc fields receive null while app fields such as versionName keep
     * their values.
     */
    @Override
    public void clearScStandardUserInfo() {
        removeInfoFromHolder("scUserPhone");
        removeInfoFromHolder("scUserId");
        removeInfoFromHolder("scNickName");
        removeInfoFromHolder("scUserToken");
        removeInfoFromHolder("scShopCode");
        removeInfoFromHolder("scShopName");
        removeInfoFromHolder("scIid");
        removeInfoFromHolder("scCityCode");
        removeInfoFromHolder("scCityName");
        removeInfoFromHolder("scProvinceCode");
        removeInfoFromHolder("scProvinceName");
        removeInfoFromHolder("scIdCardNum");
        removeInfoFromHolder("scRealName");
        removeInfoFromHolder("scSign");
        removeInfoFromHolder("scStoreType");
    }

    //    * "scUserPhone", : 当前用户登陆手机号                -> login_account
    //    * "scUserId" : 当前用户ID                         -> id
    //    * "scNickName" 当前用户昵称（C端）                  -> nick_name
    //    * "scUserToken" 当前用户Token                     -> token
    //    * "scShopCode" 当前用户所在的商铺ID                -> store_code
    //    * "scShopName" 当前用户所在的商铺名称              -> store_name
    //    * "scIid" 当前用户所在的商铺IID                    -> iid
    //    * "scCityCode" 当前用户所在城市代码                 -> citycode
    //    * "scCityName" 当前用户所在城市名称                 -> location
    //    * "scProvinceCode" 当前用户所在省份代码              ->province_code
    //    * "scProvinceName" 当前用户所在省份名称              -> location
    //    * "scIdCardNum" 当前用户身份证号                   -> id_card_num
    //    * "scRealName" 当前用户真实姓名                    ->  real_name
    //    * "scSign" 当前用户加密身份信息                     ->  sc_sign
    //    * "scStoreType" 当前用户所属于商铺商家类型           ->  store_type


    @Override
    public void addScStandardInfoOfScUser(User user) {
        /*这个方法根据用户登陆后的数据完成对于环境数据的注入*/
        putInfoToHolder("scUserPhone", user.getLoginName());
        // Each of these fifteen puts triggers a full DfcUserEnv resync. The user must be non-null
        // because its getters are called directly.
        putInfoToHolder("scUserId", user.getId());
        putInfoToHolder("scNickName", user.getNickName());
        putInfoToHolder("scUserToken", user.getToken());

        putInfoToHolder("scShopCode", user.getStore());
        putInfoToHolder("scShopName", user.getStoreName());
        // String.valueOf turns iid into text, so a numeric iid of 42 is stored as "42". For an
        // object reference that is null, the stored text is "null".
        putInfoToHolder("scIid", String.valueOf(user.getIid()));

        putInfoToHolder("scCityCode", user.getCityCode());
        // City and province both come from the same location string, which FCEnvUtils splits on
        // spaces. "Zhejiang Hangzhou" stores "Hangzhou" here and "Zhejiang" as the province name
        // below. A location with no space stores "" for both.
        putInfoToHolder("scCityName", FCEnvUtils.getCityNameByLocation(user.getLocation()));

        putInfoToHolder("scProvinceCode", user.getProvinceCode());
        putInfoToHolder("scProvinceName", FCEnvUtils.getProvinceNameByLocation(user.getLocation()));

        putInfoToHolder("scIdCardNum", user.getIdCardNum());
        putInfoToHolder("scRealName", user.getRealName());
        putInfoToHolder("scSign", String.valueOf(user.getScSign()));
        putInfoToHolder("scStoreType", String.valueOf(user.getStoreType()));
    }

    @Override
    public void addScStandardInfoOfEnv(String key, String value) {
        putInfoToHolder(key, value);
    }

    /**
     * Reads the same map as getEnvValue. The sc prefix is only a key naming convention, not a
     * separate store.
     */
    @Override
    public String getScEnvValueOf(String key) {
        return fEnvMap.get(key);
    }

    /**
     * Every write funnels through here so that DfcUserEnv never lags behind the map. The cost is a
     * rewrite of all twenty-two DfcUserEnv fields for each single put.
     */
    private void putInfoToHolder(String key, String value) {
        fEnvMap.put(key, value);
        updateDfcUserModel();
    }

    private void removeInfoFromHolder(String key) {
        fEnvMap.remove(key);
        updateDfcUserModel();
    }

    /**
     * Overwrites the DfcUserEnv singleton from the map. Keys that were never set pass null to
     * their setter, so the fields follow the map's current content instead of merging with older
     * values.
     */
    private void updateDfcUserModel() {
        DfcUserEnv instance = DfcUserEnv.getINSTANCE();

        instance.setScUserPhone(getScEnvValueOf("scUserPhone"));
        instance.setScUserId(getScEnvValueOf("scUserId"));
        instance.setScNickName(getScEnvValueOf("scNickName"));
        instance.setScUserToken(getScEnvValueOf("scUserToken"));

        instance.setScShopCode(getScEnvValueOf("scShopCode"));
        instance.setScShopName(getScEnvValueOf("scShopName"));
        instance.setScIid(getScEnvValueOf("scIid"));

        instance.setScIdCardNum(getScEnvValueOf("scIdCardNum"));

        instance.setScCityCode(getScEnvValueOf("scCityCode"));
        instance.setScCityName(getScEnvValueOf("scCityName"));
        instance.setScProvinceCode(getScEnvValueOf("scProvinceCode"));
        instance.setScProvinceName(getScEnvValueOf("scProvinceName"));

        instance.setScRealName(getScEnvValueOf("scRealName"));
        instance.setScSign(getScEnvValueOf("scSign"));
        instance.setScStoreType(getScEnvValueOf("scStoreType"));

        // Some app-level fields use key spellings that differ from their setters: "appSchema"
        // feeds setAppScheme, "buildType" feeds setEnv and "jPushId" feeds setJpushId. Renaming a
        // map key therefore makes these setters receive null.
        instance.setVersionName(getEnvValue("versionName"));
        instance.setAppName(getEnvValue("appName"));
        instance.setAppScheme(getEnvValue("appSchema"));

        instance.setEnv(getEnvValue("buildType"));
        instance.setJpushId(getEnvValue("jPushId"));
        instance.setJpushPkgName(getEnvValue("jPushPkgName"));
        instance.setDeviceInfo(getEnvValue("deviceInfo"));
    }
}
