/*
 * Wires FragmentPermission3's image, text and button fields when ButterKnife.bind runs this
 * constructor, and routes button clicks to OnClick. A missing id or a wrong view type makes the
 * lookup throw with the field named.
 */
package com.raltenex.mp3players.ui.activity.permission.child;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raltenex.mp3players.R;

public class FragmentPermission3_ViewBinding implements Unbinder {
  public FragmentPermission3_ViewBinding(FragmentPermission3 target, View source) {
    target.imgBground = Utils.findRequiredViewAsType(source, R.id.img_bg, "field 'imgBground'", ImageView.class);
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
    View view = Utils.findRequiredView(source, R.id.btn_checkPermision, "field 'btnCheckPer' and method 'OnClick'");
    target.btnCheckPer = Utils.castView(view, R.id.btn_checkPermision, "field 'btnCheckPer'", Button.class);
    // Debouncing drops taps that arrive before the previous click has been handled, so one tap
    // starts one RECORD_AUDIO request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick();
      }
    });
  }

  @Override
  public void unbind() {
  }
}
