/*
 * Drives a five-band equalizer screen made of five vertical sliders, a preset spinner, an on/off
 * switch and a save-preset dialog. Slider progress is centred at 1500, and toDecibelValue and
 * animateSlider convert between progress and signed band levels in opposite directions. A user
 * drag sends a per-band action to MusicPlayerService and, when the touch ends, writes the level
 * into currentPreset. Picking a spinner entry sends the whole preset and animates the sliders to
 * it. Presets come from PresetDbHelper, and presetNames and presets are kept index-aligned so that
 * a spinner position picks the matching preset. initViews must run first, because it binds the
 * views and loads the lists that the other methods read.
 */
package com.raltenex.mp3players.ui.fragment.tab_player.equalizer;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import app.ui.adapter.GenreAdapter;
import app.ui.adapter.PresetAdapter;
import app.ui.base.BaseFragment;
import app.main.player.ui.fragment.tabplayer.equalizer.CloseDialogListener;
import app.main.player.ui.fragment.tabplayer.equalizer.PresetEditState;
import app.main.player.ui.fragment.tabplayer.equalizer.PresetEditListener;
import app.main.player.ui.fragment.tabplayer.equalizer.AddPresetClickListener;
import app.main.player.ui.fragment.tabplayer.equalizer.SavePresetClickListener;
import core.music.player.database.PresetDbHelper;
import core.music.player.database.PresetDatabase;
import core.music.player.util.EqualizerSettings;
import app.common.util.text.PathUtils;
import common.utils.ImageUtils;

import com.raltenex.mp3players.R;
import com.raltenex.mp3players.data.model.CustomPreset;
import com.raltenex.mp3players.service.MusicPlayerService;
import com.raltenex.mp3players.widget.VerticalSeekBar;

import java.util.ArrayList;

/**
 * The host activity must implement OnFragmentInteractionListener, which onAttach checks. The
 * public view fields are filled by FragmentEqualizer_ViewBinding.
 */
public class FragmentEqualizer extends BaseFragment {

    /**
     * slider1 to slider5 map to bands 1 to 5 in order, and each has a matching tv_sliderN label
     * and a SLIDERn service action.
     */
    public VerticalSeekBar slider1;
    public VerticalSeekBar slider2;

    public VerticalSeekBar slider3;

    public VerticalSeekBar slider4;

    public VerticalSeekBar slider5;
    /**
     * Holds the preset the sliders are editing. A spinner selection replaces it, and it is updated
     * band by band when a drag ends. It is sent to the service with every slider action.
     */
    public CustomPreset currentPreset;

    public ImageView img_save_preset;

    /**
     * tempPreset copies each slider's level at the moment the dialog opens. preset_name and
     * position_rename_preset are single-element arrays that act as mutable holders, shared by the
     * adapter and the listeners, so a value changed in one is seen by the others.
     */
    public void saveCustomPreset() {

        CustomPreset tempPreset = new CustomPreset();
        tempPreset.setBand1(toDecibelValue(slider1.getProgress()));
        tempPreset.setBand2(toDecibelValue(slider2.getProgress()));
        tempPreset.setBand3(toDecibelValue(slider3.getProgress()));
        tempPreset.setBand4(toDecibelValue(slider4.getProgress()));
        tempPreset.setBand5(toDecibelValue(slider5.getProgress()));
        saveDialog = new Dialog(getContext());
        saveDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        saveDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        saveDialog.setContentView(R.layout.dialog_save_preset);


        RecyclerView rv_preset = (RecyclerView) saveDialog.findViewById(R.id.rv_preset);

        ArrayList<String> customPresets = new ArrayList<>();
        ArrayList<CustomPreset> pre = presetRepository.getAllPresets();
        // Stored presets from index 10 up to the one before the last are listed, so 13 presets
        // list indices 10 and 11. Eleven or fewer presets leave the list empty.
        if (pre.size() > 10) {
            for (int i = 10; i < pre.size() - 1; i++) {
                customPresets.add(pre.get(i).getName());

            }
        }
        ArrayList<String> vs = presetRepository.getPresetNames();
        ArrayList<String> preset_list = presetRepository.getPresetNames();
        TextView empty_preset = (TextView) saveDialog.findViewById(R.id.empty_preset);
        // Defaults to the first stored name, or to the first listed custom name when there is one.
        // get(0) throws if no preset names exist.
        String[] preset_name = {preset_list.get(0)};
        if (customPresets.size() > 0) {
            preset_name[0] = customPresets.get(0);
        }
        // The holder ends up at 0, because the initial 1 is overwritten on the next line.
        int[] position_rename_preset = {1};
        position_rename_preset[0] = 0;

        TextView btnSave = (TextView) saveDialog.findViewById(R.id.btnSave);
        ImageView btn_close = (ImageView) saveDialog.findViewById(R.id.btn_close);
        btn_close.setOnClickListener(new CloseDialogListener(this));
        // The adapter, AddPresetClickListener and SavePresetClickListener all receive the same
        // customPresets list and holder arrays, so additions and renames stay consistent between
        // them.
        PresetAdapter adapter = new PresetAdapter(getContext(), presetRepository, customPresets, new PresetEditState(this, preset_name, position_rename_preset, customPresets, vs, btnSave), new PresetEditListener(this));
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        // The empty-state text is shown only while no custom preset is listed.
        if (customPresets.size() > 0) {
            empty_preset.setVisibility(View.GONE);
        } else {
            empty_preset.setVisibility(View.VISIBLE);
        }
        rv_preset.setHasFixedSize(true);
        rv_preset.setLayoutManager(layoutManager);
        rv_preset.setAdapter(adapter);
        TextView btn_add_new = (TextView) saveDialog.findViewById(R.id.btn_add_new);
        btn_add_new.setOnClickListener(new AddPresetClickListener(this, customPresets, btnSave, adapter, rv_preset, preset_name, empty_preset, tempPreset));
        btnSave.setOnClickListener(new SavePresetClickListener(this, preset_name, customPresets, vs, tempPreset, position_rename_preset));

        saveDialog.show();
        // Asks for the soft keyboard after show(), once the dialog window exists.
        saveDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

    }


