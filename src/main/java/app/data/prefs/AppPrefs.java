/*
 * Wraps the app's default SharedPreferences behind one lazily created shared instance, giving
 * typed reads and writes for the rating dialog's keys: stored times as longs and the launch count
 * as an int. A key that was never written reads back as 0, which callers treat as "no time
 * recorded" or "no launches".
 */
package app.data.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class AppPrefs {
    //Теги, для SharedPreferences
    public static final String PREF_TIME_COUNT_START_APP = "PREF_TIME_COUNT_START_APP";
    // Для рейтинга
    public static final String PREF_TIME_LATTER_4_HOUR = "PREF_TIME_LATTER_4_HOUR";
    // С каким рейтингом оставил отзыв - 3,4 или 5
    public static final String PREF_3_4_STAR = "PREF_3_4_STAR";
    public static final String PREF_3_4_STAR_CHECK = "PREF_3_4_STAR_CHECK";
    public static final String PREF_5_STAR = "PREF_5_STAR";
    // Больше не показывать окно оценки
    public static final String PREF_DONT_SHOW_RATE = "PREF_DONT_SHOW_RATE";

    // Время последней оценки в 3 или 4 звезды
    public static final String PREF_3_4_STAR_TIME = "PREF_3_4_STAR_TIME";
    public SharedPreferences preferences;
    /**
     * Created on the first getInstance call and returned by every later call, so all callers share
     * one preferences handle.
     */
    public static AppPrefs instance;

	public AppPrefs(Context context) {
		preferences = PreferenceManager.getDefaultSharedPreferences(context);
	}

	public static AppPrefs getInstance(Context context) {
		if (instance == null) {
			// Built from the application context, so the first caller's context is not the one
			// passed on.
			instance = new AppPrefs(context.getApplicationContext());
		}
		return instance;
	}

	public SharedPreferences getPrefrence() {
		return this.preferences;
	}

	// Время для рейтинга
	public final long getTimeValue(String tag) {
		// Returns 0 for a tag never written; RateDialog's checks read 0 as "never deferred" or
		// "never rated".
		return preferences.getLong(tag, 0);
	}

	public void setTimeValue(String tag, long timeValue) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong(tag, timeValue);
        // apply() writes to disk in the background, but the new value is visible to reads on this
        // instance at once.
        editor.apply();
	}

    // Получить количество запусков приложения
    public final int getStartCount() {
        return preferences.getInt(PREF_TIME_COUNT_START_APP, 0);
    }

    // Установить количество запусков приложения
    public void setStartCount(int countStart) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(PREF_TIME_COUNT_START_APP, countStart);
        editor.apply();
    }
}
