/*
 * Reads and writes string and boolean settings in the app's private preferences file named
 * "huanle". Each getInstance call makes a new wrapper over the same file.
 */
package com.altevia.huanle.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地设置
 */
public class PrefsUtil {

    private final SharedPreferences prefs;

    private PrefsUtil(Context context) {
        // Using the application context keeps the wrapper from holding on to an activity.
        prefs = context.getApplicationContext().getSharedPreferences("huanle", Context.MODE_PRIVATE);
    }

    public static PrefsUtil getInstance(Context context) {
        return new PrefsUtil(context);
    }

    public String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    public void putString(String key, String value) {
        // commit writes synchronously and returns only once the value is stored.
        prefs.edit().putString(key, value).commit();
    }

    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).commit();
    }
}
