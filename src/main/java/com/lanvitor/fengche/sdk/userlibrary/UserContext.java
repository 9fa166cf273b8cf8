/*
 * Registry contract for user-environment and permission-holder implementations, with chainable
 * registration and lookup by string key.
 */
package com.lanvitor.fengche.sdk.userlibrary;

public interface UserContext<K, V extends IUserPermissions> {
    UserContext<K, V> registerUserEnv(IUserEnv<K> imp);

    UserContext<K, V> registerPermissionHolder(IPermissionHolder<V> imp);

    IUserEnv<K> getUserIMP(String key);

    IPermissionHolder<V> getPermissionIMP(String key);
}
