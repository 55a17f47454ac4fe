/*
 * Callback through which a search delivers all of its matching songs at once.
 */
package app.music.player.listener;

import com.raltenex.mp3players.data.model.Song;

import java.util.ArrayList;

/**
 * Receives the songs a search found.
 */
public interface SearchResultListener {
    void onSearchResults(ArrayList<Song> songs);
}
