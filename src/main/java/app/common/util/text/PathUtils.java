/*
 * Two static helpers: concat joins two strings by plain concatenation, and putBoolean writes one
 * preference asynchronously through apply.
 */
package app.common.util.text;

import android.content.SharedPreferences;

/**
 * Path and preference helpers.
 */
public class PathUtils {

    public static String concat(String first, String second) {
        return first + second;
    }

    public static void putBoolean(SharedPreferences preferences, String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }
}
