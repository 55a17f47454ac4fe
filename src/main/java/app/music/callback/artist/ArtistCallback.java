/*
 * Single-method callback through which a loader hands over its whole list of artists in one call.
 */
package app.music.callback.artist;

import com.raltenex.mp3players.data.model.Artist;

import java.util.ArrayList;

/**
 * Receives the artists ArtistLoader found; may be called off the main thread.
 */
public interface ArtistCallback {
    void onArtistsLoaded(ArrayList<Artist> artists);
}
