package app.playlist.dialog.action;

import com.google.android.gms.ads.VideoController;

/**
 * Video callbacks whose onVideoEnd leaves all state unchanged.
 */
public final class DismissAction extends VideoController.VideoLifecycleCallbacks {
    // Intentionally does nothing.
    @Override
    public void onVideoEnd() {
    }
}
