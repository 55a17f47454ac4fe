/*
 * Created by ButterKnife.bind to fill FragmentPlaylist's fields from the inflated layout and to
 * wire the add-playlist button to the fragment's onClick.
 */
package com.raltenex.mp3players.ui.fragment.tab_main.playlist;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raltenex.mp3players.R;

public class FragmentPlaylist_ViewBinding implements Unbinder {

  public FragmentPlaylist_ViewBinding(FragmentPlaylist target, View source) {
    View view;
    // One lookup serves both the field and the listener, and castView throws unless the view is a
    // ConstraintLayout.
    view = Utils.findRequiredView(source, R.id.btn_add_new_playlist, "field 'btn_add_new_playlist' and method 'onClick'");
    target.btn_add_new_playlist = Utils.castView(view, R.id.btn_add_new_playlist, "field 'btn_add_new_playlist'", ConstraintLayout.class);
    // DebouncingOnClickListener drops further clicks until the one being handled has been
    // processed, so a quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick();
      }
    });
    target.rv_favorite = Utils.findRequiredViewAsType(source, R.id.rv_favorite, "field 'rv_favorite'", RecyclerView.class);
  }

  @Override
  public void unbind() {
  }
}
