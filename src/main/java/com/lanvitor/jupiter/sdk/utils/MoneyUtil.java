/*
 * Formats money for display: wrap adds thousands separators and drops an all-zero fraction, unwrap
 * removes the commas again, and the addPrice methods scale a long and append a unit. All methods
 * are static and stateless.
 */
package com.lanvitor.jupiter.sdk.utils;

import java.text.DecimalFormat;

/**
 * 金额解析
 */

public class MoneyUtil {

    /**
     * 金额比较多时，进行分割显示
     */
    public static String wrap(double price) {
        // toPlainString: String.valueOf gives "1.0E7" from 10000000.0, which wrap cannot split.
        return wrap(java.math.BigDecimal.valueOf(price).toPlainString());
    }
    /**
     * Groups only the integer part and keeps the fraction text unless it is "0" or "00":
     * "1234567.50" gives "1,234,567.50", and "1234567.00" gives "1,234,567". A non-numeric integer
     * part throws NumberFormatException, since nothing here catches it.
     */
    public static String wrap(String str){
        String[] strings = str.split("\\.");
        str = new DecimalFormat("#,###").format(Double.valueOf(strings[0]));
        if (strings.length > 1) {
            String str2 = strings[1];
            if (str2.length() > 1) {
                if (!str2.equals("00")) {
                    str = str + "." + str2;
                }
            } else if (!str2.equals("0")) {
                str = str + "." + str2;
            }
        }
        return str;
    }

    /**
     * Returns 0 when parsing fails, including for null input.
     */
    public static double unwrap(String wrapStr) {
        double price = 0;
        try {
            price = Double.valueOf(wrapStr.replace(",", ""));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return price;
    }
    public static String unwrapToStr(String wrapStr) {
        return wrapStr.replace(",", "");
    }

    /** 显示金额 **/
    public static  String addPriceYuan(long price) {
        String priceStr = null;
        try {
            // Integer division drops the remainder, so 12399 gives "123元".
            priceStr = String.valueOf(price / 100);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return String.format(priceStr + "%s", "元");
    }

    public static  String addPriceWan(long price) {
        DecimalFormat format = new DecimalFormat("######0.00");
        String priceStr = null;
        // Example: 12345678 / 1000000 is 12.345678, which is formatted as "12.35万".
        double p = price / 1000000f;
        try {
            priceStr =  String.valueOf(format.format(p));
        } catch (Exception e) {
            e.printStackTrace();
        }
        String[] points = priceStr.split("\\.");
        if (points.length > 1 && points[1].length() < 2) {
            priceStr = priceStr + "0";
        }
        return String.format(priceStr + "%s", "万");
    }

    public static  String addPriceFrom(String startPrice) {
        return String.format(startPrice + "%s", "起");
    }
}
