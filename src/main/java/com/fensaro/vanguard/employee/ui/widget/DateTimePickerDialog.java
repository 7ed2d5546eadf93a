package com.fensaro.vanguard.employee.ui.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TimePicker;

import com.fensaro.vanguard.employee.R;

import java.util.Calendar;
import java.util.Date;

/**
 * Alert dialog with a date picker and a time picker. The owner adds its buttons with setButton and
 * reads the picked moment with getDate() in the button's click handler.
 */
public class DateTimePickerDialog extends AlertDialog {

    private final DatePicker mDatePicker;
    private final TimePicker mTimePicker;

    public DateTimePickerDialog(Context context) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_date_time_picker, null);
        mDatePicker = (DatePicker) view.findViewById(R.id.date_time_picker_date);
        mTimePicker = (TimePicker) view.findViewById(R.id.date_time_picker_time);
        setView(view);
    }

    /**
     * Shows the given date and time (hour and minute) in the pickers.
     */
    public void setDateTime(Calendar calendar) {
        mDatePicker.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));
        mTimePicker.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
        mTimePicker.setCurrentMinute(calendar.get(Calendar.MINUTE));
    }

    /**
     * @return the picked date and time, seconds set to zero
     */
    public Date getDate() {
        Calendar calendar = Calendar.getInstance();
        // clear() also zeroes the milliseconds that getInstance() took from now and set() leaves
        // alone, so the same picks always give equal Dates.
        calendar.clear();
        // Month is zero-based in both DatePicker and Calendar, so it passes through unchanged.
        calendar.set(mDatePicker.getYear(), mDatePicker.getMonth(), mDatePicker.getDayOfMonth(),
                mTimePicker.getCurrentHour(), mTimePicker.getCurrentMinute(), 0);
        return calendar.getTime();
    }
}
