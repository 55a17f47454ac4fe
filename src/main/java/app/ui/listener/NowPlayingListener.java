/*
 * Song row callbacks: a tap hands over the whole list and the index, while the more button passes
 * only the song and its index.
 */
package app.ui.listener;

import com.raltenex.mp3players.data.model.Song;

import java.util.ArrayList;

/**
 * Row callbacks of the song lists: a tap plays the list from that position, more opens the song
 * options.
 */
public interface NowPlayingListener {
    void onSongClick(ArrayList<Song> songs, int position);

    void onMoreClick(Song song, int position);
}
