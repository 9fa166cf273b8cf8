package com.lanvitor.android.router.core;

import android.content.Context;

import java.lang.reflect.Type;
import java.util.Map;

/**
 * 一个路由操作的可调用对象。
 *
 * <p>此类在调用{@link #call(Context, Callback)}和{@link #call(Context)}的时候，
 * 用于执行{@link MethodInfo#invoke(Map)}方法。</p>
 */
public class MethodCallable<T> implements NoExceptionCallable<T> {

    protected final MethodInfo mMethodInfo;
    protected final Map<String, Object> mParams;

    @SuppressWarnings("unchecked")
    MethodCallable(MethodInfo method, Map<String, Object> params) {
        // Adds the request code to the caller's map, so params is changed and must be writable.
        params.put("__RouterId__", Router.getRequestCodeGenerator().requestCodeOf(method));
        mMethodInfo = method;
        mParams = params;
    }

    @Override
    public T call(Context source) {
        // The Context is held only for the invoke and removed in finally, even when invoke throws.
        mParams.put(Router.Param.Context, source);
        T ret = null;
        try {
            // noinspection unchecked
            ret = (T) mMethodInfo.invoke(mParams);
        } catch (Exception e) {
            // Listeners are told of the failure first, then the same exception is thrown again.
            Router.dispenseInvokeException(e, mMethodInfo);
            throw e;
        } finally {
            mParams.remove(Router.Param.Context);
        }
        return ret;
    }

    /**
     * @param source   启动路由能力的上下文。
     * @param callback 回调
     * @return a result may be null. This result is not the result of invoking. When this isn't null, you can easily
     * know the request code that had been used.
     */
    @SuppressWarnings("unchecked")
    @Override
    public T call(Context source, Callback callback) {
        // The callback is registered under the request code before the call, so a result that
        // arrives during the call still finds it.
        Router.CallbackManager.addCallback((Integer) mParams.get("__RouterId__"), callback);
        return call(source);
    }

    /**
     * @return 返回执行路由操作的方法。
     */
    public final MethodInfo getMethodInfo() {
        return mMethodInfo;
    }

    /**
     * DO NOT MODIFY THIS MAP.
     *
     * @return 返回执行路由操作的参数Map。
     */
    final Map<String, Object> getParams() {
        return mParams;
    }

    /**
     * @return 返回调用{@link MethodInfo#invoke(Map)}的返回值类型信息。
     */
    public final Type getReturnType() {
        return mMethodInfo.returnType();
    }

    /**
     * @return 返回启动操作时，此操作的唯一码。
     */
    public int requestCode() {
        return (Integer) mParams.get("__RouterId__");
    }
}
