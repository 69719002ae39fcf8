/*
 * Wraps the platform DatePickerDialog, opened on today's date, behind a picker-style API. Callers
 * pass months as 1 to 12, and the class converts to and from Calendar's 0-based months. The picked
 * date goes to the listener as a year string plus zero-padded month and day strings. Each setting
 * is applied to the dialog as soon as it is called.
 */
package cn.bm.shareelbmcx.ui.view.timepick;

import android.app.Activity;
import android.app.DatePickerDialog;

import java.util.Calendar;
import java.util.Locale;

/**
 * 日期选择器：在起止日期之间选一天，以 "yyyy"、"MM"、"dd" 交回
 */
public class DatePicker {

    private final DatePickerDialog dialog;
    private OnDatePickListener listener;

    public DatePicker(Activity activity) {
        Calendar today = Calendar.getInstance();
        dialog = new DatePickerDialog(activity, (view, year, month, day) -> {
            if (listener != null) {
                // The dialog reports 0-based months, so its month 2 is sent as "03". The year is
                // not padded.
                listener.onDatePicked(String.valueOf(year), twoDigits(month + 1), twoDigits(day));
            }
        }, today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
    }

    private static String twoDigits(int value) {
        // Locale.US keeps the digits ASCII whatever the device locale.
        return String.format(Locale.US, "%02d", value);
    }

    private static long millis(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        // clear drops the current time fields, so the result is local midnight of that day.
        calendar.clear();
        calendar.set(year, month - 1, day);
        return calendar.getTimeInMillis();
    }

    // 滚轮按权重平分宽度；系统日期控件自行排布
    public void setUseWeight(boolean useWeight) {
    }

    public void setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
    }

    public void setTopPadding(int padding) {
        // Also sets the picker's left, right and bottom padding to 0.
        dialog.getDatePicker().setPadding(0, padding, 0, 0);
    }

    public void setRangeStart(int year, int month, int day) {
        dialog.getDatePicker().setMinDate(millis(year, month, day));
    }

    public void setRangeEnd(int year, int month, int day) {
        dialog.getDatePicker().setMaxDate(millis(year, month, day));
    }

    public void setSelectedItem(int year, int month, int day) {
        // month is 1-based, like the range setters.
        dialog.updateDate(year, month - 1, day);
    }

    // 滚动时重置后面的滚轮；系统日期控件自行处理
    public void setResetWhileWheel(boolean reset) {
    }

    // 滚轮首尾循环；系统日期控件不循环
    public void setCycleEnabled(boolean cycle) {
    }

    public void setOnDatePickListener(OnDatePickListener listener) {
        // The listener is read when a date is picked, so it may be set after construction.
        this.listener = listener;
    }

    public void show() {
        dialog.show();
    }

    public interface OnDatePickListener {
        void onDatePicked(String year, String month, String day);
    }
}
