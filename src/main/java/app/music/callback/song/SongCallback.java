/*
 * Single-method callback that delivers every song a loader found in one call.
 */
package app.music.callback.song;

import com.raltenex.mp3players.data.model.Song;

import java.util.ArrayList;

/**
 * Receives the songs a loader found; may be called off the main thread.
 */
public interface SongCallback {
    void onSongsLoaded(ArrayList<Song> songs);
}
