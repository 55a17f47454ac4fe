/*
 * After a user preset is deleted in the dialog, reloads the fragment's spinner and moves the
 * selection so it still points at the same preset whenever that preset remains.
 */
package app.main.player.ui.fragment.tabplayer.equalizer;

import app.ui.adapter.PresetAdapter;

import com.raltenex.mp3players.ui.fragment.tab_player.equalizer.FragmentEqualizer;

/**
 * Called after the dialog deleted a user preset: reloads the spinner and keeps the chosen preset.
 */
public class PresetEditListener implements PresetAdapter.PresetDeleteListener {
    public final FragmentEqualizer fragment;

    public PresetEditListener(FragmentEqualizer fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPresetDeleted(int position) {
        // Read before refreshPresetList, so the position refers to the list as it was before the
        // deletion.
        int selected = fragment.spiner.getSelectedItemPosition();
        fragment.refreshPresetList();
        // The ten built-in presets come first, so dialog row position was spinner row 10 +
        // position. Later rows move up by one; a deleted chosen preset falls back to row 0.
        if (selected > 10 + position) {
            selected--;
        } else if (selected == 10 + position) {
            selected = 0;
        }
        // Example: deleting dialog row 2 removes spinner row 12; a selection of 14 becomes 13, 12
        // becomes 0, and 5 is kept.
        fragment.spiner.setSelection(selected);
    }
}
