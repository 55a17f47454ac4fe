/*
 * Fills FragmentAlbum's list and count fields when ButterKnife.bind runs. The count label is found
 * under the tv_count_song id. Either lookup throws if the layout lacks the view, and no click
 * handlers are attached.
 */
package com.raltenex.mp3players.ui.fragment.tab_main.album;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltenex.mp3players.R;

public class FragmentAlbum_ViewBinding implements Unbinder {
  public FragmentAlbum_ViewBinding(FragmentAlbum target, View source) {
    target.rv_album = Utils.findRequiredViewAsType(source, R.id.rv_album, "field 'rv_album'", RecyclerView.class);
    target.tv_count_album = Utils.findRequiredViewAsType(source, R.id.tv_count_song, "field 'tv_count_album'", TextView.class);
  }

  @Override
  public void unbind() {
  }
}
