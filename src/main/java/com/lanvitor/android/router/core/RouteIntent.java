/*
 * Immutable route target holding a module name, a method name and exactly one of two parameter
 * forms: a raw protocol list or a typed map. The static factories choose the form and turn a null
 * argument into an empty collection, so the chosen field is never null and the other one always
 * is; isRawParams, hasParams and the getters rely on that.
 */
package com.lanvitor.android.router.core;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * 跳转信息: 模块名, 方法名, 以及参数. 参数或是协议中的原始列表 ["k", "v", ...], 或是已有类型的 Map.
 */
public final class RouteIntent {
    private final String mModuleName;
    private final String mMethodName;
    private final List<String> mRawParams;
    private final Map<String, Object> mParams;

    private RouteIntent(String moduleName, String methodName, List<String> rawParams, Map<String, Object> params) {
        mModuleName = moduleName;
        mMethodName = methodName;
        mRawParams = rawParams;
        mParams = params;
    }

    /** @param rawParams 协议中的参数, 形如 ["name", "foo", "age", "33"]. */
    public static RouteIntent createWithRawParams(String moduleName, String methodName, List<String> rawParams) {
        // Passing null for the map marks this intent as raw, so isRawParams is true even for an
        // empty list.
        return new RouteIntent(moduleName, methodName,
                rawParams != null ? rawParams : Collections.<String>emptyList(), null);
    }

    public static RouteIntent createWithParams(String moduleName, String methodName, Map<String, Object> params) {
        return new RouteIntent(moduleName, methodName, null,
                params != null ? params : Collections.<String, Object>emptyMap());
    }

    public String getModuleName() {
        return mModuleName;
    }

    public String getMethodName() {
        return mMethodName;
    }

    public boolean isRawParams() {
        return mRawParams != null;
    }

    public boolean hasParams() {
        // Checks whichever form is set; e.g. createWithParams with null params gives an empty map,
        // so this returns false.
        return isRawParams() ? !mRawParams.isEmpty() : !mParams.isEmpty();
    }

    /** 原始参数列表; {@link #isRawParams()} 为 false 时返回 null. */
    public List<String> getRawParams() {
        return mRawParams;
    }

    /** 参数 Map; {@link #isRawParams()} 为 true 时返回 null. */
    public Map<String, Object> getParams() {
        return mParams;
    }

    @Override
    public String toString() {
        return "RouteIntent{" + mMethodName + '/' + mModuleName + ", "
                + (isRawParams() ? "raw=" + mRawParams : "params=" + mParams) + '}';
    }
}
