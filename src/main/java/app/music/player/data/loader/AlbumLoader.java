/*
 * Loads every album the media store lists, with its ID, title, song count and art path, in one
 * synchronous query. load checks the read-storage permission and runs the query with the public
 * selection, arguments and sort-order fields. It builds one Album per row, then hands the same
 * list to the listener and returns it. The three query fields start null, so unless a caller sets
 * them first, every album is returned in the provider's default order.
 */
package app.music.player.data.loader;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.provider.MediaStore;

import androidx.core.content.ContextCompat;

import app.music.player.ui.main.album.listener.AlbumLoadListener;

import com.raltenex.mp3players.data.model.Album;

import java.util.ArrayList;

/**
 * Queries the albums from the content resolver, with their art path and song count, passes the
 * loaded list to the listener and returns it. Returns null when the storage permission is not
 * granted.
 */
public class AlbumLoader {

    public Context context;
    public AlbumLoadListener listener;
    // The sort order, selection and its arguments of the album query
    public String sortOrder;
    public String selection;
    public String[] selectionArgs;

    public AlbumLoader(Context context, AlbumLoadListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public ArrayList<Album> load() {
        ArrayList<Album> albums = new ArrayList<>();
        // Without the storage permission nothing is queried, null is returned and the listener is
        // not called.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            Cursor cursor = context.getContentResolver().query(
                    MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI,
                    new String[]{
                            MediaStore.Audio.Albums._ID,
                            MediaStore.Audio.Albums.ALBUM,
                            MediaStore.Audio.Albums.NUMBER_OF_SONGS,
                            MediaStore.Audio.Albums.ALBUM_ART},
                    selection, selectionArgs, sortOrder);
            // A null or empty cursor gives an empty list, not null.
            if (cursor != null && cursor.moveToFirst()) {
                // Column indexes are looked up once, before the loop, rather than for every row.
                int idColumn = cursor.getColumnIndex(MediaStore.Audio.Albums._ID);
                int albumColumn = cursor.getColumnIndex(MediaStore.Audio.Albums.ALBUM);
                int songsColumn = cursor.getColumnIndex(MediaStore.Audio.Albums.NUMBER_OF_SONGS);
                int artColumn = cursor.getColumnIndex(MediaStore.Audio.Albums.ALBUM_ART);
                do {
                    albums.add(new Album(cursor.getLong(idColumn), cursor.getString(albumColumn),
                            cursor.getInt(songsColumn), cursor.getString(artColumn)));
                } while (cursor.moveToNext());
            }
            // Checked separately from the loop's condition so that a cursor with no rows is still
            // closed.
            if (cursor != null) {
                cursor.close();
            }
            // Runs before returning, also for an empty list.
            listener.onAlbumsLoaded(albums);
            // The caller and the listener receive the same list object, so a change made by one is
            // seen by the other.
            return albums;
        }
        return null;
    }
}
