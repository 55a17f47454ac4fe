/*
 * Callbacks that PlaylistDialogs fires after playlist actions succeed: a song handed back after a
 * create, a new playlist, a rename at a position, a removal.
 */
package app.playlist.dialog;

import com.raltenex.mp3players.data.model.Favorite;
import com.raltenex.mp3players.data.model.Song;

public interface PlaylistListener {
    public void onSongSelected(Song song);  // e.g., show playlist dialog
    public void onFavoriteCreated(Favorite f);
    public void onFavoriteChanged(int posFavorite, Favorite favorite);
    public void onPlaylistRemoved(int posFavorite);
}
