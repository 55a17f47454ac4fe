/*
 * Playlist row callbacks: a tap also passes the row's thumbnail and name views, while the more
 * button passes only its position and playlist.
 */
package app.music.player.listener;

import android.widget.ImageView;
import android.widget.TextView;

import com.raltenex.mp3players.data.model.Favorite;

/**
 * Row callbacks of the playlists list: a tap opens the playlist, more opens its options.
 */
public interface FavoriteListener {
    void onItemClick(int position, Favorite favorite, ImageView thumb, TextView name);

    void onMoreClick(int position, Favorite favorite);
}
