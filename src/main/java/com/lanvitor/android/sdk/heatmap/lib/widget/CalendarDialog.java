package com.lanvitor.android.sdk.heatmap.lib.widget;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.DatePicker;

import com.lanvitor.android.sdk.heatmap.lib.widget.misc.TimeRefreshEvent;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Picks the start or the end date of a query range; the confirmed date goes to the callback. The
 * other end of the range, once known, bounds what can be picked.
 */
public class CalendarDialog extends DatePickerDialog {

    public enum TimeType {
        query_start,
        query_end
    }

    public interface Callback {
        void onEvent(TimeRefreshEvent event);
    }

    private final TimeType mType;
    private Callback mCallback;

    public CalendarDialog(Context context, TimeType type) {
        // Opens on today's date. The listener is null because onClick below hands the result to
        // mCallback.
        super(context, null, Calendar.getInstance().get(Calendar.YEAR),
                Calendar.getInstance().get(Calendar.MONTH), Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
        mType = type;
    }

    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    public void toShow() {
        show();
    }

    /** Puts the picker on the date ("yyyy-MM-dd"); anything else leaves it where it is. */
    public void setShowTime(String time) {
        Calendar calendar = parse(time);
        if (calendar != null) {
            updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        }
    }

    /**
     * The date already chosen for the other end: the latest pickable date (isEndTime: it is the
     * range's end) or the earliest one.
     */
    public void setHadSelectedTime(String time, boolean isEndTime) {
        Calendar calendar = parse(time);
        if (calendar == null) {
            return;
        }
        if (isEndTime) {
            // Epoch millis of local midnight on the parsed day.
            getDatePicker().setMaxDate(calendar.getTimeInMillis());
        } else {
            getDatePicker().setMinDate(calendar.getTimeInMillis());
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        super.onClick(dialog, which);
        // Only the positive button reports; cancel or dismiss sends no event.
        if (which == BUTTON_POSITIVE && mCallback != null) {
            DatePicker picker = getDatePicker();
            // Month as DatePicker gives it, 0-based.
            mCallback.onEvent(new TimeRefreshEvent(picker.getYear(), picker.getMonth(), picker.getDayOfMonth(), mType));
        }
    }

    private static Calendar parse(String time) {
        if (time == null) {
            return null;
        }
        try {
            Calendar calendar = Calendar.getInstance();
            // Lenient parse: "2024-02-30" becomes March 1, and trailing text after the date is
            // ignored. An unparseable string gives null.
            calendar.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(time));
            return calendar;
        } catch (ParseException e) {
            return null;
        }
    }
}
