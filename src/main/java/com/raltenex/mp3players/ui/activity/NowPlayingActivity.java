/*
 * Shows the music service's current playlist in a vertical list and lets a tap switch playback to
 * that song. onCreate inflates the layout, binds views through ButterKnife and binds to
 * MusicPlayerService; once the service connects, the playlist and current index are copied from it
 * and the list is built and scrolled to that index. Until the connection arrives no adapter is set
 * and musicService is null.
 */
package com.raltenex.mp3players.ui.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import app.ui.adapter.NowPlayingAdapter;
import app.ui.listener.NowPlayingListener;

import com.raltenex.mp3players.R;
import com.raltenex.mp3players.base.BaseActivity;
import com.raltenex.mp3players.data.model.Song;
import com.raltenex.mp3players.service.MusicPlayerService;

import java.util.ArrayList;

public class NowPlayingActivity extends BaseActivity implements NowPlayingListener {

    public RecyclerView rv_nowPlaying;
    public Toolbar toolbar;

    public MusicPlayerService musicService;
    public boolean isBound = false;

    public ArrayList<Song> songs;
    public int position;
    public NowPlayingAdapter adapter;
    public LinearLayoutManager layoutManager;

    public ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            MusicPlayerService.MusicBinder musicBinder = (MusicPlayerService.MusicBinder) service;
            musicService = musicBinder.getService();
            isBound = true;

            songs = musicService.getPlaylist();
            position =  musicService.getCurrentIndex();

            setupRecyclerView();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            isBound = false;
        }
    };

    @Override
    public void onBackPressed() {
        if (isBound) {
            // unbindService throws IllegalArgumentException for a connection that is not
            // registered; isBound is not cleared here, so onDestroy tries again and that second
            // call lands in its catch.
            try {
                unbindService(serviceConnection);
            } catch (Exception ignored) {

            }
        }
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (isBound) {
            try {
                unbindService(serviceConnection);
            } catch (Exception ignored) {

            }
        }
    }

    public void bindPlayerService() {
        // ButterKnife.bind must run after setContentView because it looks views up in the inflated
        // layout; toolbar and rv_nowPlaying stay null until it runs.
        ButterKnife.bind(this);
        Intent intent = new Intent(this, MusicPlayerService.class);
        bindService(intent, serviceConnection, BIND_AUTO_CREATE);
    }

    public void setupRecyclerView() {
        adapter = new NowPlayingAdapter(this, songs, this);
        layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        rv_nowPlaying.setLayoutManager(layoutManager);
        rv_nowPlaying.setHasFixedSize(true);
        rv_nowPlaying.setAdapter(adapter);
        // position is the service's current index, read once on connect, so the playing song is
        // brought into view.
        rv_nowPlaying.scrollToPosition(position);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_playlist_now_playing);

        bindPlayerService();

        toolbar.setNavigationOnClickListener(view -> onBackPressed());
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onMoreClick(Song song, int position) {

    }

    @Override
    public void onSongClick(ArrayList<Song> songs, int position) {
        // The songs argument is not used; the service keeps its own playlist. The index is changed
        // before the old player is released and preparePlayer runs, so preparation starts with the
        // new index already set.
        musicService.setCurrentIndex(position);
        musicService.releaseMediaPlayer();
        musicService.preparePlayer();
    }
}
