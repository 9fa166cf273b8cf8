/*
 * Keeps the current user's permission resource names as a set, normalized so that hyphens become
 * underscores, and answers membership checks and map views from it. Writes replace the whole set
 * from a User, and reads go straight to the live set.
 */
package com.lanvitor.fengche.envtype;

import androidx.collection.ArrayMap;
import androidx.collection.ArraySet;

import com.lanvitor.fengche.model.login.User;
import com.lanvitor.fengche.sdk.userlibrary.IPermissionHolder;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class PermissionHolderIMP implements IPermissionHolder<User> {
    private final CopyOnWriteArraySet<String> resourceArray = new CopyOnWriteArraySet<>();

    private PermissionHolderIMP() {
    }

    public static PermissionHolderIMP getInstance() {
        // Each call creates a separate instance with its own empty set.
        return new PermissionHolderIMP();
    }

    @Override
    public void generatorUserPermissions(User userExt) {
        // A nil user leaves the existing set unchanged. The new set is built completely before the
        // old one is cleared.
        if (!userExt.isNil()) {
            //对所有的数据进行保留值插入
            Set<String> tmp = new ArraySet<>();
            for (String permissionRawValue : userExt.getRawUserPermission()) {
                tmp.add(FCEnvUtils.replaceCenterLineToBottom(permissionRawValue));
            }
            resourceArray.clear();
            resourceArray.addAll(tmp);
        }
    }

    /**
     * 直接获取权限资源
     *
     * @return 资源集合
     */
    @Override
    public Set<String> getPermissionArray() {
        return resourceArray;
    }

    @Override
    public void clearOldPermissionResource() {
        resourceArray.clear();
    }

    @Override
    public boolean hasPermission(String resource) {
        // Matches exactly against the normalized names, so callers must ask for "order_edit"
        // rather than "order-edit".
        return resourceArray.contains(resource);
    }

    @Override
    public Map<String, Integer> getPermissions() {
        Map<String, Integer> permissionArray = new ArrayMap<>();
        for (String value : resourceArray) {
            permissionArray.put(value, 1);
        }
        return permissionArray;
    }
}
