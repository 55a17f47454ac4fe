/*
 * Banner holder with a static instance field; loadBanner always hides the given container and
 * never uses the context.
 */
package app.music.player.util;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

/**
 * The banner at the bottom of the main screen. MainActivity creates the shared instance on first
 * use. With the ad SDK's stand-in no banner ever loads, so the container stays hidden and the
 * screen goes on without it.
 */
public class Advertisement {

    /**
     * Null until assigned from outside; nothing in this class creates it.
     */
    public static Advertisement instance;

    /**
     * The container is shown only once a banner has loaded into it.
     */
    public void loadBanner(Context context, FrameLayout adView) {
        adView.setVisibility(View.GONE);
    }
}
