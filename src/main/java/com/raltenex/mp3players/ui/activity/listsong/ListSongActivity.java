/*
 * Shows the songs of one source chosen by intent extras: an album or artist (queried by
 * SongLoader), a folder (SongsInFolderLoader), or a saved playlist (read from its favorite table).
 * initData reads the extras and binds MusicPlayerService. bindData runs on each onResume, fills
 * the header and starts loading, and loader results come back through onSongsLoaded, which builds
 * the adapter in setupRecyclerView. Song clicks and play-all hand a list to the bound service,
 * start it with a data action and open PlayerActivity. The removal callbacks keep songCount and
 * the count label in step with the adapter.
 */
package com.raltenex.mp3players.ui.activity.listsong;

import common.utils.ImageUtils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.SystemClock;
import android.provider.Settings;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import app.ui.adapter.LightSongAdapter;
import app.ui.base.SongRequestBuilder;
import app.ui.base.Marker;
import app.music.loader.SongLoader;
import app.music.loader.SongsInFolderLoader;
import app.state.flags.CloseDialogEvent;
import core.music.player.database.FavoriteDatabase;
import core.music.player.database.FavoriteInserter;
import app.ui.listener.NowPlayingListener;
import app.playlist.dialog.PlaybackHelper;
import app.playlist.dialog.SongActionListener;
import app.music.callback.song.SongCallback;

