package com.fensaro.vanguard.employee.preference;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Wrapper around the app's SharedPreferences. Key names are in PrefsConstants.
 */
public class CSIPreferences {

    /**
     * Name of the stored preferences file; renaming it makes every key read as never written.
     */
    private static final String PREFS_NAME = "CSIPreferences";

    private SharedPreferences mPreferences;

    public CSIPreferences(Context context) {
        // MODE_PRIVATE keeps the file readable by this app only.
        mPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * @return the stored value, or "" when the key was never written
     */
    public String getString(String key) {
        return mPreferences.getString(key, "");
    }

    public String getString(String key, String defaultValue) {
        // Returns defaultValue, which may be null, when the key was never written.
        return mPreferences.getString(key, defaultValue);
    }

    /**
     * @return the stored value, or "0" ("never recorded") when the key was never written
     */
    public String getKeyString(String key) {
        return mPreferences.getString(key, "0");
    }

    /**
     * @return the stored value, or false when the key was never written
     */
    public boolean getBoolean(String key) {
        return mPreferences.getBoolean(key, false);
    }

    public void addOrUpdateString(String key, String value) {
        // apply writes to disk in the background. A get right after it already sees the new value.
        mPreferences.edit().putString(key, value).apply();
    }

    public void addOrUpdateBoolean(String key, boolean value) {
        mPreferences.edit().putBoolean(key, value).apply();
    }
}
