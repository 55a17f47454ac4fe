/*
 * Reads one row per artist from the device media store and turns each into an Artist with its id,
 * name, album count and track count. loadInBackground does the whole job: it checks the read
 * permission, runs the query with whatever sortOrder the caller has set, walks the cursor, closes
 * it, and hands the finished list both to the callback and to its caller.
 */
package app.music.loader;

import androidx.core.content.ContextCompat;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.provider.MediaStore;

import app.music.callback.artist.ArtistCallback;
import app.ui.base.DataLoader;

import com.raltenex.mp3players.data.model.Artist;

import java.util.ArrayList;
import java.util.List;

/**
 * Queries the artists from the content resolver in the background, passes the loaded list to the
 * callback and returns it. Returns null when the storage permission is not granted.
 */
public class ArtistLoader extends DataLoader<List<Artist>> {

    // The sort order of the artist query
    public String sortOrder;
    public ArtistCallback callback;

    public ArtistLoader(Context context, ArtistCallback callback) {
        super(context);
        this.callback = callback;
    }

    @Override
    public ArrayList<Artist> loadInBackground() {
        ArrayList<Artist> artists = new ArrayList<>();
        // Without the permission nothing is queried and the callback is not called, so the caller
        // gets null rather than an empty list.
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            Cursor cursor = getContext().getContentResolver().query(
                    MediaStore.Audio.Artists.EXTERNAL_CONTENT_URI,
                    null, null, null, sortOrder);
            // moveToFirst is false for an empty result, so the do-while runs only when a first row
            // exists; an empty list is still delivered below.
            if (cursor != null && cursor.moveToFirst()) {
                int idColumn = cursor.getColumnIndex(
                        MediaStore.Audio.Artists._ID);
                int artistColumn = cursor.getColumnIndex(
                        MediaStore.Audio.Artists.ARTIST);
                int numberOfAlbums = cursor.getColumnIndex(
                        MediaStore.Audio.Artists.NUMBER_OF_ALBUMS);
                int numberOfTracks = cursor.getColumnIndex(
                        MediaStore.Audio.Artists.NUMBER_OF_TRACKS);

                //add each artist to the list
                do {
                    long currentId = cursor.getLong(idColumn);
                    String currentTitle = cursor.getString(artistColumn);
                    int countOfAlbums = cursor.getInt(numberOfAlbums);
                    int countOfTracks = cursor.getInt(numberOfTracks);
                    Artist artist = new Artist(currentId, currentTitle, countOfAlbums, countOfTracks);
                    artists.add(artist);
                }
                while (cursor.moveToNext());
            }
            if (cursor != null) {
                cursor.close();
            }
            // The callback receives the same list object that is returned.
            callback.onArtistsLoaded(artists);
            return artists;
        }
        return null;
    }

}
