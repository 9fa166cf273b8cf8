/*
 * Treats null, empty and whitespace-only strings all as empty.
 */
package com.lanvitor.jupiter.sdk.utils;

public class StringUtil {

    public static boolean isEmptyIgnoreSpace(String value) {
        return value == null || value.trim().length() == 0;
    }
}
