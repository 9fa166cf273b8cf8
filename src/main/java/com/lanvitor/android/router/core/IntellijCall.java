/*
 * Wraps a router call built either from module and method names plus parameters, or from a
 * protocol string parsed at once. For the name-based form, parsing waits until the first call or
 * requestCode query and is then cached. Each put clears that cache, so the next use parses again
 * with all parameters put so far.
 */
package com.lanvitor.android.router.core;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * 简便的路由调用:
 * <pre>
 * IntellijCall.create("capturePic", "open").put("maxPicCount", 3).call(context, result -> ...);
 * for (IntellijCall call : IntellijCall.create("renrarix://open/webv?url=...")) call.call(activity, callback);
 * </pre>
 * 目标不存在或参数不符时, call 抛出解析时的异常.
 */
public final class IntellijCall implements Callable<Object> {
    private final String mModuleName;
    private final String mMethodName;
    private final Map<String, Object> mParams;
    /**
     * Null means the target must be parsed from the names and params on next use.
     */
    private Callable<?> mCallable;

    private IntellijCall(String moduleName, String methodName, Callable<?> callable) {
        mModuleName = moduleName;
        mMethodName = methodName;
        // Filled only through put; the protocol-based form starts with it empty.
        mParams = new HashMap<>();
        mCallable = callable;
    }

    /** 调用模块 moduleName 的方法 methodName, 参数由 {@link #put(String, Object)} 给出. */
    public static IntellijCall create(String moduleName, String methodName) {
        return new IntellijCall(moduleName, methodName, null);
    }

    /** 解析协议 (可含多个模块), 每个模块一项. */
    public static IntellijCall[] create(String protocol) {
        // A protocol naming several modules parses to a MultiCallable, which is split so each
        // module can be called on its own; any other result, including an ExceptionCallable,
        // becomes one entry.
        Callable<?> callable = Router.parse(protocol);
        if (!(callable instanceof MultiCallable)) {
            return new IntellijCall[]{new IntellijCall(null, null, callable)};
        }
        MultiCallable multi = (MultiCallable) callable;
        IntellijCall[] calls = new IntellijCall[multi.size()];
        for (int i = 0; i < calls.length; i++) {
            calls[i] = new IntellijCall(null, null, multi.get(i));
        }
        return calls;
    }

    public IntellijCall put(String key, Object value) {
        mParams.put(key, value);
        // Drops the cached target so the new value is part of the next parse.
        mCallable = null;
        return this;
    }

    private Callable<?> callable() {
        if (mCallable == null) {
            mCallable = Router.parse(RouteIntent.createWithParams(mModuleName, mMethodName, mParams));
        }
        return mCallable;
    }

    /** 本次调用的 requestCode (目标回传结果时使用); 目标无法解析时返回 -1. */
    public int getRequestCode() {
        Callable<?> callable = callable();
        // Triggers the parse if needed; any callable other than a MethodCallable, such as an
        // ExceptionCallable, gives -1.
        return callable instanceof MethodCallable ? ((MethodCallable<?>) callable).requestCode() : -1;
    }

    @Override
    public Object call(Context source) {
        return callable().call(source);
    }

    @Override
    public Object call(Context source, Callback callback) {
        return callable().call(source, callback);
    }
}
