/*
 * Supplies a user's raw permission strings as an ArraySet for permission holders to build from.
 */
package com.lanvitor.fengche.sdk.userlibrary;

import androidx.collection.ArraySet;

public interface IUserPermissions {
    ArraySet<String> getRawUserPermission();
}
