/*
 * Handles the dialog's Save button using the state the other listeners left in the shared arrays.
 * The chosen name must be in customPresets. If it is also in names, it is updated in place at
 * spinner row 10 plus renamePosition; otherwise it is saved as a new preset. Either way the values
 * held in tempPreset are written and the dialog closes.
 */
package app.main.player.ui.fragment.tabplayer.equalizer;

import android.view.View;

import com.raltenex.mp3players.data.model.CustomPreset;
import com.raltenex.mp3players.ui.fragment.tab_player.equalizer.FragmentEqualizer;

import java.util.ArrayList;

/**
 * Saves the band levels copied when the dialog opened under the chosen name: a name added in the
 * dialog is inserted, a stored one is updated. Only names listed in the dialog are saved, so the
 * built-in presets are never overwritten.
 */
public class SavePresetClickListener implements View.OnClickListener {
    public final FragmentEqualizer fragment;
    public final String[] presetName;
    public final ArrayList<String> customPresets;
    public final ArrayList<String> names;
    public final CustomPreset tempPreset;
    public final int[] renamePosition;

    public SavePresetClickListener(FragmentEqualizer fragment, String[] presetName,
            ArrayList<String> customPresets, ArrayList<String> names, CustomPreset tempPreset,
            int[] renamePosition) {
        this.fragment = fragment;
        this.presetName = presetName;
        this.customPresets = customPresets;
        this.names = names;
        this.tempPreset = tempPreset;
        this.renamePosition = renamePosition;
    }

    @Override
    public void onClick(View v) {
        String name = presetName[0];
        // A name not in the dialog's list, such as a built-in one or no choice at all, stores
        // nothing and leaves the dialog open.
        if (!customPresets.contains(name)) {
            return;
        }
        if (names.contains(name)) {
            // Dialog rows follow the ten built-in presets in the spinner.
            fragment.updatePreset(tempPreset, name, 10 + renamePosition[0]);
        } else {
            fragment.savePreset(tempPreset, name);
        }
        fragment.saveDialog.dismiss();
    }
}
