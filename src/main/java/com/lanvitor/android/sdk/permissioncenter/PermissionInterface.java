package com.lanvitor.android.sdk.permissioncenter;

import java.util.Map;

/**
 * 权限中心接口：按资源名查询当前用户的权限。
 */
public interface PermissionInterface {
    boolean hasPermission(String resource);

    /**
     * Every held permission maps to 1.
     */
    Map<String, Integer> getPermissions();
}
