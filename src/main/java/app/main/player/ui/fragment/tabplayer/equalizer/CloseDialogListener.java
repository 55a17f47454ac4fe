/*
 * Click handler that only dismisses the fragment's saveDialog; it writes nothing, so a preset name
 * added in the dialog but not saved stays unsaved.
 */
package app.main.player.ui.fragment.tabplayer.equalizer;

import android.view.View;

import com.raltenex.mp3players.ui.fragment.tab_player.equalizer.FragmentEqualizer;

/**
 * Closes the save-preset dialog without saving.
 */
public class CloseDialogListener implements View.OnClickListener {
    public final FragmentEqualizer fragment;

    public CloseDialogListener(FragmentEqualizer fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.saveDialog.dismiss();
    }
}