    /**
     * Created in initViews. It is closed after each successful save or update, and
     * refreshPresetList then reads from it again.
     */
    public PresetDbHelper presetRepository;
    /**
     * Entry i of presetNames names presets.get(i). The spinner adapters hold this same list
     * object, so refreshPresetList clears and refills it in place.
     */
    public ArrayList<String> presetNames;
    public ArrayList<CustomPreset> presets;
    public GenreAdapter spinnerAdapter;

    public Spinner spiner;
    public ConstraintLayout tooltip_equalizer;
    public Switch sw_equalizer;


    public PresetDatabase presetDatabase;
    public TextView btnKnow;
    public View transparent;
    public TextView tv_slider1;
    public TextView tv_slider2;
    public TextView tv_slider3;
    public TextView tv_slider4;
    public TextView tv_slider5;
    /**
     * onDestroy dismisses either dialog if it is still showing.
     */
    public Dialog saveDialog;
    public Dialog dialog;

    public FragmentEqualizer() {

    }

    /**
     * Animates the slider's progress property from its current value to 1500 + presetVal over one
     * second, the inverse of toDecibelValue, so a band of -600 lands at 900. The zero check
     * changes nothing, since 1500 + 0 is 1500. Progress set by the animator reaches
     * onProgressChanged with fromUser false, so the labels update but no service action is sent.
     */
    public final void animateSlider(VerticalSeekBar slider, int presetVal) {

        int position = 1500;
        if (presetVal != 0) {
            position = position + presetVal;
        }
        ObjectAnimator animation = ObjectAnimator.ofInt(slider, "progress", slider.getProgress(), position);
        animation.setDuration(1000);
        animation.setInterpolator(new DecelerateInterpolator());
        animation.start();
        slider.clearAnimation();

    }

    @Override
    public void onPause() {
        // Writes the custom preset back whenever the fragment pauses, not only when it is
        // destroyed.
        saveEditedPreset();
        super.onPause();
    }

    /**
     * Shows the equalizer tooltip only while PREP_TOOLTIP_EQ is false. The switch is hidden behind
     * the transparent overlay, and the know button sets the flag to true and restores the normal
     * layout, so later calls take the else branch.
     */
    public void setupTooltip() {
        if (!EqualizerSettings.getInstance(getContext()).preferences.getBoolean("PREP_TOOLTIP_EQ", false)) {
            sw_equalizer.setVisibility(View.GONE);
            transparent.setVisibility(View.VISIBLE);
            tooltip_equalizer.setVisibility(View.VISIBLE);
            btnKnow.setOnClickListener((View view) -> {
                PathUtils.putBoolean(EqualizerSettings.getInstance(getContext()).preferences, "PREP_TOOLTIP_EQ", true);
                tooltip_equalizer.setVisibility(View.GONE);
                sw_equalizer.setVisibility(View.VISIBLE);
                transparent.setVisibility(View.GONE);
            });
        } else {
            tooltip_equalizer.setVisibility(View.GONE);
            sw_equalizer.setVisibility(View.VISIBLE);
            transparent.setVisibility(View.GONE);
        }
    }

