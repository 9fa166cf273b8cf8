/*
 * Generic wrapper of a config-centre answer, exposing its integer code, message and typed data
 * payload through getters only.
 */
package com.lanvitor.android.sdk.config.service;

/**
 * The config centre's answer: {"code": 0, "message": "...", "data": ...}.
 */
public class BaseResponse<T> {
    private int code;
    private String message;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
