/*
 * Small static helpers for the router: null-safe string and equality checks, reduction of
 * reflective Type objects to their raw Class, and filtering of a call's parameter map down to the
 * values that came from the protocol.
 */
package com.lanvitor.android.router.core;

import java.lang.reflect.Array;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.lang.reflect.WildcardType;
import java.util.HashMap;
import java.util.Map;

public final class Utils {
    private Utils() {
    }

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    public static boolean equals(Object a, Object b) {
        return a == b || (a != null && a.equals(b));
    }

    /** List&lt;String&gt; -> List, T[] -> Object[], T -> Object. */
    public static Class<?> getRawType(Type type) {
        if (type instanceof Class<?>) {
            return (Class<?>) type;
        } else if (type instanceof ParameterizedType) {
            return (Class<?>) ((ParameterizedType) type).getRawType();
        } else if (type instanceof GenericArrayType) {
            Type component = ((GenericArrayType) type).getGenericComponentType();
            // A generic array's class is obtained by creating an empty array of the raw component
            // type; e.g. T[] resolves T to Object and yields Object[].class.
            return Array.newInstance(getRawType(component), 0).getClass();
        } else if (type instanceof WildcardType) {
            // Only the first upper bound is used, so ? extends Number maps to Number and a plain ?
            // maps to Object.
            return getRawType(((WildcardType) type).getUpperBounds()[0]);
        } else if (type instanceof TypeVariable) {
            return Object.class;
        }
        throw new IllegalArgumentException("unknown type: " + type);
    }

    /**
     * 调用参数中来自协议的部分: 去掉 Context (null 键), 路由保留参数 ("__RouterId__" 等) 和 "_AllParams_" 本身.
     */
    public static HashMap<String, Object> allProtocolParams(Map<String, Object> params) {
        HashMap<String, Object> all = new HashMap<>();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            String key = entry.getKey();
            // Example: {null: context, "__RouterId__": 3, "name": "foo"} yields {"name": "foo"}.
            if (key == null || Router.Param.AllParams.equals(key)
                    || (key.startsWith("__") && key.endsWith("__"))) continue;
            all.put(key, entry.getValue());
        }
        return all;
    }
}
