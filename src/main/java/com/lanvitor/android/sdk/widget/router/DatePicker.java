/*
 * Parses the bounds and the start with one SimpleDateFormat and adds a NumberPicker for each field
 * letter present in the pattern. Every wheel change goes through settle, which rebuilds the shared
 * picked Calendar from the year down and narrows each wheel's range. The values array and picked
 * carry the current choice between callbacks and the final answer. Fields without a wheel keep
 * their values from the start date but are still clamped like the others.
 */
package com.lanvitor.android.sdk.widget.router;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.widget.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Route datePicker/open: a bottom dialog with one wheel per field of format (year, month, day,
 * hour, minute; default "yyyy-MM-dd"), each followed by its label from dateLabels. It starts at
 * value (else now) and keeps the date within minDate and maxDate (all three in format). The right
 * button answers {"value": the picked date in format}, the left one {"cancel": true}.
 */
public class DatePicker {
    private static final String DEFAULT_FORMAT = "yyyy-MM-dd";
    /**
     * FIELDS and LETTERS are parallel and also index pickers and values. They run from the largest
     * field to the smallest, which settle's top-down clamping relies on.
     */
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE};
    private static final char[] LETTERS = {'y', 'M', 'd', 'H', 'm'};

    public static void showDatePicker(Context context, final int requestCode, String format, String title,
                                      String value, String minDate, String maxDate, String rightText,
                                      String rightColor, String rightSize, String leftText, String leftColor,
                                      String leftSize, String[] dateLabels) {
        final String pattern = TextUtils.isEmpty(format) ? DEFAULT_FORMAT : format;
        final SimpleDateFormat dateFormat = new SimpleDateFormat(pattern, Locale.getDefault());
        // Calendar months are 0-based, so the defaults span 1900-01-01 00:00 to 2100-12-31 23:59.
        // A start year of -1 means now.
        final Calendar min = parse(dateFormat, minDate, 1900, 0, 1, 0, 0);
        final Calendar max = parse(dateFormat, maxDate, 2100, 11, 31, 23, 59);
        final Calendar start = parse(dateFormat, value, -1, 0, 0, 0, 0);

        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.widget_date_picker);
        ((TextView) dialog.findViewById(R.id.widget_date_title)).setText(title);
        TextView left = dialog.findViewById(R.id.widget_date_left);
        TextView right = dialog.findViewById(R.id.widget_date_right);
        style(left, leftText, leftColor, leftSize);
        style(right, rightText, rightColor, rightSize);

        LinearLayout columns = dialog.findViewById(R.id.widget_date_columns);
        final NumberPicker[] pickers = new NumberPicker[FIELDS.length];
        final int[] values = new int[FIELDS.length];
        int shown = 0;
        for (int i = 0; i < FIELDS.length; i++) {
            values[i] = start.get(FIELDS[i]);
            // The letter test is case-sensitive: 'M' shows the month wheel and 'm' shows the
            // minute wheel.
            if (pattern.indexOf(LETTERS[i]) < 0) {
                continue;
            }
            pickers[i] = new NumberPicker(context);
            pickers[i].setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            columns.addView(pickers[i]);
            // Labels are taken in the order the wheels are shown, not by field. For "HH:mm",
            // dateLabels[0] follows the hour wheel. Wheels beyond the label count get no label.
            if (dateLabels != null && shown < dateLabels.length) {
                TextView label = new TextView(context);
                label.setText(dateLabels[shown]);
                columns.addView(label);
            }
            shown++;
        }
        final Calendar picked = Calendar.getInstance();
        // Sets every wheel's range and position before any listener is attached.
        // NumberPicker.setValue does not fire the change listener, so settle inside a listener
        // does not call itself again.
        settle(picked, values, min, max, pickers);
        for (NumberPicker picker : pickers) {
            if (picker != null) {
                // Any single change reads all wheels and settles again. Moving the month from
                // January 31 to February pulls the day down to 28 or 29.
                picker.setOnValueChangedListener((p, oldVal, newVal) -> settle(picked, read(values, pickers), min, max, pickers));
            }
        }

        left.setOnClickListener(v -> {
            dialog.dismiss();
            Map<String, Object> result = new HashMap<>();
            result.put("cancel", true);
            Router.invokeCallback(requestCode, result);
        });
        right.setOnClickListener(v -> {
            // Reads the wheels once more so the answer matches what they show, clamped to the
            // bounds.
            settle(picked, read(values, pickers), min, max, pickers);
            dialog.dismiss();
            Map<String, Object> result = new HashMap<>();
            // Formatted with the same pattern as the input, so fields the pattern lacks do not
            // appear in the answer.
            result.put("value", dateFormat.format(picked.getTime()));
            Router.invokeCallback(requestCode, result);
        });
        dialog.show();
        // Gravity and full width are applied after show; getWindow may return null, so it is
        // checked.
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /** The date in format, else the given fields (year -1: now). */
    private static Calendar parse(SimpleDateFormat format, String date, int year, int month, int day, int hour,
                                  int minute) {
        // Each call returns a new Calendar. A date that parses wins over the given fields.
        Calendar calendar = Calendar.getInstance();
        if (!TextUtils.isEmpty(date)) {
            try {
                calendar.setTime(format.parse(date));
                return calendar;
            } catch (ParseException ignored) {
                // an unreadable date counts as none given
            }
        }
        if (year >= 0) {
            // clear zeroes seconds and milliseconds, so the default bounds fall on whole minutes.
            calendar.clear();
            calendar.set(year, month, day, hour, minute);
        }
        return calendar;
    }

    private static int[] read(int[] values, NumberPicker[] pickers) {
        for (int i = 0; i < pickers.length; i++) {
            if (pickers[i] != null) {
                values[i] = pickers[i].getValue() - (FIELDS[i] == Calendar.MONTH ? 1 : 0);
            }
        }
        return values;
    }

    /**
     * Sets calendar to values, field by field from the year down, each kept within what the fields
     * above allow (the month's days, minDate and maxDate), and puts the wheels on the result.
     */
    private static void settle(Calendar calendar, int[] values, Calendar min, Calendar max, NumberPicker[] pickers) {
        // Clearing first zeroes seconds and milliseconds. It also makes each field's actual range
        // depend only on the fields already set above it, e.g. the day's maximum on the year and
        // month.
        calendar.clear();
        // atMin stays true only while every field so far equals minDate's. Only then is this
        // field's lower bound raised to min's. With min 2020-05-10, the day is held at 10 or more
        // only in May 2020; picking June frees it from 1. atMax works the same way for the upper
        // bound.
        boolean atMin = true;
        boolean atMax = true;
        for (int i = 0; i < FIELDS.length; i++) {
            int field = FIELDS[i];
            int low = calendar.getActualMinimum(field);
            int high = calendar.getActualMaximum(field);
            if (atMin) {
                low = Math.max(low, min.get(field));
            }
            if (atMax) {
                high = Math.min(high, max.get(field));
            }
            int value = Math.max(low, Math.min(high, values[i]));
            calendar.set(field, value);
            atMin &= value == min.get(field);
            atMax &= value == max.get(field);
            // Written back so the shared array holds the settled choice for the next read.
            values[i] = value;
            if (pickers[i] != null) {
                // The month wheel shows 1 to 12 while Calendar uses 0 to 11; read subtracts the
                // same shift.
                int shift = field == Calendar.MONTH ? 1 : 0;
                // The new range is applied in an order that never leaves the wheel's minimum above
                // its maximum. When the new low is above the current maximum, the maximum is
                // raised first.
                if (low + shift > pickers[i].getMaxValue()) {
                    pickers[i].setMaxValue(high + shift);
                    pickers[i].setMinValue(low + shift);
                } else {
                    pickers[i].setMinValue(low + shift);
                    pickers[i].setMaxValue(high + shift);
                }
                pickers[i].setValue(value + shift);
            }
        }
    }

    /**
     * Empty arguments keep the layout's text, colour and size. The size is in sp. An unparseable
     * colour or size throws from Color.parseColor or Float.parseFloat.
     */
    private static void style(TextView button, String text, String color, String size) {
        if (!TextUtils.isEmpty(text)) {
            button.setText(text);
        }
        if (!TextUtils.isEmpty(color)) {
            button.setTextColor(Color.parseColor(color));
        }
        if (!TextUtils.isEmpty(size)) {
            button.setTextSize(TypedValue.COMPLEX_UNIT_SP, Float.parseFloat(size));
        }
    }
}
