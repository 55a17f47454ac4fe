/*
 * Shows the device's songs in a list and passes the user's actions on them to the music service.
 * onReload starts a SongLoader on a new thread. Its result arrives in onSongsLoaded, which on the
 * UI thread fills the shared list and adapter, hides the spinner, updates the count label and
 * binds MusicPlayerService. Until that binding connects, musicService is null, so the click
 * handlers that check it do nothing. Deletions arrive through EventBus or the SongCallback path,
 * and both remove the song from the adapter and refresh the count.
 */
package com.raltenex.mp3players.ui.fragment.tab_main.song;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import app.ui.adapter.SongAdapter;
import app.ui.base.ReloadableFragment;
import app.state.flags.CloseDialogEvent;
import app.state.flags.SongHolder;
import app.music.loader.SongLoader;
import app.ui.listener.NowPlayingListener;
import app.playlist.dialog.PlaybackHelper;
import app.playlist.dialog.PlaylistDialogs;
import app.playlist.dialog.PlaylistListener;
import app.playlist.dialog.SongActionListener;
import app.music.callback.song.SongCallback;

import com.raltenex.mp3players.R;
import com.raltenex.mp3players.data.model.Favorite;
import com.raltenex.mp3players.data.model.Song;
import com.raltenex.mp3players.service.MusicPlayerService;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the listener for its own adapter, loader, playback options helper and playlist dialogs,
 * each of which is handed this instance.
 */
public class FragmentSong extends ReloadableFragment implements NowPlayingListener, SongCallback, SongActionListener, PlaylistListener {
    public RecyclerView rv_song;
    public AVLoadingIndicatorView progressBar;
    public TextView tv_count_song_frgSong;
    public PlaybackHelper playbackHelper;
    public SongAdapter songAdapter;
    /**
     * Starts as an empty list also given to the adapter; once a load finishes, onSongsLoaded
     * assigns the same result object to this field and to songAdapter.songs.
     */
    public ArrayList<Song> songs;
    public SongLoader songLoader;
    /**
     * Set when a load starts and cleared by onSongsLoaded, so a non-null value means a started
     * load has not reported back yet.
     */
    public Thread loadThread;
    public PlaylistDialogs playlistDialogs;
    public MusicPlayerService musicService;
    /**
     * Set by the service connection; onDetach checks it to decide whether to unbind.
     */
    public boolean isBound = false;

