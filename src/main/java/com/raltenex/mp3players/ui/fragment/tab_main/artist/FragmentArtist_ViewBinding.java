package com.raltenex.mp3players.ui.fragment.tab_main.artist;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import b.b.c_2;

import butterknife.Unbinder;

import com.raltenex.mp3players.R;

public class FragmentArtist_ViewBinding implements Unbinder {

  /**
   * Both fields must be set before onReload, because onArtistsLoaded writes to them.
   */
  public FragmentArtist_ViewBinding(FragmentArtist target, View source) {
    target.rv_artist = c_2.b(source, R.id.rv_artist, "field 'rv_artist'",
        RecyclerView.class);
    // The artist count label is the view with id tv_count_song in this layout.
    target.tv_count_artist = c_2.b(source, R.id.tv_count_song, "field 'tv_count_artist'",
        TextView.class);
  }
}
