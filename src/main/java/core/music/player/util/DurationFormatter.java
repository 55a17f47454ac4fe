/*
 * Static helpers that keep no state, except shouldShowAd. That method stores its last-shown time
 * in the same SharedPreferences that EqualizerSettings holds.
 */
package core.music.player.util;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.Locale;
import java.util.Random;

/**
 * Small helpers: duration text, a random index, the share chooser and the interstitial pacing.
 */
public class DurationFormatter {

    /**
     * Time between two interstitials, in ms.
     */
    public static final long AD_INTERVAL = 60 * 1000;

    /**
     * Milliseconds as "mm:ss", e.g. 65000 gives "01:05"; minutes go past 59 rather than showing
     * hours.
     */
    public static String format(long millis) {
        // Only whole seconds count: 65999 ms gives 65 s, so the result is still "01:05".
        long seconds = millis / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /**
     * A random index from 0 to max, both included.
     */
    public static int randomIndex(int max) {
        // max must be at least 0, because nextInt needs a positive bound; a max of 0 always gives
        // 0.
        return new Random().nextInt(max + 1);
    }

    /**
     * Opens the system chooser to share a text.
     */
    public static void share(Context context, String subject, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        Intent chooser = Intent.createChooser(intent, subject);
        // NEW_TASK lets a context that is not an activity, such as the application, start the
        // chooser.
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooser);
    }

    /**
     * True when AD_INTERVAL has passed since the last time this said true (or on the first call);
     * that time is then stored.
     */
    public static boolean shouldShowAd(Context context) {
        SharedPreferences preferences = EqualizerSettings.getInstance(context).preferences;
        long now = System.currentTimeMillis();
        // With no stored time, the default 0 makes the difference far larger than AD_INTERVAL, so
        // the first call returns true. A call 59 s after the stored time returns false and leaves
        // the stored time unchanged.
        if (now - preferences.getLong("LAST_AD_TIME", 0) >= AD_INTERVAL) {
            preferences.edit().putLong("LAST_AD_TIME", now).apply();
            return true;
        }
        return false;
    }
}
