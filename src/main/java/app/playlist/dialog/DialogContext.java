/*
 * Keeps a context for the headphone tooltip. Its button handler sets a preference flag through
 * PathUtils.putBoolean and then dismisses the dialog.
 */
package app.playlist.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import app.common.util.text.PathUtils;

import core.music.player.util.EqualizerSettings;

/**
 * Holds the context the headphone tooltip is shown in; its button records the tooltip as seen.
 */
public class DialogContext {

    public Context context;

    public DialogContext(Context context) {
        this.context = context;
    }

    /**
     * Stores PREF_TOOLTIP_HEADPHONE, so the tooltip is not shown again, and closes it.
     */
    public void onUnderstandClick(Dialog dialog, View view) {
        // apply writes asynchronously, so the dialog closes without waiting for the disk.
        PathUtils.putBoolean(EqualizerSettings.getInstance(context).preferences, "PREF_TOOLTIP_HEADPHONE", true);
        dialog.dismiss();
    }
}
