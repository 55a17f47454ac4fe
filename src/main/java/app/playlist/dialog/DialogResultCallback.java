/*
 * Implements the dialog action callback with empty confirm and dismiss handlers; the constructor
 * ignores its PlaybackHelper argument.
 */
package app.playlist.dialog;

import app.music.player.util.DialogCallbacks;

public class DialogResultCallback implements DialogCallbacks.DialogActionCallback {
    public DialogResultCallback(PlaybackHelper helper) {
    }

    @Override
    public void onDialogConfirmed() {

    }

    @Override
    public void onDialogDismissed() {

    }
}
