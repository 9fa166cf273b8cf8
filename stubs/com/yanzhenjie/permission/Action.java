// Stand-in for yanzhenjie AndPermission (not served): the code run with the granted or denied permissions.
package com.yanzhenjie.permission;

public interface Action<T> {
    void onAction(T data);
}
