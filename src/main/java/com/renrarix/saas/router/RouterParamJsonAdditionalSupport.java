/*
 * Extends the router's default parameter parsing with JSON: map or list values wanted as String
 * become JSON text, and JSON-looking strings, maps and lists are turned by Gson into the requested
 * type. Anything not handled, or any conversion that throws, falls back to the default parser.
 */
package com.renrarix.saas.router;

import com.google.gson.Gson;
import com.lanvitor.android.router.core.Router;

import java.lang.reflect.Type;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * - 增加 JSON 参数默认解析支持
 */
public class RouterParamJsonAdditionalSupport extends Router.DefaultParamParser {

    /**
     * Only the first and last characters are checked, so {not json} passes and is left for Gson to
     * reject.
     */
    protected static boolean isLikelyJsonObject(String s) {
        return s.startsWith("{") && s.endsWith("}");
    }

    protected static boolean isLikelyJsonArray(String s) {
        return s.startsWith("[") && s.endsWith("]");
    }

    /**
     * Strings are taken as already being JSON text; maps and lists are serialized.
     */
    protected static String toJsonString(Object object) {
        if (object instanceof String) {
            return (String) object;
        } else if (object instanceof Map || object instanceof List) {
            final Gson gson = new Gson();
            return gson.toJson(object);
        } else {
            throw new IllegalArgumentException("can't convert to JSON");
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public Object convert(Type type, String key, Object object) {
        try {
            // convert list or map to json
            if (type == String.class &&
                    (object instanceof Map || object instanceof List)) {
                Gson gson = new Gson();
                return gson.toJson(object);
            }

            // parse json as list, map, or pojo
            Class<?> clazz = getRawType(type);
            if ((object instanceof String && isLikelyJsonObject((String) object)) ||
                    object instanceof Map) {
                // String and collection targets are not parsed from an object shape and go to the
                // default parser; any other type, e.g. {"id":1} into a class with an id field, is
                // built by Gson.
                if (clazz == String.class || Collection.class.isAssignableFrom(clazz)) {
                    // do nothing
                } else {
                    Gson gson = new Gson();
                    return gson.fromJson(toJsonString(object), type);
                }
            } else if ((object instanceof String && isLikelyJsonArray((String) object)) ||
                    object instanceof List) {
                // Array shapes are parsed only into collection or array targets, with Gson using
                // the full generic type such as List<Integer>.
                if (Collection.class.isAssignableFrom(clazz) || clazz.isArray()) {
                    // json as list, let gson parse by generic type
                    Gson gson = new Gson();
                    return gson.fromJson(toJsonString(object), type);
                } else {
                    // do nothing
                }
            }
        } catch (Exception ignored) {
        }
        return super.convert(type, key, object);
    }
}
