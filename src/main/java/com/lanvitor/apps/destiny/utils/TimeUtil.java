package com.lanvitor.apps.destiny.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * 时间工具。
 */
public class TimeUtil {
    /**
     * Milliseconds of a "yyyy-MM-dd HH:mm:ss" local time; 0 when the text does not parse.
     */
    public static long getTimeStamp(String time) {
        try {
            // A new format per call, because SimpleDateFormat is not thread-safe; the text is read
            // in the device's default time zone.
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).parse(time).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }
}
