/*
 * Resolves each route intent to its target by looking up the module and method, then builds the
 * parameter map either by parsing raw text or by checking and converting already-typed values. A
 * failure at either stage is reported to the router's exception hooks and replaced by an
 * ExceptionCallable, so one bad intent among several does not stop the others from being parsed.
 * One intent gives a single callable; several give a MultiCallable in input order.
 */
package com.lanvitor.android.router.core;

import android.content.Context;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 最后一个解析拦截器: 查找模块和方法, 解析参数, 生成 MethodCallable / ActivityCallable;
 * 多个跳转信息生成 MultiCallable; 失败时生成 ExceptionCallable.
 */
final class ParseOperateInterception implements ParseInterceptor {

    @Override
    public Callable<?> intercept(Chain chain) {
        RouteIntent[] intents = chain.routeIntents();
        // There is no intent to point at, so the hook gets an empty list and index -1.
        if (intents == null || intents.length == 0) {
            Exception e = new IllegalArgumentException("no route intent");
            Router.dispenseParseRouteIntentException(e, Collections.<RouteIntent>emptyList(), -1);
            return new ExceptionCallable(e, "Nothing to route");
        }
        // A single intent is returned unwrapped rather than as a one-item MultiCallable.
        if (intents.length == 1) return parse(intents, 0);
        List<Callable<?>> callables = new ArrayList<>(intents.length);
        for (int i = 0; i < intents.length; i++) {
            callables.add(parse(intents, i));
        }
        return new MultiCallable(callables);
    }

    private static Callable<?> parse(RouteIntent[] intents, int index) {
        RouteIntent intent = intents[index];
        MethodInfo method;
        try {
            // A null intent or a missing module name takes the same path as an unknown module.
            BaseModule module = intent == null || intent.getModuleName() == null ? null
                    : RouteModules.get(intent.getModuleName());
            if (module == null) {
                throw new IllegalArgumentException("module not found: " + (intent == null ? null : intent.getModuleName()));
            }
            method = module.method(intent.getMethodName());
            if (method == null) {
                throw new IllegalArgumentException("method not found: " + intent.getModuleName() + "." + intent.getMethodName());
            }
        } catch (Exception e) {
            // The whole route and the failing index are passed so the hook can tell which intent
            // failed.
            Router.dispenseParseRouteIntentException(e, Arrays.asList(intents), index);
            return new ExceptionCallable(e, "Can't find the route target of " + intent);
        }

        Map<String, Object> params;
        try {
            // Raw text goes to the configured parser and its result is copied into a new HashMap;
            // typed params are checked and converted by convertParams.
            params = intent.isRawParams()
                    ? new HashMap<>(Router.getParamParser().parse(method, intent.getRawParams()))
                    : convertParams(method, intent.getParams());
        } catch (Exception e) {
            Router.dispenseParseParamException(e, intent.getRawParams(), method);
            return new ExceptionCallable(e, "Can't parse params of " + intent);
        }

        // Activity targets get their own callable type; any other method info becomes a
        // MethodCallable.
        if (method instanceof ActivityMethodInfo) {
            return new ActivityCallable((ActivityMethodInfo) method, params);
        }
        return new MethodCallable<>(method, params);
    }

    /**
     * 已有类型的参数: 检查必需参数, 类型不符的值 (如 Gson 解析出的 Double) 交给 ParamParser.convert 转换.
     */
    private static Map<String, Object> convertParams(MethodInfo method, Map<String, Object> given) throws Exception {
        // Works on a copy, so conversions and an added all-params map leave the given map as it
        // was.
        Map<String, Object> params = new HashMap<>(given);
        for (MethodInfo.ParamInfo param : method.params()) {
            final Type type = param.typeOf();
            final String name = param.name();
            // An unnamed Context parameter is not taken from the route's params, so it is neither
            // required nor converted.
            if (type == Context.class && Utils.isEmpty(name)) continue;
            // Names wrapped in double underscores, such as __x__, are never required or converted.
            if (name.startsWith("__") && name.endsWith("__")) continue;
            if (Router.Param.AllParams.equals(name)) {
                // The all-params entry always ends up a HashMap: a missing value or one of another
                // type is replaced by an empty one.
                if (!(params.get(name) instanceof HashMap)) params.put(name, new HashMap<String, Object>());
                continue;
            }
            if (!params.containsKey(name)) {
                // A missing optional param stays absent rather than being set to null.
                if (param.isOptional()) continue;
                throw new IllegalArgumentException("lack of necessary param: " + name);
            }
            Object value = params.get(name);
            // Null and values already of the declared raw type are kept, with primitives checked
            // through their wrapper, so an int param accepts an Integer while a Double 3.0 goes to
            // convert.
            if (value == null || box(Utils.getRawType(type)).isInstance(value)) continue;
            params.put(name, Router.getParamParser().convert(type, name, value));
        }
        return params;
    }

    /**
     * Lets isInstance work for primitive params; void is the only primitive left after the checks
     * and maps to Void.
     */
    private static Class<?> box(Class<?> c) {
        if (!c.isPrimitive()) return c;
        if (c == int.class) return Integer.class;
        if (c == boolean.class) return Boolean.class;
        if (c == long.class) return Long.class;
        if (c == double.class) return Double.class;
        if (c == float.class) return Float.class;
        if (c == short.class) return Short.class;
        if (c == byte.class) return Byte.class;
        if (c == char.class) return Character.class;
        return Void.class;
    }
}
