/*
 * Shows the stored playlists in a RecyclerView and keeps that list in step with dialog results.
 * onCreateView builds the FavoriteStore and PlaylistDialogs before the first load, since
 * loadFavorites reads through the store. The favorites list is shared with the adapter, so the
 * change callbacks edit it in place and notify the same position, while a new playlist triggers a
 * full reload on PlaylistCreatedEvent. Taps open ListSongActivity with the chosen Favorite; the
 * more button opens the options dialog.
 */
package com.raltenex.mp3players.ui.fragment.tab_main.playlist;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import app.music.core.database.FavoriteHelper;
import app.music.core.database.FavoriteStore;
import app.music.player.listener.FavoriteListener;
import app.playlist.dialog.PlaylistDialogs;
import app.playlist.dialog.PlaylistListener;
import app.state.flags.PlaylistCreatedEvent;
import app.ui.adapter.FavoriteAdapter;
import app.ui.base.BaseFragment;

import com.raltenex.mp3players.R;
import com.raltenex.mp3players.data.model.Favorite;
import com.raltenex.mp3players.data.model.Song;
import com.raltenex.mp3players.ui.activity.listsong.ListSongActivity;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Playlist tab. It lists the stored playlists, the favourites list first, and follows their
 * creation, renaming and deletion.
 */
public class FragmentPlaylist extends BaseFragment implements FavoriteListener, PlaylistListener {

    public ConstraintLayout btn_add_new_playlist;
    public RecyclerView rv_favorite;
    public FavoriteAdapter adapter;
    public ArrayList<Favorite> favorites;
    public FavoriteStore favoriteStore;
    public PlaylistDialogs playlistDialogs;

    public FragmentPlaylist() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_playlist, container, false);
        ButterKnife.bind(this, view);
        favoriteStore = new FavoriteStore(getContext(), new FavoriteHelper(getContext()));
        playlistDialogs = new PlaylistDialogs(getContext(), this);
        rv_favorite.setLayoutManager(new LinearLayoutManager(getContext()));
        loadFavorites();
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails at attach when the host activity does not implement OnFragmentInteractionListener,
        // so a wrong host crashes at once rather than later.
        if (!(context instanceof OnFragmentInteractionListener)) {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    /**
     * Reads all playlists again and builds a fresh adapter over the new list; callers must not
     * keep the old favorites or adapter references, since both are replaced.
     */
    public void loadFavorites() {
        favorites = favoriteStore.getFavorites();
        adapter = new FavoriteAdapter(getContext(), favorites, this);
        rv_favorite.setAdapter(adapter);
    }

    /**
     * The add button opens the create dialog; any position but -1 reports the new playlist here.
     */
    public void onClick() {
        // favorites.size() is passed as the position, one past the last row; with 3 playlists it
        // is 3.
        playlistDialogs.showFavoriteDialog(favorites.size(), null);
    }

    @Override
    public void onItemClick(int position, Favorite favorite, ImageView thumb, TextView name) {
        Intent intent = new Intent(getContext(), ListSongActivity.class);
        // The whole Favorite goes as a Parcelable, so ListSongActivity gets both its table name
        // and its display name.
        intent.putExtra("playlist_name", favorite);
        startActivity(intent);
    }

    @Override
    public void onMoreClick(int position, Favorite favorite) {
        playlistDialogs.showPlaylistOptionsDialog(position, favorite);
    }

    /**
     * Posted after every playlist creation, here or from an add-to-playlist dialog, so the list is
     * read again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPlaylistCreated(PlaylistCreatedEvent holder) {
        loadFavorites();
    }

    @Override
    public void onSongSelected(Song song) {
    }

    @Override
    public void onFavoriteCreated(Favorite f) {
        // The list is read again when the PlaylistCreatedEvent of the creation arrives.
    }

    @Override
    public void onFavoriteChanged(int posFavorite, Favorite favorite) {
        // Edits the list the adapter holds, then redraws just that row; posFavorite must be a
        // current index or set throws.
        favorites.set(posFavorite, favorite);
        adapter.notifyItemChanged(posFavorite);
    }

    @Override
    public void onPlaylistRemoved(int posFavorite) {
        // Removal comes before notifyItemRemoved so the adapter's item count already matches when
        // RecyclerView processes the removal.
        favorites.remove(posFavorite);
        adapter.notifyItemRemoved(posFavorite);
        // The rows after the removed one are rebound, since their click handlers keep the
        // position of their bind.
        adapter.notifyItemRangeChanged(posFavorite, favorites.size());
    }

    public interface OnFragmentInteractionListener {
    }
}
