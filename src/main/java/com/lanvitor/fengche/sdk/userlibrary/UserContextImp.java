/*
 * Process-wide registry that keeps user-environment and permission-holder implementations in one
 * map, keyed by each object's keyOfIMP value. Registration returns the registry, so calls can be
 * chained. Lookups return null when the key is absent or maps to the other kind of object. Both
 * kinds share the map, so registering any object whose key matches an existing entry replaces that
 * entry.
 */
package com.lanvitor.fengche.sdk.userlibrary;

import androidx.collection.ArrayMap;

public class UserContextImp<K, V extends IUserPermissions> implements UserContext<K, V> {

    private static final UserContextImp INSTANCE = new UserContextImp();
    private UserContextImp() {
    }

    public static <K, V extends IUserPermissions> UserContextImp<K, V> getInstance() {
        return INSTANCE;
    }

    private final ArrayMap<String, Object> INSTANCE_HOLDER = new ArrayMap<>();


    @Override
    public UserContext<K, V> registerUserEnv(IUserEnv<K> env) {
        INSTANCE_HOLDER.put(env.keyOfIMP(), env);
        return this;
    }

    @Override
    public UserContext<K, V> registerPermissionHolder(IPermissionHolder<V> imp) {
        INSTANCE_HOLDER.put(imp.keyOfIMP(), imp);
        return this;
    }

    @Override
    public IUserEnv<K> getUserIMP(String key) {
        // If the key belongs to a permission holder, the instanceof test fails and this returns
        // null rather than throwing ClassCastException.
        return INSTANCE_HOLDER.containsKey(key) && (INSTANCE_HOLDER.get(key) instanceof IUserEnv) ? (IUserEnv) INSTANCE_HOLDER.get(key) : null;
    }

    @Override
    public IPermissionHolder<V> getPermissionIMP(String key) {
        return INSTANCE_HOLDER.containsKey(key) && (INSTANCE_HOLDER.get(key) instanceof IPermissionHolder) ? (IPermissionHolder<V>) INSTANCE_HOLDER.get(key) : null;
    }
}
