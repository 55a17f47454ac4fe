/*
 * Assigns the song list, the loading indicator and the song-count label from the fragment's
 * inflated layout to its public fields; unbind leaves them set.
 */
package com.raltenex.mp3players.ui.fragment.tab_main.song;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltenex.mp3players.R;
import com.wang.avi.AVLoadingIndicatorView;

public class FragmentSong_ViewBinding implements Unbinder {
  public FragmentSong_ViewBinding(FragmentSong target, View source) {
    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type.
    target.rv_song = Utils.findRequiredViewAsType(source, R.id.rv_song, "field 'rv_song'", RecyclerView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_loading, "field 'progressBar'", AVLoadingIndicatorView.class);
    target.tv_count_song_frgSong = Utils.findRequiredViewAsType(source, R.id.tv_count_song, "field 'tv_count_song_frgSong'", TextView.class);
  }

  @Override
  public void unbind() {
  }
}
