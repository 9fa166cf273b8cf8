package com.lanvitor.apps.destiny.utils;

/**
 * 路由字符串工具，与 jupiter 的 RouterUtil 相同（getRouter 等静态方法）。
 */
public class RouterUtil extends com.lanvitor.jupiter.sdk.utils.RouterUtil {
}
