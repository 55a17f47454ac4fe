/*
 * Finds the two gauge sliders, the two images the sliders rotate and the two enable switches in
 * the bass booster layout, and assigns them to the fragment's public fields. ButterKnife.bind
 * builds this class for the fragment. unbind does nothing, so the fields keep their views.
 */
package com.raltenex.mp3players.ui.fragment.tab_player.bassbosster;

import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ak41.equalizer.customview.gaugeseekbar.GaugeSeekBar;
import com.raltenex.mp3players.R;

public class FragmentBassBosster_ViewBinding implements Unbinder {
  public FragmentBassBosster_ViewBinding(FragmentBassBosster target, View source) {
    // findRequiredViewAsType throws if a view is absent or of another type, so the layout must
    // contain all six ids.
    target.bassSlider = Utils.findRequiredViewAsType(source, R.id.bassSlider, "field 'bassSlider'", GaugeSeekBar.class);
    target.virtualSlider = Utils.findRequiredViewAsType(source, R.id.virtualSlider, "field 'virtualSlider'", GaugeSeekBar.class);
    target.style1 = Utils.findRequiredViewAsType(source, R.id.style_1, "field 'style1'", ImageView.class);
    target.style2 = Utils.findRequiredViewAsType(source, R.id.style_2, "field 'style2'", ImageView.class);
    target.sw_EnableBass = Utils.findRequiredViewAsType(source, R.id.sw_enable_bass, "field 'sw_EnableBass'", Switch.class);
    target.sw_EnableVirtuarl = Utils.findRequiredViewAsType(source, R.id.sw_enable_vitural, "field 'sw_EnableVirtuarl'", Switch.class);
  }

  @Override
  public void unbind() {
  }
}
