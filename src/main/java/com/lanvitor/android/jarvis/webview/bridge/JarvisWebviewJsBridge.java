package com.lanvitor.android.jarvis.webview.bridge;

import com.lanvitor.android.jarvis.webview.bridge.callback.JsToNativeCallBack;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * A bridge the page calls: F is what the page sends (converted from its params), T what native
 * answers through the callback.
 */
public abstract class JarvisWebviewJsBridge<F, T> implements Bridge {

    public abstract void onTriggered(String triggerId, F data, JsToNativeCallBack<T> callBack);

    public Type getFromType() {
        return typeArgument(0);
    }

    public Type getToType() {
        return typeArgument(1);
    }

    /**
     * Reads the type arguments of the class that directly extends JarvisWebviewJsBridge. Deeper
     * subclasses of LoadImageBridge get Map and Void from it. A raw subclass yields Object.class.
     * A generic one passes on its own type variable.
     */
    private Type typeArgument(int index) {
        Class<?> c = getClass();
        while (c != null && c.getSuperclass() != JarvisWebviewJsBridge.class) {
            c = c.getSuperclass();
        }
        if (c != null && c.getGenericSuperclass() instanceof ParameterizedType) {
            return ((ParameterizedType) c.getGenericSuperclass()).getActualTypeArguments()[index];
        }
        return Object.class;
    }
}
