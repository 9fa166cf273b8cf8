/*
 * Package-private string helpers for env data: normalizing permission names, splitting a location
 * into province and city, and building a readable device name.
 */
package com.lanvitor.fengche.envtype;

import android.os.Build;
import android.text.TextUtils;

class FCEnvUtils {

    static String replaceCenterLineToBottom(String original) {
        if (!TextUtils.isEmpty(original)) {
            // Replaces both the ASCII hyphen and the full-width hyphen, so "order-list" becomes
            // "order_list". Null or empty input gives "".
            return original.replaceAll("[-－]", "_");
        } else {
            return "";
        }
    }

    static String capitalize(String s) {
        if (TextUtils.isEmpty(s)) {
            return "";
        }
        char first = s.charAt(0);
        if (Character.isUpperCase(first)) {
            return s;
        } else {
            // Only the first character is upper-cased, so "abc z1" becomes "Abc z1".
            return Character.toUpperCase(first) + s.substring(1);
        }
    }

    static String getCityNameByLocation(String location) {
        if (TextUtils.isEmpty(location)) {
            return "";
        }

        String result = "";
        if (!location.contains(" ")) {
            return result;
        }

        // Only a location containing a space reaches this point. "Zhejiang Hangzhou" splits into
        // the province "Zhejiang" at index 0 and the city "Hangzhou" at index 1.
        String[] cut = location.split(" ");
        if (cut.length > 1) {
            result = cut[1];
        }
        return result;
    }

    static String getProvinceNameByLocation(String location) {
        if (TextUtils.isEmpty(location)) {
            return "";
        }

        String result = "";
        if (!location.contains(" ")) {
            return result;
        }

        String[] cut = location.split(" ");
        if (cut.length > 0) {
            result = cut[0];
        }
        return result;
    }

    public static String getDeviceModelName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        // The prefix check is case-sensitive. Maker "abc" with model "abc Z1" gives "Abc Z1".
        // Maker "ABC" with model "abc Z1" gives "ABC abc Z1".
        if (model.startsWith(manufacturer)) {
            return capitalize(model);
        } else {
            return capitalize(manufacturer) + " " + model;
        }
    }

}
