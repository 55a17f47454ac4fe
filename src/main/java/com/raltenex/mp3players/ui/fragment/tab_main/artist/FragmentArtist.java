/*
 * Shows artists from an ArtistLoader in a list. onCreateView inflates the layout, and bindViews
 * binds the views through ButterKnife and calls onReload, which runs the loader on a new thread
 * with this fragment as its ArtistCallback. onArtistsLoaded stores the result and builds the
 * adapter and the count label on the UI thread. Tapping an artist opens ListSongActivity with that
 * Artist as the "artist_data" extra, and a SongHolder event repeats the whole load.
 */
package com.raltenex.mp3players.ui.fragment.tab_main.artist;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import app.ui.adapter.ArtistAdapter;
import app.ui.base.ReloadableFragment;
import app.state.flags.SongHolder;
import app.music.loader.ArtistLoader;
import app.music.callback.artist.ArtistCallback;

import com.raltenex.mp3players.R;
import com.raltenex.mp3players.data.model.Artist;
import com.raltenex.mp3players.ui.activity.listsong.ListSongActivity;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FragmentArtist extends ReloadableFragment implements ArtistAdapter.ArtistClickListener, ArtistCallback {

  public RecyclerView rv_artist;

  public TextView tv_count_artist;

  public ArtistAdapter adapter;
  public ArrayList<Artist> artists;
  public ArtistLoader presenter;
  public Thread loadThread;
  public LinearLayoutManager layoutManager;
  /**
   * Time of the last accepted click in SystemClock.elapsedRealtime milliseconds; the starting
   * value of 0 lets the first click through.
   */
  public long lastClickTime = 0;

  public FragmentArtist() {
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_artist, container, false);
    bindViews(view);
    return view;
  }

  @Override
  public void onItemClick(int position, Artist artist, ImageView i1, TextView tv1, TextView tv2) {
    // Clicks less than 1000 ms after the last accepted one are dropped: with lastClickTime at
    // 5000, a click at 5800 returns here, while one at 6000 opens the list.
    if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
      return;
    }
    Intent intent = new Intent(getContext(), ListSongActivity.class);
    intent.putExtra("artist_data", artist);
    startActivity(intent);
    // The stamp is taken only for an accepted click, so dropped clicks do not extend the wait.
    lastClickTime = SystemClock.elapsedRealtime();
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // The host activity must implement the empty OnFragmentInteractionListener interface, or
    // attaching fails with a RuntimeException.
    if (!(context instanceof OnFragmentInteractionListener)) {
      throw new RuntimeException(context.toString()
          + " must implement OnFragmentInteractionListener");
    }
  }

  @Override
  public void onDetach() {
    super.onDetach();
  }

  @Override
  public void onCreate(Bundle saveInstanceState) {
    super.onCreate(saveInstanceState);
  }

  public void bindViews(View v) {
    ButterKnife.bind(this, v);
    onReload();
  }

  @Override
  public void onReload() {
    presenter = new ArtistLoader(getContext(), this);
    layoutManager = new LinearLayoutManager(getContext());
    presenter.sortOrder = "artist_key";
    // Loading runs off the calling thread, which is the main thread when reached from onCreateView
    // or the event handler.
    loadThread = new Thread(() -> presenter.loadInBackground());
    loadThread.start();
  }

  @Override
  public void onArtistsLoaded(ArrayList<Artist> artists) {
    loadThread = null;
    this.artists = artists;
    // View changes must run on the UI thread because this callback can come from the loader
    // thread; a load that ends after the fragment left its activity has nothing to update.
    if (getActivity() == null) return;
    this.getActivity().runOnUiThread(() -> {
      adapter = new ArtistAdapter(getContext(), this.artists, FragmentArtist.this);
      rv_artist.setHasFixedSize(true);
      rv_artist.setLayoutManager(layoutManager);
      rv_artist.setAdapter(adapter);
      // The label is the list size, a space, then the tit_artist string.
      tv_count_artist.setText(artists.size() + " " + getString(R.string.tit_artist));
    });
  }

  @Override
  public void onResume() {
    super.onResume();
  }

  public interface OnFragmentInteractionListener {
  }

  /**
   * Sticky delivery on the main thread means the latest posted SongHolder also reaches this method
   * when the subscriber is registered; any such event reloads every artist.
   */
  @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
  public void onDeleteSong(SongHolder s) {
    onReload();
  }

}
