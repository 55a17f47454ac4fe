package com.raltenex.mp3players.ui.activity.permission.child;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import b.b.b_2;
import b.b.c_2;

import butterknife.Unbinder;

import com.raltenex.mp3players.R;

/**
 * Views are taken from source by id, so the layout must keep img_bg, tv_content and
 * btn_checkPermision.
 */
public class FragmentPermission3_ViewBinding implements Unbinder {
  public FragmentPermission3_ViewBinding(FragmentPermission3 target, View source) {
    target.imgBground = c_2.b(source, R.id.img_bg, "field 'imgBground'", ImageView.class);
    target.tv_content = c_2.b(source, R.id.tv_content, "field 'tv_content'", TextView.class);
    // One looked-up view serves as both the btnCheckPer field and the click target routed to
    // OnClick.
    View view = c_2.a(source, R.id.btn_checkPermision, "field 'btnCheckPer' and method 'OnClick'");
    target.btnCheckPer = c_2.a(view, R.id.btn_checkPermision, "field 'btnCheckPer'", Button.class);
    view.setOnClickListener(new b_2() {
      @Override
      public void a(View v) {
        target.OnClick();
      }
    });
  }
}
