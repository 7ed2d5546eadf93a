package com.fensaro.vanguard.employee.calendarlibrary;

import java.util.Calendar;

/**
 * An interface to provide dates and times as strings to the week view. Because different languages
 * have different character sets and different conventions to display dates and times, you can
 * use this interface to set the date and time string for each hour and day.
 */
public interface DateTimeInterpreter {
    /**
     * Returns the label shown for the given day.
     */
    String interpretDate(Calendar date);

    /**
     * Returns the label shown for the given hour of the day.
     */
    String interpretTime(int hour);
}
