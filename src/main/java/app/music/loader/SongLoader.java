/*
 * Loads music files from the media store as Song objects, with the query shaped by public fields
 * that callers set before loading. setFilter appends one extra condition to the IS_MUSIC base and
 * stores its arguments, and loadSongs uses it for a title search that also sets the sort column.
 * loadInBackground then runs the query with whatever selection, arguments and sortOrder the fields
 * hold at that moment, fills one Song per row, closes the cursor and passes the list to the
 * callback. These fields persist across calls, so one search affects every later load on the same
 * instance.
 */
package app.music.loader;

import androidx.core.content.ContextCompat;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.provider.MediaStore;

import app.music.callback.song.SongCallback;
import app.ui.base.DataLoader;

import com.raltenex.mp3players.data.model.Song;

import java.util.ArrayList;

/**
 * Queries the music files, optionally narrowed by a filter, in the background, passes the loaded
 * List &lt;Song&gt; to the callback and returns it. Returns null when the storage permission is
 * not granted.
 */
public class SongLoader extends DataLoader<ArrayList<Song>> {

    /**
     * A null value leaves the row order to the media store provider.
     */
    public String sortOrder = null;
    public String[] selectionArgs = null;
    /**
     * COMPOSER is fetched but never copied into the Song.
     */
    public String[] projection = new String[]{
            MediaStore.Audio.Media._ID,
            MediaStore.Audio.Media.TITLE,
            MediaStore.Audio.Media.ARTIST,
            MediaStore.Audio.Media.ALBUM,
            MediaStore.Audio.Media.ALBUM_ID,
            MediaStore.Audio.Media.ARTIST_ID,
            MediaStore.Audio.Media.TRACK,
            MediaStore.Audio.Media.DATA,
            MediaStore.Audio.Media.DURATION,
            MediaStore.Audio.Media.YEAR,
            MediaStore.Audio.Media.COMPOSER,
    };
    public String baseSelection = MediaStore.Audio.Media.IS_MUSIC + " != 0";
    /**
     * The selection starts with no extra filter; only setFilter and loadSongs change it.
     */
    public String selection = baseSelection;
    public SongCallback callback;
    /**
     * The search members loadSongs uses: the column the results are ordered by and the text the
     * titles must contain.
     */
    public String searchColumn;
    public String searchQuery;

    public SongLoader(SongCallback callback, Context context) {
        super(context);
        this.callback = callback;
    }

    /**
     * This builds on baseSelection, not on the current selection, so a second call replaces the
     * earlier filter instead of adding to it. The filter's ? placeholders must match selectionArgs
     * in number and order; for example, the filter ARTIST_ID = ? with {"7"} keeps only the music
     * of artist 7.
     */
    public void setFilter(String filter, String[] selectionArgs) {
        this.selection = this.baseSelection + " AND " + filter;
        this.selectionArgs = selectionArgs;
    }

    /**
     * The search: narrows the query to the titles that contain searchQuery, ordered by
     * searchColumn, then loads as loadInBackground does.
     */
    public ArrayList<Song> loadSongs() {
        // searchQuery must be set first, because a null becomes the text null inside the % signs.
        // With searchQuery love the argument is %love%, which matches a title such as Lovely Day,
        // since SQLite LIKE ignores case for ASCII letters.
        setFilter(MediaStore.Audio.Media.TITLE + " LIKE ?", new String[]{"%" + searchQuery + "%"});
        // A null searchColumn leaves the order to the provider.
        sortOrder = searchColumn;
        return loadInBackground();
    }

    @Override
    public ArrayList<Song> loadInBackground() {
        ArrayList<Song> songs = new ArrayList<>();
        // Without the permission nothing is queried and the callback gets no list; the result is
        // null.
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            Cursor cursor = getContext().getContentResolver().query(
                    MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                    projection, selection, selectionArgs, sortOrder);
            if (cursor != null && cursor.moveToFirst()) {
                int idColumn = cursor.getColumnIndex(
                        MediaStore.Audio.Media._ID);
                int title = cursor.getColumnIndex(
                        MediaStore.Audio.Media.TITLE);
                int duration = cursor.getColumnIndex(
                        MediaStore.Audio.Media.DURATION);
                int artist = cursor.getColumnIndex(
                        MediaStore.Audio.Media.ARTIST);
                int album = cursor.getColumnIndex(
                        MediaStore.Audio.Media.ALBUM);
                int album_id = cursor.getColumnIndex(
                        MediaStore.Audio.Media.ALBUM_ID);
                int track = cursor.getColumnIndex(
                        MediaStore.Audio.Media.TRACK);
                int data = cursor.getColumnIndex(
                        MediaStore.Audio.Media.DATA);
                int year = cursor.getColumnIndex(
                        MediaStore.Audio.Media.YEAR);
                int artistId = cursor.getColumnIndex(
                        MediaStore.Audio.Media.ARTIST_ID);

                //add each song to the list
                do {
                    long currentId = cursor.getLong(idColumn);
                    String currentTitle = cursor.getString(title);
                    String currentArtist = cursor.getString(artist);
                    String currentAlbum = cursor.getString(album);
                    long currentAlbumId = cursor.getLong(album_id);
                    int currentTrackNumber = cursor.getInt(track);
                    String currentData = cursor.getString(data);
                    String currentYear = cursor.getString(year);
                    long currentArtistId = cursor.getLong(artistId);
                    // Duration and year are kept as strings, as read from the cursor.
                    String currentDuration = cursor.getString(duration);
                    Song song = new Song();
                    song.setAlbum(currentAlbum);
                    song.setData(currentData);
                    song.setArtist(currentArtist);
                    song.setId(currentId);
                    song.setAlbumId(currentAlbumId);
                    song.setTrackNumber(currentTrackNumber);
                    song.setTitle(currentTitle);
                    song.setYear(currentYear);
                    song.setArtistId(currentArtistId);
                    song.setDuration(currentDuration);
                    songs.add(song);
                } while (cursor.moveToNext());
            }
            if (cursor != null) {
                cursor.close();
            }
            // An empty result still reaches the callback, as an empty list.
            callback.onSongsLoaded(songs);
            return songs;
        }
        return null;
    }

}
