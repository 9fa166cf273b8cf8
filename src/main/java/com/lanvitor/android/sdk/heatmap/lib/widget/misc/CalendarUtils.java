package com.lanvitor.android.sdk.heatmap.lib.widget.misc;

import java.util.Calendar;
import java.util.Locale;

/**
 * Dates as the heat-map query takes them: "yyyy-MM-dd".
 */
public class CalendarUtils {

    /** First day of the calendar's month. */
    public static String getSelectMonthStartDay(Calendar calendar) {
        // Calendar.MONTH is 0-based, hence +1: May 2024 gives "2024-05-01".
        return String.format(Locale.CHINA, "%04d-%02d-01", calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1);
    }

    /** The calendar's day. */
    public static String getSelectMonthCurrentDay(Calendar calendar) {
        // The same +1: May 7 2024 gives "2024-05-07".
        return String.format(Locale.CHINA, "%04d-%02d-%02d", calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
    }
}
