package app.widget.dialog.action.base;

import com.google.android.gms.ads.VideoController;

/**
 * Holds the Action type.
 */
public final class ActionList {

    /**
     * A step run by perform(). Actions are handed to the ad's VideoController as its lifecycle
     * callbacks (see MainActivity's exit dialog).
     */
    public abstract static class Action extends VideoController.VideoLifecycleCallbacks {
        public abstract void perform();
    }
}
