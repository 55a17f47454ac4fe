/*
 * Single-method callback that receives the album list AlbumLoader also returns, even when that
 * list is empty.
 */
package app.music.player.ui.main.album.listener;

import com.raltenex.mp3players.data.model.Album;

import java.util.ArrayList;

/**
 * Receives the albums AlbumLoader found; may be called off the main thread.
 */
public interface AlbumLoadListener {
    void onAlbumsLoaded(ArrayList<Album> albums);
}
