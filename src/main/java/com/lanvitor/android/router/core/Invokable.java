package com.lanvitor.android.router.core;

import java.util.Map;

/**
 * 可被路由执行的方法: 参数按名称放在 params 中, Context 在 null 键下.
 */
public interface Invokable {
    /**
     * params must allow a null key, as HashMap and LinkedHashMap do.
     */
    Object invoke(Map<String, Object> params);
}
