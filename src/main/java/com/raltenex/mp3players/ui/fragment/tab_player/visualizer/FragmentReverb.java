/*
 * Shows a radio group for the reverb presets, checks the stored one on open, and on each tap saves
 * the choice and starts MusicPlayerService with the action for it. REVERB_ACTIONS and
 * REVERB_BUTTONS are parallel arrays, so a new preset needs an entry at the same index in both.
 */
package com.raltenex.mp3players.ui.fragment.tab_player.visualizer;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import app.ui.base.BaseFragment;
import core.music.player.util.EqualizerSettings;

import com.raltenex.mp3players.R;
import com.raltenex.mp3players.service.MusicPlayerService;

/**
 * Reverb screen: one choice per reverb preset and "none". A choice is saved as the reverb preset
 * (-1 for none) and sent to MusicPlayerService, which applies it or stops the reverb.
 */
public class FragmentReverb extends BaseFragment {

    /**
     * Index i is the action for reverb preset i, as the service numbers them.
     */
    public static final String[] REVERB_ACTIONS = {"REVERB_NONE", "REVERB_SMALL_ROOM",
            "REVERB_MEDIUM_ROOM", "REVERB_LARGE_ROOM", "REVERB_MEDIUM_HALL", "REVERB_LARGE_HALL",
            "REVERB_PLATE"};
    /**
     * Index i is the radio button for preset i; its order must match REVERB_ACTIONS.
     */
    public static final int[] REVERB_BUTTONS = {R.id.rb_reverb_none, R.id.rb_reverb_small_room,
            R.id.rb_reverb_medium_room, R.id.rb_reverb_large_room, R.id.rb_reverb_medium_hall,
            R.id.rb_reverb_large_hall, R.id.rb_reverb_plate};

    public RadioGroup rg_reverb;

    public FragmentReverb() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_reverb, container, false);
        rg_reverb = view.findViewById(R.id.rg_reverb);
        int preset = EqualizerSettings.getInstance(getContext()).getReverbPreset();
        // Stored values outside 0..6, such as -1 for none, check rb_reverb_off instead of indexing
        // past the array.
        if (preset >= 0 && preset < REVERB_BUTTONS.length) {
            rg_reverb.check(REVERB_BUTTONS[preset]);
        } else {
            rg_reverb.check(R.id.rb_reverb_off);
        }
        // Set after the stored choice is shown, so only a tap sends an action.
        rg_reverb.setOnCheckedChangeListener((group, checkedId) -> {
            // Stays -1 when the checked button is not in REVERB_BUTTONS, as for rb_reverb_off, and
            // that -1 later becomes STOP_REVERB; for rb_reverb_medium_hall the loop gives 4.
            int chosen = -1;
            for (int i = 0; i < REVERB_BUTTONS.length; i++) {
                if (REVERB_BUTTONS[i] == checkedId) {
                    chosen = i;
                }
            }
            selectReverb(chosen);
        });
        return view;
    }

    public void selectReverb(int preset) {
        // Saved first, so the stored preset is already the new one when the service is started
        // with the action.
        EqualizerSettings.getInstance(getContext()).setReverbPreset(preset);
        Intent intent = new Intent(getContext(), MusicPlayerService.class);
        // Example: preset 4 sends REVERB_MEDIUM_HALL and -1 sends STOP_REVERB; any other value
        // outside 0..6 would throw ArrayIndexOutOfBoundsException.
        intent.setAction(preset == -1 ? "STOP_REVERB" : REVERB_ACTIONS[preset]);
        getContext().startService(intent);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnReverbInteractionListener) {
            OnReverbInteractionListener listener = (OnReverbInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnReverbInteractionListener");
        }
    }

    public interface OnReverbInteractionListener {
    }
}