    public FragmentSong() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_song, container, false);
        initViews(view);
        return view;
    }

    public void initViews(View view) {
        // Must come first, because it assigns rv_song, progressBar and the count label, which the
        // following lines and onReload dereference.
        ButterKnife.bind(this, view);
        songs = new ArrayList<>();
        songAdapter = new SongAdapter(getContext(), songs, this);
        rv_song.setLayoutManager(new LinearLayoutManager(getActivity()));
        rv_song.setHasFixedSize(true);
        rv_song.setAdapter(songAdapter);
        // Starts the first load as soon as the list view and adapter exist.
        onReload();
        //playback
        playbackHelper = new PlaybackHelper(getContext(), this, false);
        playlistDialogs = new PlaylistDialogs(getContext(), this);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host activity that does not implement the marker interface makes this throw, so the
        // fragment only attaches to activities that do.
        if (context instanceof OnFragmentInteractionListener) {
            OnFragmentInteractionListener listener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        //Unbound MusicService
        if (isBound) {
            try {
                getContext().unbindService(serviceConnection);
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onReload() {
        // Each reload builds a fresh loader with sort order title_key and runs its
        // loadInBackground on a new plain thread. Results come back through onSongsLoaded because
        // this fragment is passed as the loader's callback.
        progressBar.setVisibility(View.VISIBLE);
        progressBar.show();
        songLoader = new SongLoader(this, getContext());
        songLoader.sortOrder = "title_key";
        loadThread = new Thread(() -> songLoader.loadInBackground());
        loadThread.start();
    }

    @Override
    public void onMoreClick(Song song, int position) {
        // There is nothing to offer until the service is bound, which first happens after a load
        // completes.
        if (musicService == null) {
            return;
        }
        // Three cases pick the flags. With a queued playlist and a song other than the service's
        // next song, the last flag is true. If the song already is the next song, the second flag
        // is true. With an empty playlist, both are false.
        if (!musicService.getPlaylist().isEmpty()) {
            if (!song.getId().equals(musicService.getNextSong().getId())) {
                playbackHelper.showOptions(song, false, null, true);
            } else {
                playbackHelper.showOptions(song, true, null, false);
            }
        } else {
            playbackHelper.showOptions(song, false, null, false);
        }
    }

    @Override
    public void onSongSelected(Song song) {
        playlistDialogs.showAddToPlaylistDialog(song, false);
    }

    @Override
    public void onPlaylistRemoved(int position) {

    }

    @Override
    public void onFavoriteCreated(Favorite favorite) {

    }

    @Override
    public void onFavoriteChanged(int numChanged, Favorite favorite) {

    }

    @Override
    public void onSongPlay(Song song) {
        musicService.addNextSong(song);
    }

    @Override
    public void onSongRemove(Song song) {
    }

    /**
     * Sticky subscription on the main thread, so a SongHolder posted before this fragment
     * registers is still delivered once it does. Songs are matched by id, and each match is
     * removed at its position in the adapter's own list. The label then shows the new size, for
     * example 12 songs become 11 followed by the songs string.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onDeleteSong(SongHolder songHolder) {
        Song song = songHolder.song;
        for (int i = 0; i < songs.size(); i++) {
            if (songs.get(i).getId().equals(song.getId())) {
                songAdapter.removeItem(songAdapter.songs.indexOf(songs.get(i)));
                tv_count_song_frgSong.setText(songAdapter.songs.size() + " " + getString(R.string.songs));
            }
        }
    }

    @Override
    public void onSongDeleted(Song song) {
        // Matches by equals rather than by id, unlike onDeleteSong.
        if (songs.contains(song)) {
            songAdapter.removeItem(songAdapter.songs.indexOf(song));
            tv_count_song_frgSong.setText(songAdapter.songs.size() + " " + getString(R.string.songs));
        }
    }

    @Override
    public void onSongClick(ArrayList<Song> songs, int position) {
        if (musicService == null) {
            return;
        }
        // The playlist and index are set, and the current player released, before the
        // SETDATAPLAYER intent is sent, so the new list and index are in place when the intent
        // reaches the service.
        musicService.setPlaylist(songs, position);
        musicService.setCurrentIndex(position);
        musicService.releaseMediaPlayer();
        Intent intent = new Intent(getContext(), MusicPlayerService.class);
        intent.setAction("com.sampleapps.mp3equalizer.ACTION.SETDATAPLAYER");
        getContext().startService(intent);
    }

    @Override
    public void onSetRingtone(Song song) {
        // Opens the system screen where the user can let this package modify system settings. The
        // package: URI selects this app, and FLAG_ACTIVITY_NEW_TASK is added to the intent. The
        // song is kept in pendingSong.
        Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
        intent.setData(Uri.parse("package:" + getContext().getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getActivity().startActivity(intent);
        this.pendingSong = song;
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void closeDialog(CloseDialogEvent event) {
        // Only an enabled event acts: it dismisses the options helper if it exists, then posts a
        // disabled event, which takes no branch here.
        if (event.enabled) {
            if (playbackHelper != null)
                playbackHelper.dismiss();
            EventBus.getDefault().post(new CloseDialogEvent(false));
        }
    }

    @Override
    public void onSongsLoaded(ArrayList<Song> data) {
        loadThread = null;
        // This is called from the loading thread, so the list, adapter, progress bar and label
        // updates are posted to the UI thread; a load that ends after the fragment left its
        // activity has nothing to update.
        if (getActivity() == null) return;
        requireActivity().runOnUiThread(() -> {
            // The list field is replaced rather than filled, so songs and songAdapter.songs become
            // the same object.
            songs = data;
            songAdapter.songs = data;
            songAdapter.notifyDataSetChanged();
            progressBar.setVisibility(View.GONE);
            progressBar.hide();
            Intent intent = new Intent(getContext(), MusicPlayerService.class);
            // Binding is requested on every completed load, and its connection is what supplies
            // musicService.
            getContext().bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
            tv_count_song_frgSong.setText(data.size() + " " + getString(R.string.songs));
        });
        Log.e("Call", "Reload");
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public interface OnFragmentInteractionListener {
    }

    public ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // Casts to the service's own binder type, gives the service this adapter and list
            // view, and asks it to refresh the mini playlist before marking the fragment bound.
            MusicPlayerService.MusicBinder binder = (MusicPlayerService.MusicBinder) service;
            musicService = binder.getService();
            musicService.setMiniPlayerViews(songAdapter, rv_song);
            musicService.updateMiniPlaylist();
            isBound = true;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Called when the connection to the service is lost; only the flag is cleared.
            isBound = false;
        }
    };
}