import com.raltenex.mp3players.R;
import com.raltenex.mp3players.base.BaseActivity;
import com.raltenex.mp3players.base.BaseApplication;
import com.raltenex.mp3players.data.model.Album;
import com.raltenex.mp3players.data.model.Artist;
import com.raltenex.mp3players.data.model.Favorite;
import com.raltenex.mp3players.data.model.Song;
import com.raltenex.mp3players.service.MusicPlayerService;
import com.raltenex.mp3players.ui.activity.PlayerActivity;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ListSongActivity extends BaseActivity implements Marker, SongCallback, NowPlayingListener, SongActionListener {
    public ImageView imgBack;
    public TextView tvName;
    public TextView tv_count_song;
    public RecyclerView rvListSong;
    public TextView btnPlayAll;
    public LinearLayoutManager layoutManager;
    public Album album;
    public ImageView imgThumb;
    public LightSongAdapter adapter;
    public SongLoader songLoader;
    public Artist artist;
    public String folderName;
    public Favorite playlist;
    public String folderPath;
    public SongsInFolderLoader folderLoader;
    public FavoriteDatabase favoriteDataSource;
    /**
     * Null until a loader reports or the playlist branch reads its table; onListenAll checks for
     * null before use.
     */
    public ArrayList<Song> songs;
    public FavoriteInserter favoriteLoader;
    /**
     * Set only when the opened playlist is named DEFAULT_FAVORITE; onSongRemove then asks the
     * service to refresh favorites.
     */
    public boolean isDefaultFavorite = false;
    /**
     * The number shown in the count label; setupRecyclerView resets it to the list size and each
     * removal callback lowers it by one.
     */
    public int songCount = 0;
    public MusicPlayerService musicService;
    public PlaybackHelper favoriteHelper;
    /**
     * elapsedRealtime of the last song click that was acted on; it starts at 0, so the first click
     * passes the one-second guard.
     */
    public long lastClickTime;
    public boolean isServiceBound = false;

    /**
     * musicService is only set once binding completes, which is some time after bindService
     * returns. onSongClick, onMoreClick and onListenAll return early while it is still null.
     */
    public ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            //get service
            musicService = ((MusicPlayerService.MusicBinder) iBinder).getService();
            isServiceBound = true;
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            isServiceBound = false;
        }
    };

    @Override
    public void onSongRemove(Song item) {
        // Matches by file path rather than by object equality and stops at the first hit, so the
        // row removed is the first song with that path.
        int index = 0;
        for (int i = 0; i < adapter.songs.size(); i++) {
            if (adapter.songs.get(i).getPath().equals(item.getPath())) {
                index = i;
                break;
            }
        }
        adapter.removeItem(index);
        // The label is rebuilt from the decremented counter, so 12 becomes 11 followed by the
        // songs string.
        songCount--;
        tv_count_song.setText(songCount + " " + getString(R.string.songs));
        if (isDefaultFavorite) {
            musicService.refreshFavorites();
        }
    }

    @Override
    public void onSongDeleted(Song item) {
        // Unlike onSongRemove, this checks the activity's songs list with equals and removes the
        // row at the adapter's indexOf for that item; a song not in the list leaves the count and
        // the rows unchanged.
        if (songs.contains(item)) {
            songCount--;
            tv_count_song.setText(songCount + " " + getString(R.string.songs));
            adapter.removeItem(adapter.songs.indexOf(item));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // isServiceBound is true once bindService was asked (until a lost connection clears it), so
        // a connection that never completed is released too. Exceptions from unbinding are ignored.
        if (isServiceBound) {
            try {
                unbindService(serviceConnection);
            } catch (Exception e) {

            }
        }
        // Cleared after unbinding so the application no longer holds this activity as its current
        // context once it is gone.
        BaseApplication.setCurrentContext((Context) null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_song);
        BaseApplication.setCurrentContext(this);
        initData();
    }

    public void initData() {
        ButterKnife.bind(this);
        Intent intent = getIntent();

        // Each source has its own extra; bindData tests album, artist, folder path and playlist in
        // that order, so when several are present the first non-null one wins.
        album = intent.getParcelableExtra("album_data");
        artist = intent.getParcelableExtra("artist_data");
        folderName = intent.getStringExtra("folder_name");
        folderPath = intent.getStringExtra("folder_path");
        playlist = intent.getParcelableExtra("playlist_name");

        // Options dialog helper; closeDialog dismisses it when an enabled CloseDialogEvent
        // arrives.
        favoriteHelper = new PlaybackHelper(this, this, false);
        Intent bindIntent = new Intent(this, MusicPlayerService.class);
        isServiceBound = bindService(bindIntent, serviceConnection, Context.BIND_AUTO_CREATE);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the header is refilled and the songs are loaded again each time
        // the screen returns to the foreground, for example after PlayerActivity.
        bindData();
    }

    public void bindData() {
        SongRequestBuilder request;

        if (album != null) {
            tvName.setText(album.getName());
            // This label comes from album metadata; setupRecyclerView overwrites it with the
            // loaded list's size.
            tv_count_song.setText(album.getSongCount() + getString(R.string.songs));
            if (album.getArtUri() != null) {
                String albumId = album.getArtUri().getPath();
                // The art URI's path is loaded as the image source, with the default thumbnail
                // shown until it is ready; without art, the default thumbnail itself is loaded.
                request = ImageUtils.with(this).asDrawable().load(albumId).placeholder(R.drawable.ic_thumb_horizontal);
            } else {
                request = ImageUtils.with(this).asDrawable().load(R.drawable.ic_thumb_horizontal).centerCrop();
            }

            request.into(imgThumb);

            songLoader = new SongLoader(this, this);
            songLoader.sortOrder = getMediaType();
            // The sort order comes from getMediaType, and the filter binds the album id as its
            // only argument: id 42 gives "album_id = ?" with ["42"].
            songLoader.setFilter(getAlbumSelection(), getIdArgs(album.getId()));
        } else if (artist != null) {
            tvName.setText(artist.getName());
            tv_count_song.setText(artist.getSongCount() + getString(R.string.songs));

            imgThumb.setImageResource(R.drawable.bg_header);
            songLoader = new SongLoader(this, this);
            songLoader.sortOrder = getMediaType();
            songLoader.setFilter(getArtistSelection(), getIdArgs(artist.getId()));
        } else if (folderPath != null) {
            folderLoader = new SongsInFolderLoader(this, folderPath, this);
            // The folder loader is given this activity as its callback; the early return skips the
            // songLoader call at the end, since no songLoader is created on this path.
            folderLoader.loadInBackground();
            tvName.setText(folderName);
            ImageUtils.with(this).asDrawable().load(R.drawable.ic_thumb_horizontal).centerCrop().into(imgThumb);
            return;
        } else {
            if (playlist != null) {
                // The playlist's table name selects the database table, and its songs are read
                // here directly, so the list is built at once without a background loader.
                favoriteDataSource = new FavoriteDatabase(this, playlist.tableName);
                favoriteLoader = new FavoriteInserter(favoriteDataSource);

                // A playlist named DEFAULT_FAVORITE is titled with the favorite_song string and
                // sets isDefaultFavorite.
                if (playlist.name.equals("DEFAULT_FAVORITE")) {
                    tvName.setText(getString(R.string.favorite_song));
                    isDefaultFavorite = true;
                } else {
                    tvName.setText(playlist.name);
                }
                imgThumb.setImageResource(R.drawable.bg_header);
                songs = favoriteLoader.getSongs();
                tv_count_song.setText(songs.size() + " " + getString(R.string.songs));
                setupRecyclerView();
            }
            // Reached for a playlist and also when no extra was given; in the second case nothing
            // loads and the list stays empty.
            return;
        }

        // Only the album and artist branches get here, each having just created songLoader.
        songLoader.loadInBackground();
    }

    /**
     * Requires songs to be non-null. Resets songCount to the list size, which onSongDeleted then
     * counts down.
     */
    public final void setupRecyclerView() {
        adapter = new LightSongAdapter(this, songs, this);
        // The list is not reversed.
        layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        rvListSong.setLayoutManager(layoutManager);
        rvListSong.setHasFixedSize(true);
        rvListSong.setAdapter(adapter);
        tv_count_song.setText(songs.size() + " " + getString(R.string.songs));

        songCount = songs.size();
    }

    /**
     * Used as the SongLoader sort order, so album and artist lists come back ordered by the track
     * column.
     */
    public String getMediaType() {
        return "track";
    }

    @Override
    public void onSongPlay(Song item) {
        musicService.addNextSong(item);
    }

    @Override
    public void onMoreClick(Song item, int position) {
        // Nothing happens until the service is bound.
        if (musicService == null) return;
        boolean play_state;
        // Three cases choose the showOptions arguments: an empty service playlist gives play_state
        // false and a last argument of false; an item whose path equals the service's getNextSong
        // path gives true and false; any other item gives false and true. The playlist is passed
        // when the screen shows one, otherwise null.
        if (musicService.getPlaylist().isEmpty()) {
            play_state = false;
            if (playlist != null) {
                favoriteHelper.showOptions(item, play_state, playlist, false);
            } else {
                favoriteHelper.showOptions(item, play_state, null, false);
            }
        } else {
            if (item.getPath().equals(musicService.getNextSong().getPath())) {
                play_state = true;
                if (playlist != null) {
                    favoriteHelper.showOptions(item, play_state, playlist, false);
                } else {
                    favoriteHelper.showOptions(item, play_state, null, false);
                }
            } else {
                play_state = false;
                if (playlist != null) {
                    favoriteHelper.showOptions(item, play_state, playlist, true);
                } else {
                    favoriteHelper.showOptions(item, play_state, null, true);
                }
            }
        }


    }

    @Override
    public void onSongsLoaded(ArrayList<Song> songs) {
        // Loaders may call back off the main thread, so the list swap and the adapter rebuild are
        // posted to the UI thread; each callback replaces the whole list.
        runOnUiThread(() -> {
            ListSongActivity.this.songs = songs;
            setupRecyclerView();

        });
    }

    @Override
    public void onSongClick(ArrayList<Song> songs, int positionSelected) {
        if (musicService == null) return;
        // Clicks within 1000 ms of the last accepted one are dropped: after a click accepted at
        // 5000 ms, a click at 5600 ms is ignored and one at 6000 ms goes through.
        if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
            return;
        }
        // The service receives the activity's songs field, not the songs argument, and
        // positionSelected indexes that field's list.
        musicService.setPlaylist(this.songs, positionSelected);
        musicService.setCurrentIndex(positionSelected);

        Intent intent = new Intent(ListSongActivity.this, MusicPlayerService.class);
        // Sent after the playlist and index are set, so the service already holds them when it
        // handles this action.
        intent.setAction("com.sampleapps.mp3equalizer.ACTION.SETDATAPLAYER");
        startService(intent);

        Intent intent1 = new Intent(this, PlayerActivity.class);
        intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent1);
        // Stamped only after an accepted click, so ignored clicks don't extend the wait.
        lastClickTime = SystemClock.elapsedRealtime();

    }


    /**
     * Wraps the id as the single selection argument string, so 7 becomes ["7"].
     */
    public String[] getIdArgs(long id) {
        return new String[]{String.valueOf(id)};
    }

    @Override
    public void onSetRingtone(Song item) {


        // Opens the system screen where the user grants this package permission to modify system
        // settings.
        Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);

        intent.setData(Uri.parse("package:" + this.getPackageName()));

        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        startActivity(intent);
        pendingSong = item;

    }

    /**
     * Sticky, so the last posted CloseDialogEvent is also delivered when this subscriber
     * registers, and it is handled on the main thread. An enabled event dismisses the options
     * dialog and then posts a disabled one, which this method ignores.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void closeDialog(CloseDialogEvent event) {
        if (event.enabled) {
            if (favoriteHelper != null) {
                favoriteHelper.dismiss();
            }
            EventBus.getDefault().post(new CloseDialogEvent(false));
        }
    }

    public String getAlbumSelection() {
        return "album_id = ?";
    }

    public String getArtistSelection() {
        return "artist_id = ?";
    }

    public void onBackClick() {
        onBackPressed();
    }

    public void onListenAll() {
        // The song check comes first: with no songs a toast shows even if the service isn't bound,
        // while with songs but no service the call does nothing.
        if (songs != null && songs.size() > 0) {
            if (musicService == null) return;
            // Play-all always starts at the first song.
            musicService.setPlaylist(songs, 0);
            musicService.setCurrentIndex(0);
            Intent intent = new Intent(ListSongActivity.this, MusicPlayerService.class);
            intent.setAction("com.sampleapps.mp3equalizer.ACTION.SETDATAPLAYER");
            startService(intent);

            Intent intent1 = new Intent(this, PlayerActivity.class);
            intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent1);
        } else {
            ImageUtils.showToast(this, getString(R.string.txt_no_song_to_play));

        }


    }
}
