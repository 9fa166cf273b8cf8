package com.lanvitor.android.utils;

/**
 * 实例创建器，{@link TypeFactory}和{@link GlobalPool}通过它按需创建实例。
 */
public interface Instantiable<T> {
    /**
     * TypeUtil.getGenericSupertype reads T from the implementing class.
     */
    T newInstance();
}
