/*
 * Lets the user name a new preset from the save-preset dialog. onClick builds an input dialog
 * whose OK button passes the trimmed text to addPreset. addPreset checks the name against the
 * fragment's built-in names and the dialog's list, then appends it, selects it and scrolls to it,
 * hides the empty message and turns the button into Save. The list, adapter, views and the
 * one-element presetName array are shared with the other dialog listeners, so the name written
 * here is the one SavePresetClickListener reads.
 */
package app.main.player.ui.fragment.tabplayer.equalizer;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.adapter.PresetAdapter;
import common.utils.ImageUtils;

import com.raltenex.mp3players.R;
import com.raltenex.mp3players.data.model.CustomPreset;
import com.raltenex.mp3players.ui.fragment.tab_player.equalizer.FragmentEqualizer;

import java.util.ArrayList;

/**
 * Asks for a new preset name and adds it to the dialog's list as the chosen entry. Nothing is
 * stored until Save; a name already taken by any preset is refused.
 */
public class AddPresetClickListener implements View.OnClickListener {
    public final FragmentEqualizer fragment;
    public final ArrayList<String> customPresets;
    public final TextView btnSave;
    public final PresetAdapter adapter;
    public final RecyclerView rvPreset;
    public final String[] presetName;
    public final TextView emptyPreset;
    public final CustomPreset tempPreset;

    public AddPresetClickListener(FragmentEqualizer fragment, ArrayList<String> customPresets,
            TextView btnSave, PresetAdapter adapter, RecyclerView rvPreset, String[] presetName,
            TextView emptyPreset, CustomPreset tempPreset) {
        this.fragment = fragment;
        this.customPresets = customPresets;
        this.btnSave = btnSave;
        this.adapter = adapter;
        this.rvPreset = rvPreset;
        this.presetName = presetName;
        this.emptyPreset = emptyPreset;
        this.tempPreset = tempPreset;
    }

    @Override
    public void onClick(View v) {
        Context context = v.getContext();
        final EditText nameEdit = new EditText(context);
        // Trimming makes "  Rock " and "Rock" the same name; Cancel has a null listener, so
        // nothing runs.
        new AlertDialog.Builder(context)
                .setTitle(R.string.new_preset)
                .setView(nameEdit)
                .setPositiveButton(R.string.ok, (dialog, which) -> addPreset(nameEdit.getText().toString().trim()))
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    public void addPreset(String name) {
        // An empty or all-space name is dropped silently, with no message.
        if (name.isEmpty()) {
            return;
        }
        if (fragment.presetNames.contains(name) || customPresets.contains(name)) {
            ImageUtils.showError(fragment.getContext(), R.string.preset_duplicate);
            return;
        }
        customPresets.add(name);
        presetName[0] = name;
        // The new name is always last, so with three names already listed it sits at index 3 and
        // becomes the highlighted row.
        adapter.selectedPosition = customPresets.size() - 1;
        adapter.notifyDataSetChanged();
        rvPreset.scrollToPosition(customPresets.size() - 1);
        emptyPreset.setVisibility(View.GONE);
        btnSave.setText(R.string.save);
    }
}
