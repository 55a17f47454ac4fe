/*
 * Records the preset the user taps in the save-preset dialog so that Save updates it instead of
 * adding a new one. onPresetSelected writes the name into slot 0 of the shared presetName array
 * and its index in customPresets into slot 0 of renamePosition. SavePresetClickListener reads both
 * slots and adds 10 to the index to reach the spinner row.
 */
package app.main.player.ui.fragment.tabplayer.equalizer;

import android.widget.TextView;

import app.ui.adapter.PresetAdapter;

import com.raltenex.mp3players.R;
import com.raltenex.mp3players.ui.fragment.tab_player.equalizer.FragmentEqualizer;

import java.util.ArrayList;

/**
 * Remembers the preset tapped in the save-preset dialog: its name, and its row in the dialog's
 * list as the rename position. Saving then updates that stored preset.
 */
public class PresetEditState implements PresetAdapter.PresetStateHolder {
    public final FragmentEqualizer fragment;
    public final String[] presetName;
    public final int[] renamePosition;
    public final ArrayList<String> customPresets;
    public final ArrayList<String> names;
    public final TextView btnSave;

    public PresetEditState(FragmentEqualizer fragment, String[] presetName, int[] renamePosition,
            ArrayList<String> customPresets, ArrayList<String> names, TextView btnSave) {
        this.fragment = fragment;
        this.presetName = presetName;
        this.renamePosition = renamePosition;
        this.customPresets = customPresets;
        this.names = names;
        this.btnSave = btnSave;
    }

    @Override
    public void onPresetSelected(String name) {
        presetName[0] = name;
        // indexOf gives -1 when the name is not in customPresets.
        renamePosition[0] = customPresets.indexOf(name);
        btnSave.setText(R.string.update);
    }
}
