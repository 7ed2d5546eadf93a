package com.fensaro.vanguard.employee.constant;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Helper {

    private Helper() {
    }

    /**
     * Formats the date with the given pattern, e.g. "MM/yy".
     */
    public static String dateToString(Date date, String pattern) {
        // Builds a new formatter on every call because SimpleDateFormat instances are not
        // thread-safe.
        return new SimpleDateFormat(pattern, Locale.ENGLISH).format(date);
    }
}
