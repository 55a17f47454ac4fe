/*
 * Reacts only to onSongSelected, by opening the owner's add-to-playlist dialog with the owner's
 * flag; the other three callbacks do nothing. The owner's playlistDialogs must be set before that
 * fires.
 */
package app.playlist.dialog;

import com.raltenex.mp3players.data.model.Favorite;
import com.raltenex.mp3players.data.model.Song;

public class PlaylistListenerAdapter implements PlaylistListener {
    public final PlaybackHelper owner;
    public PlaylistListenerAdapter(PlaybackHelper owner) {
        this.owner = owner;
    }

    @Override
    public void onSongSelected(Song song) {
        owner.playlistDialogs.showAddToPlaylistDialog(song, owner.flag);
    }

    @Override
    public void onFavoriteCreated(Favorite f) {

    }

    @Override
    public void onFavoriteChanged(int posFavorite, Favorite favorite) {

    }

    @Override
    public void onPlaylistRemoved(int posFavorite) {

    }
}
