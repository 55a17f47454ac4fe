/*
 * Connects FragmentEqualizer's view fields to the inflated layout and is constructed by
 * ButterKnife.bind in initViews. The seek bars mySeekBar0 to mySeekBar4 become slider1 to slider5,
 * and the labels centerFreq0 to centerFreq4 become tv_slider1 to tv_slider5. Every lookup is
 * required, so a layout missing one of these ids makes binding fail with an exception that names
 * the field. The save-preset image is also given a click listener that calls saveCustomPreset.
 */
package com.raltenex.mp3players.ui.fragment.tab_player.equalizer;

import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raltenex.mp3players.R;
import com.raltenex.mp3players.widget.VerticalSeekBar;

public class FragmentEqualizer_ViewBinding implements Unbinder {
    /**
     * Assigns directly to target's fields, so they must stay accessible from this package.
     */
    public FragmentEqualizer_ViewBinding(FragmentEqualizer target, View source) {


        target.slider1 = Utils.findRequiredViewAsType(source, R.id.mySeekBar0, "field 'slider1'", VerticalSeekBar.class);
        target.slider2 = Utils.findRequiredViewAsType(source, R.id.mySeekBar1, "field 'slider2'", VerticalSeekBar.class);
        target.slider3 = Utils.findRequiredViewAsType(source, R.id.mySeekBar2, "field 'slider3'", VerticalSeekBar.class);
        target.slider4 = Utils.findRequiredViewAsType(source, R.id.mySeekBar3, "field 'slider4'", VerticalSeekBar.class);
        target.slider5 = Utils.findRequiredViewAsType(source, R.id.mySeekBar4, "field 'slider5'", VerticalSeekBar.class);
        View view;

        // One lookup serves both the field and the click handler, so its description names both of
        // them.
        view = Utils.findRequiredView(source, R.id.img_save_preset, "field 'img_save_preset' and method 'saveCustomPreset'");
        target.img_save_preset = Utils.castView(view, R.id.img_save_preset, "field 'img_save_preset'", ImageView.class);
        // Clicks pass through DebouncingOnClickListener, so a quick double tap does not open two
        // save dialogs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.saveCustomPreset();
            }
        });
        target.sw_equalizer = Utils.findRequiredViewAsType(source, R.id.sw_equalizer, "field 'sw_equalizer'", Switch.class);
        target.tv_slider1 = Utils.findRequiredViewAsType(source, R.id.centerFreq0, "field 'tv_slider1'", TextView.class);
        target.tv_slider2 = Utils.findRequiredViewAsType(source, R.id.centerFreq1, "field 'tv_slider2'", TextView.class);
        target.tv_slider3 = Utils.findRequiredViewAsType(source, R.id.centerFreq2, "field 'tv_slider3'", TextView.class);
        target.tv_slider4 = Utils.findRequiredViewAsType(source, R.id.centerFreq3, "field 'tv_slider4'", TextView.class);
        target.tv_slider5 = Utils.findRequiredViewAsType(source, R.id.centerFreq4, "field 'tv_slider5'", TextView.class);
        target.spiner = Utils.findRequiredViewAsType(source, R.id.spinner, "field 'spiner'", Spinner.class);
        target.tooltip_equalizer = Utils.findRequiredViewAsType(source, R.id.tooltip_equalizer, "field 'tooltip_equalizer'", ConstraintLayout.class);
        target.btnKnow = Utils.findRequiredViewAsType(source, R.id.btn_know, "field 'btnKnow'", TextView.class);
        // Bound as a plain View, so a view of any type with this id is accepted.
        target.transparent = Utils.findRequiredView(source, R.id.transparent, "field 'transparent'");
    }

    @Override
    public void unbind() {
    }


}
