/*
 * Clears, fills from a User or from single entries, and reads back user environment values kept
 * under string keys.
 */
package com.lanvitor.fengche.envtype;

import com.lanvitor.fengche.model.login.User;

/**
 * 标准化的用户环境数据（"sc"开头的key）。
 */
public interface IFCStandardEnv {
    void clearScStandardUserInfo();

    void addScStandardInfoOfScUser(User user);

    void addScStandardInfoOfEnv(String key, String value);

    String getScEnvValueOf(String key);
}
