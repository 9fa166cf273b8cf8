package com.lanvitor.android.sdk.heatmap.lib.util;

import java.lang.reflect.Field;

public class ReflectUtils {
    /**
     * Sets the field (declared on the object's class or a superclass) to value; false when there
     * is no such field or it cannot be set.
     */
    public static boolean setFiled(Object object, Object value, String fieldName) {
        // Walks up the hierarchy so a private field of a superclass is found; a shadowing field
        // nearer the object's class wins.
        for (Class<?> cls = object.getClass(); cls != null; cls = cls.getSuperclass()) {
            try {
                Field field = cls.getDeclaredField(fieldName);
                field.setAccessible(true);
                field.set(object, value);
                return true;
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (Exception e) {
                // Any failure other than a missing field ends the search here; superclasses are
                // not tried.
                Logger.w("HeatMap-Reflect", "set " + fieldName + " failed: " + e);
                return false;
            }
        }
        return false;
    }
}
