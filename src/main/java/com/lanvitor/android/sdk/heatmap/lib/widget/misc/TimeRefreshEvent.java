package com.lanvitor.android.sdk.heatmap.lib.widget.misc;

import com.lanvitor.android.sdk.heatmap.lib.widget.CalendarDialog;

/**
 * A date picked in a CalendarDialog; mMonth is 0-based (Calendar style).
 */
public class TimeRefreshEvent {
    public final int mYear;
    /**
     * 0-based like Calendar.MONTH: May is 4. Add 1 before writing yyyy-MM-dd.
     */
    public final int mMonth;
    public final int mDay;
    public final CalendarDialog.TimeType mType;

    public TimeRefreshEvent(int year, int month, int day, CalendarDialog.TimeType type) {
        mYear = year;
        mMonth = month;
        mDay = day;
        mType = type;
    }
}
