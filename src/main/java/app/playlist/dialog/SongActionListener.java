package app.playlist.dialog;

import com.raltenex.mp3players.data.model.Song;

/**
 * Callbacks for single-song actions: play, queue, remove and share.
 */
public interface SongActionListener {
    public void onSongPlay(Song s);
    public void onSongQueue(Song s);
    public void onSongRemove(Song s);
    public void onSongShare(Song s);
}
