/*
 * Describes an object that builds a permission set from raw user permissions, exposes that set,
 * and can discard it. It is registered by key.
 */
package com.lanvitor.fengche.sdk.userlibrary;

import com.lanvitor.android.sdk.permissioncenter.PermissionInterface;

import java.util.Set;

public interface IPermissionHolder<T extends IUserPermissions> extends IKeyGen,PermissionInterface {
    void generatorUserPermissions(T rawPermission);

    Set<String> getPermissionArray();

    void clearOldPermissionResource();
}
