/*
 * Lets the user switch the bass booster and virtualizer on or off and set their strengths with two
 * gauge sliders. Every switch flip, and every slider change, is written to EqualizerSettings'
 * shared preferences and also sent to MusicPlayerService as a startService intent. A disabled
 * effect makes its slider non-interactive and gives it the off thumb. On creation, the switches,
 * thumbs and slider positions are restored from the stored flags and strengths.
 */
package com.raltenex.mp3players.ui.fragment.tab_player.bassbosster;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Switch;

import butterknife.ButterKnife;

import app.ui.base.BaseFragment;
import core.music.player.util.EqualizerSettings;

import com.ak41.equalizer.customview.gaugeseekbar.GaugeSeekBar;
import com.raltenex.mp3players.R;
import com.raltenex.mp3players.service.MusicPlayerService;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class FragmentBassBosster extends BaseFragment {
    /**
     * Last slider values sent to the service, starting at 0. A callback with the same value
     * neither saves nor sends anything.
     */
    public int lastBassStrength = 0;
    public int lastVirtualStrength = 0;
    public GaugeSeekBar bassSlider;
    public GaugeSeekBar virtualSlider;
    public ImageView style1;
    public ImageView style2;
    public Switch sw_EnableBass;
    public Switch sw_EnableVirtuarl;
    /**
     * Singleton from EqualizerSettings.getInstance; its preferences hold the enable flags and
     * slider values read and written here.
     */
    public EqualizerSettings settings;

    public FragmentBassBosster() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bassbosster, container, false);
        initViews(view);
        return view;
    }

    public void initViews(View view) {
        // Binding comes before the slider setup, which dereferences the bound views.
        ButterKnife.bind(this, view);
        settings = EqualizerSettings.getInstance(getContext());
        setupBassSlider();
        setupVirtualizerSlider();
        sw_EnableBass.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The same string serves as preference key, intent action and extra name, so all
                // three change together if it is renamed.
                SharedPreferences.Editor editor = settings.preferences.edit();
                editor.putBoolean("PREF_ENABLE_BASSBOSSTER", isChecked);
                editor.apply();
                Intent intent = new Intent(getContext(), MusicPlayerService.class);
                intent.setAction("PREF_ENABLE_BASSBOSSTER");
                intent.putExtra("PREF_ENABLE_BASSBOSSTER", isChecked);
                getContext().startService(intent);
                // Interactivity and thumb follow the new state: a disabled slider stops accepting
                // input and shows the off thumb.
                if (isChecked) {
                    bassSlider.setInteractive(true);
                    bassSlider.setThumbDrawable(getResources().getDrawable(R.drawable.ic_thumb));
                } else {
                    bassSlider.setInteractive(false);
                    bassSlider.setThumbDrawable(getResources().getDrawable(R.drawable.ic_thumb_off));
                }
            }
        });

        sw_EnableVirtuarl.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SharedPreferences.Editor editor = settings.preferences.edit();
                editor.putBoolean("PREF_ENABLE_VITUARLIZER", isChecked);
                editor.apply();
                Intent intent = new Intent(getContext(), MusicPlayerService.class);
                intent.setAction("PREF_ENABLE_VITUARLIZER");
                intent.putExtra("PREF_ENABLE_VITUARLIZER", isChecked);
                getContext().startService(intent);
                if (isChecked) {
                    virtualSlider.setInteractive(true);
                    virtualSlider.setThumbDrawable(getResources().getDrawable(R.drawable.ic_thumb));
                } else {
                    virtualSlider.setInteractive(false);
                    virtualSlider.setThumbDrawable(getResources().getDrawable(R.drawable.ic_thumb_off));
                }

            }
        });

        // Both flags default to false when never stored.
        boolean isEnableBassBooster = settings.preferences.getBoolean("PREF_ENABLE_BASSBOSSTER", false);
        boolean isEnableVirtualizer = settings.preferences.getBoolean("PREF_ENABLE_VITUARLIZER", false);
        // The listeners are already attached, so if a stored flag differs from the switch's
        // current state, its listener runs, saves the flag again and sends it to the service.
        sw_EnableBass.setChecked(isEnableBassBooster);
        sw_EnableVirtuarl.setChecked(isEnableVirtualizer);
        // The thumbs and the sliders' interactivity are set here as well, because a switch whose
        // state did not change fires no listener.
        bassSlider.setInteractive(isEnableBassBooster);
        virtualSlider.setInteractive(isEnableVirtualizer);
        if (isEnableBassBooster) {
            bassSlider.setThumbDrawable(getResources().getDrawable(R.drawable.ic_thumb));
        } else {
            bassSlider.setThumbDrawable(getResources().getDrawable(R.drawable.ic_thumb_off));
        }
        if (isEnableVirtualizer) {
            virtualSlider.setThumbDrawable(getResources().getDrawable(R.drawable.ic_thumb));
        } else {
            virtualSlider.setThumbDrawable(getResources().getDrawable(R.drawable.ic_thumb_off));
        }
        // Stored strengths are divided by 1000 into a float progress, so a stored 500 becomes 0.5.
        float bassStrength = (float) (settings.getBassStrength() / 1000.0);
        bassSlider.setProgress(bassStrength);
        float virtualStrength = (float) (settings.getVirtualizerStrength() / 1000.0);
        virtualSlider.setProgress(virtualStrength);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host activity lacking the marker interface makes attachment throw.
        if (context instanceof FragmentBassBosster.OnFragmentInteractionListener) {
            FragmentBassBosster.OnFragmentInteractionListener listener = (FragmentBassBosster.OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void setupBassSlider() {
        bassSlider.setProgressChangedCallback(new Function1<Integer, Unit>() {
            @Override
            public Unit invoke(Integer progress) {
                // The image turns 10 degrees per progress step on every callback, for example
                // progress 5 rotates it to 50. Only a changed value is saved and sent, scaled by
                // 100, so 5 becomes 500 under BBSLIDER and STRENGTH_BASSBOOSTER.
                style1.setRotation(progress * 10);
                if (lastBassStrength != progress) {
                    SharedPreferences.Editor editor = settings.preferences.edit();
                    editor.putInt("BBSLIDER", progress * 100);
                    editor.apply();
                    Intent intent = new Intent(getContext(), MusicPlayerService.class);
                    intent.setAction("com.sampleapps.mp3equalizer.ACTION.STRENGTH_BASS");
                    intent.putExtra("STRENGTH_BASSBOOSTER", progress * 100);
                    getContext().startService(intent);
                    lastBassStrength = progress;
                }
                return null;
            }
        });
    }

    public void setupVirtualizerSlider() {
        virtualSlider.setProgressChangedCallback(new Function1<Integer, Unit>() {
            @Override
            public Unit invoke(Integer progress) {
                // Mirrors the bass slider, using VIRSLIDER as the preference key and
                // STRENGTH_VTUARLIZER as the extra.
                style2.setRotation(progress * 10);
                if (lastVirtualStrength != progress) {
                    SharedPreferences.Editor editor = settings.preferences.edit();
                    editor.putInt("VIRSLIDER", progress * 100);
                    editor.apply();
                    Intent intent = new Intent(getContext(), MusicPlayerService.class);
                    intent.setAction("com.sampleapps.mp3equalizer.ACTION.STRENGTH_VITUARLIZER");
                    intent.putExtra("STRENGTH_VTUARLIZER", progress * 100);
                    getContext().startService(intent);
                    lastVirtualStrength = progress;
                }
                return null;
            }
        });
    }

    public interface OnFragmentInteractionListener {
    }
}
