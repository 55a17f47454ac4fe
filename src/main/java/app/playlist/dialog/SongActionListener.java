package app.playlist.dialog;

import com.raltenex.mp3players.data.model.Song;

/**
 * Callbacks for the song options: play next, set as ringtone, remove from playlist, song deleted.
 */
public interface SongActionListener {
    public void onSongPlay(Song s);
    public void onSetRingtone(Song s);
    public void onSongRemove(Song s);
    public void onSongDeleted(Song s);
}