    public void setupListeners() {
        // Each toggle saves PREF_ENABLE_EQUALIZER, sends the new state to MusicPlayerService under
        // the same action and extra name, and then updates the slider styling.
        sw_equalizer.setOnCheckedChangeListener((compoundButton, b) -> {
            SharedPreferences.Editor editor = sharedHelper.preferences.edit();
            editor.putBoolean("PREF_ENABLE_EQUALIZER", b);
            editor.apply();
            Intent intent = new Intent(getContext(), MusicPlayerService.class);
            intent.setAction("PREF_ENABLE_EQUALIZER");
            intent.putExtra("PREF_ENABLE_EQUALIZER", b);
            getContext().startService(intent);
            setEqualizerEnabled(b);
        });
        slider1.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                int numVal = toDecibelValue(i);
                // The label shows whole decibels by integer division, so 650 prints 6db and -650
                // prints -6db.
                tv_slider1.setText(numVal / 100 + "db");
                // Only user drags reach the service. Progress set by animateSlider or other code
                // arrives with b false.
                if (b) {
                    sendEqualizerAction("com.sampleapps.mp3equalizer.ACTION.SLIDER1", numVal);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

                // The band is stored in currentPreset only when the touch ends, so the presets
                // sent during the drag still carry this band's previous level.
                int numVal = toDecibelValue(seekBar.getProgress());
                currentPreset.setBand1(numVal);
            }
        });

        // Sliders 2 to 5 repeat the slider1 handling, each with its own band setter, label and
        // SLIDER action.
        slider2.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                int numVal = toDecibelValue(i);
                tv_slider2.setText(numVal / 100 + "db");
                if (b) {
                    sendEqualizerAction("com.sampleapps.mp3equalizer.ACTION.SLIDER2", numVal);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

                int numVal = toDecibelValue(seekBar.getProgress());
                currentPreset.setBand2(numVal);
            }
        });

        slider3.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                int numVal = toDecibelValue(i);
                tv_slider3.setText(numVal / 100 + "db");
                if (b) {
                    sendEqualizerAction("com.sampleapps.mp3equalizer.ACTION.SLIDER3", numVal);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

                int numVal = toDecibelValue(seekBar.getProgress());
                currentPreset.setBand3(numVal);
            }
        });

        slider4.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                int numVal = toDecibelValue(i);
                tv_slider4.setText(numVal / 100 + "db");
                if (b) { sendEqualizerAction("com.sampleapps.mp3equalizer.ACTION.SLIDER4", numVal); }
            }
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

                int numVal = toDecibelValue(seekBar.getProgress());
                currentPreset.setBand4(numVal);
            }
        });

        slider5.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                int numVal = toDecibelValue(i);
                tv_slider5.setText(numVal / 100 + "db");
                if (b) {
                    sendEqualizerAction("com.sampleapps.mp3equalizer.ACTION.SLIDER5", numVal);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

                int numVal = toDecibelValue(seekBar.getProgress());
                currentPreset.setBand5(numVal);
            }
        });
        // The listener is attached first, so setChecked fires it when the stored state differs
        // from the switch's current state, which sends that state to the service again.
        // setEqualizerEnabled is then called directly, because no callback fires when the state is
        // unchanged.
        sw_equalizer.setChecked(sharedHelper.preferences.getBoolean("PREF_ENABLE_EQUALIZER", false));
        setEqualizerEnabled(sharedHelper.preferences.getBoolean("PREF_ENABLE_EQUALIZER", false));

    }

    @Override
    public void onDestroy() {
        // Saves the custom preset and closes any open dialog before super.onDestroy(), so neither dialog
        // stays showing.
        saveEditedPreset();
        if (saveDialog != null && saveDialog.isShowing())
            saveDialog.dismiss();

        if (dialog != null && dialog.isShowing())
            dialog.dismiss();

        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View mContentView = inflater.inflate(R.layout.fragment_equalizer, container, false);
        // initViews binds every view field, so it must finish before the view is returned.
        initViews(mContentView);
        return mContentView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // If the host does not implement OnFragmentInteractionListener, attaching fails with a
        // RuntimeException.
        if (context instanceof OnFragmentInteractionListener) {
            OnFragmentInteractionListener listener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public interface OnFragmentInteractionListener {
    }

    public void initViews(View mContentView) {

        // Binding must come first, because every later step reads view fields that
        // FragmentEqualizer_ViewBinding sets.
        ButterKnife.bind(this, mContentView);

        // A placeholder that setupPresetSpinner replaces with the preset at the stored spinner
        // position.
        currentPreset = new CustomPreset();
        presetDatabase = new PresetDatabase(getContext());
        presetRepository = new PresetDbHelper(presetDatabase);
        // Names and presets must be loaded before setupPresetSpinner, which indexes both by the
        // stored position.
        presetNames = presetRepository.getPresetNames();
        presets = presetRepository.getAllPresets();


        setupPresetSpinner();
        setupListeners();
        setupTooltip();

        // Gives every slider a zero thumb offset and 8 pixels of padding on each side.
        slider1.setThumbOffset(0);
        slider2.setThumbOffset(0);
        slider3.setThumbOffset(0);
        slider4.setThumbOffset(0);
        slider5.setThumbOffset(0);
        slider1.setPadding(8, 8, 8, 8);
        slider2.setPadding(8, 8, 8, 8);
        slider3.setPadding(8, 8, 8, 8);
        slider4.setPadding(8, 8, 8, 8);
        slider5.setPadding(8, 8, 8, 8);

    }

    /**
     * Tints only the ClipDrawable layer with id progressshape inside the slider's LayerDrawable,
     * and SRC_IN keeps that layer's shape. A progress drawable of any other structure fails the
     * casts.
     */
    public void setSliderColor(SeekBar slider, int color) {
        LayerDrawable progressDrawable = (LayerDrawable) slider.getProgressDrawable();
        ClipDrawable progressClip = (ClipDrawable) progressDrawable.findDrawableByLayerId(R.id.progressshape);
        progressClip.setColorFilter(color, PorterDuff.Mode.SRC_IN);
    }

    /**
     * Moves each slider to the preset's band level. The animation drives onProgressChanged, so the
     * decibel labels follow.
     */
    public void applyPreset(CustomPreset preset) {
        animateSlider(slider1, preset.getBand1());
        animateSlider(slider2, preset.getBand2());
        animateSlider(slider3, preset.getBand3());
        animateSlider(slider4, preset.getBand4());
        animateSlider(slider5, preset.getBand5());
    }

    /**
     * insertPreset returning -1 is reported as a duplicate name. On success the repository is
     * closed, the lists are reloaded and the spinner moves to the second-to-last entry, for
     * example position 12 when 14 names are loaded.
     */
    public void savePreset(CustomPreset preset, String presetName) {
        preset.setName(presetName);
        long rowId = presetRepository.insertPreset(preset);
        if (rowId == -1) {
            ImageUtils.showError(getContext(), R.string.preset_duplicate);
        } else {
            ImageUtils.showSuccess(getContext(), R.string.save_preset_success);
            presetRepository.close();
            refreshPresetList();
            spiner.setSelection(spiner.getCount() - 2);
        }
    }

    /**
     * Follows the same flow as savePreset, except that -1 from updatePreset shows cant_update and
     * the spinner returns to the given position.
     */
    public void updatePreset(CustomPreset preset, String presetName, int position) {
        preset.setName(presetName);
        long rowId = presetRepository.updatePreset(preset);
        if (rowId == -1) {
            ImageUtils.showFailure(getContext(), R.string.cant_update);
        } else {
            ImageUtils.showSuccess(getContext(), R.string.preset_update_successfully);
            presetRepository.close();
            refreshPresetList();
            spiner.setSelection(position);
        }
    }

    // Converts slider progress, centered at 1500, into a signed band level.
    public int toDecibelValue(int progressValue) {
        int decibelValue = 0;
        // Every branch works out to progressValue - 1500, except -1500, which maps to itself. For
        // example, 2100 gives temp = 900 and then 1500 - 900 = 600, 900 gives -600, and 1500
        // matches no branch and stays 0.
        if (progressValue == -1500) {
            decibelValue = -1500;
        } else if (progressValue > 1500) {
            int temp = 3000 - progressValue;
            decibelValue = 1500 - temp;
        } else if (progressValue < 1500) {
            decibelValue = progressValue - 1500;
        }
        return decibelValue;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * A manual slider change first moves the spinner to the last entry of presetNames and stores
     * that position. It then sends the action to MusicPlayerService, with the band level as
     * STRENGTH_EQUALIZER and currentPreset as PRESET_CUSTOM, and writes currentPreset to the
     * database.
     */
    public void sendEqualizerAction(String action, int numVal) {
        if (spiner.getSelectedItemPosition() != presetNames.size() - 1) {
            spiner.setSelection(presetNames.size() - 1);
            sharedHelper.setPresetPosition((presetNames.size() - 1));
        }
        Intent intent = new Intent(getContext(), MusicPlayerService.class);
        intent.setAction(action);
        intent.putExtra("STRENGTH_EQUALIZER", numVal);
        intent.putExtra("PRESET_CUSTOM", currentPreset);
        getContext().startService(intent);
        presetRepository.updatePreset(currentPreset);
    }

    /**
     * Switches all five sliders between the enabled look (ic_thumb with pink progress) and the
     * disabled look (ic_thumb_off with gray progress). The spinner and the save button are enabled
     * or disabled along with them.
     */
    public final void setEqualizerEnabled(boolean enable) {
        if (enable) {
            slider1.setEnabled(true);
            slider2.setEnabled(true);
            slider3.setEnabled(true);
            slider4.setEnabled(true);
            slider5.setEnabled(true);
            slider1.setThumb(getResources().getDrawable(R.drawable.ic_thumb));
            slider2.setThumb(getResources().getDrawable(R.drawable.ic_thumb));
            slider3.setThumb(getResources().getDrawable(R.drawable.ic_thumb));
            slider4.setThumb(getResources().getDrawable(R.drawable.ic_thumb));
            slider5.setThumb(getResources().getDrawable(R.drawable.ic_thumb));
            setSliderColor(slider1, Color.parseColor("#e25ab9"));
            setSliderColor(slider2, Color.parseColor("#e25ab9"));
            setSliderColor(slider3, Color.parseColor("#e25ab9"));
            setSliderColor(slider4, Color.parseColor("#e25ab9"));
            setSliderColor(slider5, Color.parseColor("#e25ab9"));
        } else {
            slider1.setEnabled(false);
            slider2.setEnabled(false);
            slider3.setEnabled(false);
            slider4.setEnabled(false);
            slider5.setEnabled(false);
            slider1.setThumb(getResources().getDrawable(R.drawable.ic_thumb_off));
            slider2.setThumb(getResources().getDrawable(R.drawable.ic_thumb_off));
            slider3.setThumb(getResources().getDrawable(R.drawable.ic_thumb_off));
            slider4.setThumb(getResources().getDrawable(R.drawable.ic_thumb_off));
            slider5.setThumb(getResources().getDrawable(R.drawable.ic_thumb_off));
            setSliderColor(slider1, Color.GRAY);
            setSliderColor(slider2, Color.GRAY);
            setSliderColor(slider3, Color.GRAY);
            setSliderColor(slider4, Color.GRAY);
            setSliderColor(slider5, Color.GRAY);
        }
        spiner.setEnabled(enable);
        img_save_preset.setEnabled(enable);
    }

    /**
     * Reloads from the database: presets becomes a new list while presetNames is refilled in
     * place, keeping both index-aligned. A new adapter is set, and the callers set the spinner
     * selection afterwards.
     */
    public void refreshPresetList() {
        presets.clear();
        presetNames.clear();
        presets = presetRepository.getAllPresets();
        for (int i = 0; i < presets.size(); i++) {
            presetNames.add(presets.get(i).name);
        }
        spinnerAdapter = new GenreAdapter(getContext(), presetNames);
        spiner.setAdapter(spinnerAdapter);
        spinnerAdapter.notifyDataSetChanged();
    }

    /**
     * On selection, the listener sends CHANGEPRESET with the index and the preset, animates the
     * sliders, makes that preset current and stores the index under SPINER_POSITION. Reading
     * currentPreset at the end needs the stored position to be a valid index into presets,
     * otherwise get throws.
     */
    public void setupPresetSpinner() {
        spinnerAdapter = new GenreAdapter(getContext(), presetNames);
        spiner.setAdapter(spinnerAdapter);
        spiner.setSelection(sharedHelper.getPresetPosition());
        spiner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(getContext(), MusicPlayerService.class);
                intent.setAction("com.sampleapps.mp3equalizer.ACTION.CHANGEPRESET");
                intent.putExtra("NUMBER_PRESET", i);
                intent.putExtra("PRESET_CUSTOM", presets.get(i));
                getContext().startService(intent);


                applyPreset(presets.get(i));
                currentPreset = presets.get(i);
                SharedPreferences.Editor e = sharedHelper.preferences.edit();
                e.putInt("SPINER_POSITION", i);
                e.apply();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        currentPreset = presets.get(sharedHelper.getPresetPosition());
    }

    /**
     * Relies on currentPreset being non-null, which initViews ensures before onPause or onDestroy
     * can run.
     */
    public final void saveEditedPreset() {
        // Only a preset whose name equals getString(R.string.ef_custom) is written back; any other preset
        // is left as stored.
        if (currentPreset.name.equals(getString(R.string.ef_custom))) {
            presetRepository.updatePreset(currentPreset);
        }
    }
}
