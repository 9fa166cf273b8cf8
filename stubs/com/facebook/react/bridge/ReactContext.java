// Stand-in for React Native's com.facebook.react.bridge.ReactContext (React Native can't run on a
// JVM). It plays both sides of the bridge: getJSModule hands out JS modules that record each call
// (what native code emitted to JS), and callNativeMethod is how a JS page calls a native module's
// @ReactMethod by the module's name. It also keeps the resumed activity and the lifecycle listeners.
package com.facebook.react.bridge;

import android.app.Activity;
import android.content.ContextWrapper;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.CopyOnWriteArraySet;

import javax.annotation.Nullable;

public class ReactContext extends ContextWrapper {

    private final List<NativeModule> mNativeModules = new ArrayList<>();
    private final List<String> mEmitted = new ArrayList<>();
    private final CopyOnWriteArraySet<LifecycleEventListener> mLifecycleEventListeners = new CopyOnWriteArraySet<>();
    private @Nullable WeakReference<Activity> mCurrentActivity;

    public ReactContext(android.content.Context base) {
        super(base);
    }

    public void registerNativeModules(Collection<NativeModule> modules) {
        mNativeModules.addAll(modules);
    }

    @SuppressWarnings("unchecked")
    public <T> T getJSModule(final Class<T> jsInterface) {
        // Unlike React Native, nothing reaches a JS side: each call is only recorded and returns
        // null.
        return (T) Proxy.newProxyInstance(jsInterface.getClassLoader(), new Class<?>[]{jsInterface},
            new InvocationHandler() {
                @Override
                public Object invoke(Object proxy, Method method, Object[] args) {
                    StringBuilder record = new StringBuilder(jsInterface.getSimpleName()).append('.').append(method.getName());
                    if (args != null) for (Object arg : args) record.append(' ').append(arg);
                    synchronized (mEmitted) {
                        mEmitted.add(record.toString());
                    }
                    return null;
                }
            });
    }

    /** Every call made on a JS module, e.g. "RCTNativeAppEventEmitter.emit ToForegroundAction null". */
    public List<String> getEmittedToJS() {
        synchronized (mEmitted) {
            return new ArrayList<>(mEmitted);
        }
    }

    /** A JS call into native code: runs the @ReactMethod methodName of the module named moduleName. */
    public void callNativeMethod(String moduleName, String methodName, Object... args) throws Exception {
        for (NativeModule module : mNativeModules) {
            if (!module.getName().equals(moduleName)) continue;
            for (Method method : module.getClass().getMethods()) {
                if (method.getName().equals(methodName) && method.isAnnotationPresent(ReactMethod.class)) {
                    method.invoke(module, args);
                    return;
                }
            }
        }
        throw new NoSuchMethodException(moduleName + "." + methodName);
    }

    public @Nullable Activity getCurrentActivity() {
        return mCurrentActivity == null ? null : mCurrentActivity.get();
    }

    public void addLifecycleEventListener(LifecycleEventListener listener) {
        // A listener added while the host is resumed gets no onHostResume here; React Native calls
        // it at once in that state.
        mLifecycleEventListeners.add(listener);
    }

    public void removeLifecycleEventListener(LifecycleEventListener listener) {
        mLifecycleEventListeners.remove(listener);
    }

    public void onHostResume(@Nullable Activity activity) {
        mCurrentActivity = new WeakReference<>(activity);
        for (LifecycleEventListener listener : mLifecycleEventListeners) listener.onHostResume();
    }

    public void onHostPause() {
        for (LifecycleEventListener listener : mLifecycleEventListeners) listener.onHostPause();
    }

    public void onHostDestroy() {
        mCurrentActivity = null;
        for (LifecycleEventListener listener : mLifecycleEventListeners) listener.onHostDestroy();
    }
}
