/*
 * Builds the parameter map handed to React Native. It adds the current User's login fields when a
 * user is present, then app values read from FCAppRuntimeEnv and the host environment code from
 * HostEnvContext. Each call reads the current state.
 */
package com.lanvitor.fengche.envtype;

import android.text.TextUtils;

import androidx.collection.ArrayMap;

import com.lanvitor.fengche.model.login.User;
import com.lanvitor.fengche.sdk.userlibrary.UserContext;
import com.lanvitor.fengche.sdk.userlibrary.UserContextImp;

import java.util.Map;

public class FCEnvHolder {

    /**
     * Returns a new stateless object on each call.
     */
    public static FCEnvHolder getInstance() {
        return new FCEnvHolder();
    }

    /**
     * 构造RN的规划params
     *
     * @return 封装好的系统参数
     */
    public Map<String, Object> makeRNConfigModule() {
        Map<String, Object> model = new ArrayMap<String, Object>();

        UserContext user = UserContextImp.getInstance();
        // User fields are added only when a UserHolderIMP holder is registered under its simple
        // class name and its User is not nil. Otherwise the five user keys are absent rather than
        // null.
        if (user.getUserIMP(UserHolderIMP.class.getSimpleName()) != null
                && !((User) user.getUserIMP(UserHolderIMP.class.getSimpleName()).getUserExt()).isNil()) {
            User userExt = (User) user.getUserIMP(UserHolderIMP.class.getSimpleName()).getUserExt();
            model.put("userToken", userExt.getToken());
            model.put("loginAccount", userExt.getLoginName());
            model.put("id", userExt.getId());
            model.put("iid", userExt.getIid());
            model.put("shopCode", userExt.getStore());
        }

        model.put("primaryColor", FCAppRuntimeEnv.getENV().getEnvValue("primaryColor"));
        model.put("appVersion", FCAppRuntimeEnv.getENV().getEnvValue("versionName"));
        model.put("appName", FCAppRuntimeEnv.getENV().getEnvValue("appName"));
        model.put("appScheme", FCAppRuntimeEnv.getENV().getEnvValue("appSchema"));
        // Stores an int code, not the environment name: 1 for online, 2 for prepub and 0 for
        // anything else.
        model.put("env", HostEnvContext.getInstance().getHostEnvType());
        // Gives 1 only when channelName is exactly "dfc". A missing channelName gives 0.
        model.put("APP_VIN_SUPPORT", TextUtils.equals(FCAppRuntimeEnv.getENV().getEnvValue("channelName"), "dfc") ? 1 : 0);
        return model;
    }
}
