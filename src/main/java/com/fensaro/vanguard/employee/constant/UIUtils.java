package com.fensaro.vanguard.employee.constant;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.util.TypedValue;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import java.util.Calendar;
import java.util.HashMap;

/**
 * Static helpers for the screens: button shape, input checks, keyboard, the shared display date,
 * card-number formatting and the headers of the card gateway's token request.
 */
public class UIUtils {

    private UIUtils() {
    }

    // The day last shown by the schedule views; the scheduler opens on it
    private static Calendar sDisplayDate;

    /**
     * Gives the button rounded corners, keeping its background colour.
     */
    public static void getButtonShape(Button button) {
        Drawable background = button.getBackground();
        // Only a plain colour can be carried into the new shape. Image or state-list backgrounds
        // are left as they are.
        if (!(background instanceof ColorDrawable)) {
            return;
        }
        GradientDrawable shape = new GradientDrawable();
        shape.setShape(GradientDrawable.RECTANGLE);
        // Converts 5dp to pixels for the device density; at density 2.0 this gives 10px.
        shape.setCornerRadius(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5,
                button.getResources().getDisplayMetrics()));
        shape.setColor(((ColorDrawable) background).getColor());
        button.setBackground(shape);
    }

    /**
     * @return true when the text holds something other than white space
     */
    public static boolean isValidInput(String input) {
        return input != null && input.trim().length() > 0;
    }

    public static void hideSoftKeyboard(Activity activity, EditText editText) {
        InputMethodManager imm = (InputMethodManager) activity
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // Without the service or a field, there is no window token to hide the keyboard from.
        if (imm != null && editText != null) {
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    /**
     * @return the day last set by the schedule views, or now when none was set
     */
    public static Calendar getDisplayDate() {
        if (sDisplayDate == null) {
            return Calendar.getInstance();
        }
        // Returns a copy, so a caller can roll or set it without changing the day the other views
        // see.
        return (Calendar) sDisplayDate.clone();
    }

    public static void setDisplayDate(Calendar displayDate) {
        // Stores a copy, so later changes to the caller's Calendar do not move the shared date.
        // Passing null clears it, and the getter then falls back to now.
        sDisplayDate = displayDate == null ? null : (Calendar) displayDate.clone();
    }

    /**
     * Checks that the text is in the grouped layout: at most totalSymbols characters, the divider
     * at every dividerModulo-th position and digits everywhere else.
     */
    public static boolean isInputCorrect(Editable s, int totalSymbols, int dividerModulo, char divider) {
        // Text that is too long is already incorrect, but the loop still checks every character.
        // Empty text counts as correct.
        boolean isCorrect = s.length() <= totalSymbols;
        for (int i = 0; i < s.length(); i++) {
            // Positions are 0-based, so with dividerModulo 5 the divider must sit at index 4, 9
            // and 14, as in "4111-1111". The i > 0 test stops a modulo of 1 from demanding a
            // divider at index 0.
            if (i > 0 && (i + 1) % dividerModulo == 0) {
                isCorrect &= divider == s.charAt(i);
            } else {
                isCorrect &= Character.isDigit(s.charAt(i));
            }
        }
        return isCorrect;
    }

    /**
     * @return the first maxDigits digits of the text; unused places hold 0
     */
    public static char[] getDigitArray(Editable s, int maxDigits) {
        // Unfilled places keep the char default 0, which concatString skips. Non-digits in the
        // text are dropped, so "41-2" gives 4, 1, 2.
        char[] digits = new char[maxDigits];
        int index = 0;
        for (int i = 0; i < s.length() && index < maxDigits; i++) {
            char current = s.charAt(i);
            if (Character.isDigit(current)) {
                digits[index] = current;
                index++;
            }
        }
        return digits;
    }

    /**
     * Joins the digits in groups of groupSize separated by the divider, e.g. "4111-1111-1111-1111".
     */
    public static String concatString(char[] digits, int groupSize, char divider) {
        StringBuilder formatted = new StringBuilder();
        for (int i = 0; i < digits.length; i++) {
            // Skips the 0 places left by getDigitArray, so a partly typed number prints only its
            // digits.
            if (digits[i] != 0) {
                formatted.append(digits[i]);
                // No divider is written after the last slot. A divider does follow a full group
                // even with nothing after it: four digits in a 16-slot array give "4111-".
                if (i > 0 && i < digits.length - 1 && (i + 1) % groupSize == 0) {
                    formatted.append(divider);
                }
            }
        }
        return formatted.toString();
    }

    /**
     * Headers of the card gateway's token request, whose body is form-encoded.
     */
    public static HashMap<String, String> getHeaders() {
        // Builds a new map on every call, so a caller can add headers without affecting other
        // requests.
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
        return headers;
    }
}
