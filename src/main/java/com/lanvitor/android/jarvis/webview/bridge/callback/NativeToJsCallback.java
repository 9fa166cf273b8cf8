package com.lanvitor.android.jarvis.webview.bridge.callback;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Map;

/**
 * Receives the page's answer to a native event, converted to T.
 */
public abstract class NativeToJsCallback<T> {

    public abstract void onCallBack(String notificationName, T data);

    /**
     * Only the direct superclass is read. A raw subclass, or a subclass of a subclass, gets
     * Map.class.
     */
    public Type getToType() {
        Type type = getClass().getGenericSuperclass();
        if (type instanceof ParameterizedType) {
            return ((ParameterizedType) type).getActualTypeArguments()[0];
        }
        return Map.class;
    }
}
