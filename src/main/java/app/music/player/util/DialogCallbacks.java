/*
 * Lazily created singleton that runs a caller's callback for the interstitial flow. Because
 * isReady always returns false, show calls onDialogDismissed synchronously, on the caller's
 * thread, before it returns.
 */
package app.music.player.util;

/**
 * The interstitial ad. Callers pace it (see DurationFormatter.shouldShowAd) and hand show() the
 * callback to run once the ad is over. With the ad SDK's stand-in no interstitial is ever ready,
 * so show() calls the callback at once and the app goes on.
 */
public class DialogCallbacks {

    public static DialogCallbacks instance;

    public static DialogCallbacks getInstance() {
        if (instance == null) {
            instance = new DialogCallbacks();
        }
        return instance;
    }

    /**
     * True when an interstitial has loaded; never with the stand-in.
     */
    public boolean isReady() {
        return false;
    }

    /**
     * Without a ready ad the callback is told the ad was dismissed.
     */
    public void show(DialogActionCallback callback) {
        // The callback runs inside show, so any code placed after the show call runs after the
        // callback.
        if (!isReady()) {
            callback.onDialogDismissed();
        }
    }

    /**
     * onDialogConfirmed: the ad was shown and closed; onDialogDismissed: no ad was shown.
     */
    public interface DialogActionCallback {
        void onDialogConfirmed();

        void onDialogDismissed();
    }
}
