/*
 * An unchecked exception that carries only a message, handed straight to RuntimeException.
 */
package com.lanvitor.android.sdk.naughty.exception;

/**
 * bundle 中带有路由信息却没有设置 RNManager.RouterInterface 时抛出
 */
public class RouterException extends RuntimeException {

    public RouterException(String message) {
        super(message);
    }
}
