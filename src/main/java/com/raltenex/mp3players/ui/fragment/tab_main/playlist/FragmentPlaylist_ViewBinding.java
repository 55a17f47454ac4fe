package com.raltenex.mp3players.ui.fragment.tab_main.playlist;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import b.b.b_2;
import b.b.c_2;

import butterknife.Unbinder;

import com.raltenex.mp3players.R;

public class FragmentPlaylist_ViewBinding implements Unbinder {

  public FragmentPlaylist_ViewBinding(FragmentPlaylist target, View source) {
    // One lookup serves both the field and the click listener for btn_add_new_playlist.
    View view;
    view = c_2.a(source, R.id.btn_add_new_playlist, "field 'btn_add_new_playlist' and method 'onClick'");
    target.btn_add_new_playlist = c_2.a(view, R.id.btn_add_new_playlist, "field 'btn_add_new_playlist'", ConstraintLayout.class);
    // Each click on the add-playlist button calls target.onClick() with no arguments, so the
    // clicked view is not passed on.
    view.setOnClickListener(new b_2() {
      @Override
      public void a(View clicked) {
        target.onClick();
      }
    });
    target.rv_favorite = c_2.b(source, R.id.rv_favorite, "field 'rv_favorite'", RecyclerView.class);
  }
}
