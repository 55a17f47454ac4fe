/*
 * Created by ButterKnife.bind to fill FragmentArtist's fields from the inflated layout: the
 * RecyclerView from rv_artist and the count label from the view with id tv_count_song. A missing
 * view makes the lookup throw.
 */
package com.raltenex.mp3players.ui.fragment.tab_main.artist;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltenex.mp3players.R;

public class FragmentArtist_ViewBinding implements Unbinder {

  public FragmentArtist_ViewBinding(FragmentArtist target, View source) {
    target.rv_artist = Utils.findRequiredViewAsType(source, R.id.rv_artist, "field 'rv_artist'",
        RecyclerView.class);
    target.tv_count_artist = Utils.findRequiredViewAsType(source, R.id.tv_count_song, "field 'tv_count_artist'",
        TextView.class);
  }

  @Override
  public void unbind() {
  }
}
