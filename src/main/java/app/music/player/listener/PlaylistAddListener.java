/*
 * Callback that receives only a row index, not the playlist itself.
 */
package app.music.player.listener;

/**
 * Receives the position of the playlist tapped in the add-to-playlist dialog.
 */
public interface PlaylistAddListener {
    void onItemClick(int position);
}
