package com.lanvitor.android.sdk.usercenter;

/**
 * 用户中心对宿主用户信息的标记接口，由各业务的用户环境实现（如DfcUserEnv）。
 */
public interface UserInterface {
}
