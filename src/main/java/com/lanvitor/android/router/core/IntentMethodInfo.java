/*
 * Base for route methods that are delivered through an Intent. fillIntent copies a parameter map
 * into Intent extras according to each value's runtime type. Values of unsupported types go to a
 * process-wide handler that callers can replace. The generic invoke(Map) takes the source Context
 * from the null key, creates a fresh Intent and passes both to the subclass invoke.
 */
package com.lanvitor.android.router.core;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.Map;

/**
 * 此方法用于：打开Activity，或者启动Service。
 */
public abstract class IntentMethodInfo extends MethodInfo {

    /**
     * The default stores value.toString() as a String extra, so the receiver sees only the string
     * form.
     */
    private static final UnknownTypeHandler DEFAULT_UNKNOWN_TYPE_HANDLER = new UnknownTypeHandler() {
        @Override
        public void onUnknownType(Intent intent, String key, Object value) {
            intent.putExtra(key, value.toString());
        }
    };

    /**
     * This handler is static, so replacing it changes fillIntent for every subclass in the
     * process.
     */
    private static UnknownTypeHandler sUnknownTypeHandler = DEFAULT_UNKNOWN_TYPE_HANDLER;

    public static UnknownTypeHandler setUnknownTypeHandler(UnknownTypeHandler handler) {
        UnknownTypeHandler old = sUnknownTypeHandler;
        // Passing null restores the default instead of disabling the handler. The previous handler
        // is returned so a caller can put it back.
        sUnknownTypeHandler = handler == null ? DEFAULT_UNKNOWN_TYPE_HANDLER : handler;
        return old;
    }

    public static Intent fillIntent(final Intent intent, Map<String, Object> params) {
        // The order of the instanceof checks decides the extra type. String comes before
        // CharSequence so Strings stay String extras. Bundle comes before Parcelable because a
        // Bundle is Parcelable. String[] comes before CharSequence[]. Serializable comes last
        // because Strings, boxed numbers and arrays are Serializable too; for example, a Long 5L
        // has no branch of its own and is stored as a Serializable extra, not a long.
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            Object value = entry.getValue();
            if (value instanceof String) {
                intent.putExtra(entry.getKey(), (String) value);
            } else if (value instanceof Integer) {
                intent.putExtra(entry.getKey(), (Integer) value);
            } else if (value instanceof Boolean) {
                intent.putExtra(entry.getKey(), (Boolean) value);
            } else if (value instanceof Bundle) {
                intent.putExtra(entry.getKey(), (Bundle) value);
            } else if (value instanceof Parcelable) {
                intent.putExtra(entry.getKey(), (Parcelable) value);
            } else if (value instanceof CharSequence) {
                intent.putExtra(entry.getKey(), (CharSequence) value);
            } else if (value instanceof Byte) {
                intent.putExtra(entry.getKey(), (Byte) value);
            } else if (value instanceof Character) {
                intent.putExtra(entry.getKey(), (Character) value);
            } else if (value instanceof Double) {
                intent.putExtra(entry.getKey(), (Double) value);
            } else if (value instanceof Float) {
                intent.putExtra(entry.getKey(), (Float) value);
            } else if (value instanceof String[]) {
                intent.putExtra(entry.getKey(), (String[]) value);
            } else if (value instanceof CharSequence[]) {
                intent.putExtra(entry.getKey(), (CharSequence[]) value);
            } else if (value instanceof boolean[]) {
                intent.putExtra(entry.getKey(), (boolean[]) value);
            } else if (value instanceof byte[]) {
                intent.putExtra(entry.getKey(), (byte[]) value);
            } else if (value instanceof char[]) {
                intent.putExtra(entry.getKey(), (char[]) value);
            } else if (value instanceof double[]) {
                intent.putExtra(entry.getKey(), (double[]) value);
            } else if (value instanceof float[]) {
                intent.putExtra(entry.getKey(), (float[]) value);
            } else if (value instanceof int[]) {
                intent.putExtra(entry.getKey(), (int[]) value);
            } else if (value instanceof Parcelable[]) {
                intent.putExtra(entry.getKey(), (Parcelable[]) value);
            } else if (value instanceof Serializable) {
                intent.putExtra(entry.getKey(), (Serializable) value);
            } else if (value != null) {
                sUnknownTypeHandler.onUnknownType(intent, entry.getKey(), value);
            }
        }
        return intent;
    }

    public IntentMethodInfo(BaseModule declareModule, Class<?> declareClass,
                            boolean isNativeOnly, Type returnType, String name,
                            ParamInfo... params) {
        super(declareModule, declareClass, isNativeOnly, returnType, name, params);
    }

    @Override
    public Object invoke(Map<String, Object> params) {
        // If there is no entry under the null key, the subclass receives a null Context.
        return invoke((Context) params.get(null), new Intent(), params);
    }

    /**
     * outIntent is the Intent the subclass fills and sends.
     */
    public abstract Object invoke(Context source, Intent outIntent, Map<String, Object> params);

    public interface UnknownTypeHandler {
        void onUnknownType(Intent intent, String key, Object value);
    }
}
