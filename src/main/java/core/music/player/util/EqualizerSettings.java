/*
 * A process-wide holder of the default SharedPreferences. getInstance, or load, creates it once;
 * every getter reads straight from the preferences and every setter writes with apply, so a new
 * value is visible in memory at once while the disk write happens later.
 */
package core.music.player.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The player's settings in the default SharedPreferences: the equalizer preset position, the bass
 * and virtualizer strengths, the reverb preset, the paused and timer flags and the playlist table
 * counter. Callers also read and write other keys through preferences directly.
 */
public class EqualizerSettings {
    public SharedPreferences preferences;
    /**
     * This static is replaced only by assigning it directly, so one instance outlives activities
     * and keeps the preferences of the first application context.
     */
    public static EqualizerSettings instance;

    public EqualizerSettings(Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * Holds the application context, so an activity passed in is not retained.
     */
    public static EqualizerSettings getInstance(Context context) {
        if (instance == null) {
            instance = new EqualizerSettings(context.getApplicationContext());
        }
        return instance;
    }

    public static EqualizerSettings load(Context context) {
        return getInstance(context);
    }

    /**
     * The index the next playlist table takes ("MP3_" + index); FavoriteStore.insert advances it
     * once the playlist is stored.
     */
    public int nextIndex() {
        // Returns 1 when no playlist has been stored yet, so the first table is MP3_1.
        return preferences.getInt("PLAYLIST_INDEX", 1);
    }

    // The spinner position of the equalizer preset, saved by FragmentEqualizer as "SPINER_POSITION".
    public int getPresetPosition() {
        return preferences.getInt("SPINER_POSITION", 0);
    }

    public void setPresetPosition(int position) {
        preferences.edit().putInt("SPINER_POSITION", position).apply();
    }

    /**
     * Reads the same stored position as getPresetPosition.
     */
    public int getEqualizerPreset() {
        return getPresetPosition();
    }

    // Strength 0..1000, saved by FragmentBassBosster as "BBSLIDER".
    public int getBassStrength() {
        // A missing key reads as 0, the same as a strength that was set to zero.
        return preferences.getInt("BBSLIDER", 0);
    }

    // Strength 0..1000, saved by FragmentBassBosster as "VIRSLIDER".
    public int getVirtualizerStrength() {
        return preferences.getInt("VIRSLIDER", 0);
    }

    // The PresetReverb preset; 0 is none.
    public int getReverbPreset() {
        return preferences.getInt("REVERB_PRESET", 0);
    }

    public void setReverbPreset(int preset) {
        preferences.edit().putInt("REVERB_PRESET", preset).apply();
    }

    /**
     * Only setters exist here for PAUSED and TIMER_ACTIVE; readers go through preferences with the
     * same keys.
     */
    public void setPaused(boolean paused) {
        preferences.edit().putBoolean("PAUSED", paused).apply();
    }

    public void setTimerActive(boolean active) {
        preferences.edit().putBoolean("TIMER_ACTIVE", active).apply();
    }
}
