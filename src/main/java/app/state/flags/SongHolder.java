/*
 * Holds one Song, set by the constructor, in a public field that can be reassigned.
 */
package app.state.flags;

import com.raltenex.mp3players.data.model.Song;

@SuppressWarnings("UnusedDeclaration")
public class SongHolder {

    public Song song;

    public SongHolder(Song song) {
        this.song = song;
    }
}
