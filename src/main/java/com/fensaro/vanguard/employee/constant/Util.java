package com.fensaro.vanguard.employee.constant;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import java.io.DataInputStream;
import java.io.InputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Util {

    private Util() {
    }

    public static final String TAG = "CSI";

    /**
     * Replaces every match of the regex pattern; a null replacement is treated as empty text, and
     * the replacement is trimmed first and goes in literally, "$" and "\" included.
     */
    public static String sanitizedReplaceWithoutEncode(String textToSanitize, String pattern, String replace) {
        if (replace == null) {
            replace = "";
        }
        return textToSanitize.replaceAll(pattern, Matcher.quoteReplacement(replace.trim()));
    }

    /**
     * Checks whether a network connection is available or being established.
     * If no network is available it shows a "Network not available" toast.
     */
    public static boolean checkNetworkStatus(Context context) {
        boolean isNetworkAvailable;
        // isConnectedOrConnecting counts a network that is still connecting as available, so a
        // true result does not mean requests will succeed yet.
        ConnectivityManager mConnectivity = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = mConnectivity.getActiveNetworkInfo();

        if (info == null || !info.isConnectedOrConnecting()) {
            isNetworkAvailable = false;
        } else {
            isNetworkAvailable = true;
        }

        // The toast is shown from here, so callers should not show their own message for the same
        // check.
        if (!isNetworkAvailable) {
            Toast.makeText(context, "Network not available", Toast.LENGTH_SHORT).show();
        }

        return isNetworkAvailable;
    }

    /**
     * @return true only if version1 is greater than version2
     */
    public static boolean compare(String version1, String version2) {

        //convert to the equal width
        String normalised1 = normalisedVersion(version1);
        String normalised2 = normalisedVersion(version2);
        // Works because both strings are padded per part: "1.10" becomes "   1  10" and "1.9"
        // becomes "   1   9", so "1.10" compares greater. Equal versions give false. If one
        // version has more parts, like "1.0" against "1", the longer string compares greater.
        int ans = normalised1.compareTo(normalised2);
        boolean result;
        if (ans < 0) {
            result = false;
        } else if (ans > 0) {
            result = true;
        } else {
            result = false;
        }

        System.out.printf("'%s' %s '%s'%n", version1, (result), version2);
        return result;
    }

    //space pad each part of the version to the same width.
    public static String normalisedVersion(String version) {
        // A width of 4 means ordering is only numeric for parts of up to 4 characters; longer
        // parts are not cut, so they shift the later parts out of line.
        return normalisedVersion(version, ".", 4);
    }

    public static String normalisedVersion(String version, String sep, int maxWidth) {
        // The separator is matched literally, so "." splits on dots and not on any character.
        String[] split = Pattern.compile(sep, Pattern.LITERAL).split(version);
        StringBuilder sb = new StringBuilder();
        for (String s : split) {
            // Pads on the left with spaces to maxWidth, so shorter numbers sort before longer ones
            // in a plain string comparison.
            sb.append(String.format("%" + maxWidth + 's', s));
        }
        return sb.toString();
    }

    //to get the raw string from the xml resource
    public static String getXmlResource(int resourceID, Context context) {
        InputStream is;
        DataInputStream dIn;
        StringBuffer sb;
        is = context.getResources().openRawResource(resourceID);
        dIn = new DataInputStream(is);
        sb = new StringBuffer();

        try {
            String line;
            // Each line is rebuilt with "\n", so the result always ends with a newline when the
            // resource is not empty.
            while (null != (line = dIn.readLine())) {
                sb.append(line + "\n");
            }
        } catch (Exception e) {
            e.getMessage();

        } finally {
            try {
                is.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return sb.toString();
    }

}
