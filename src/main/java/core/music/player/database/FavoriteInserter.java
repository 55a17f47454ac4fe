/*
 * Maps Song objects to and from the rows of one playlist table. Each method first asks the helper
 * for a writable database, which also creates the table on first open, and then works on
 * helper.table. insertSong refuses an id that is already stored, deleteSong removes by id, and
 * loadFavorites rebuilds Song objects in insertion order; getSongs returns that same list.
 */
package core.music.player.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.raltenex.mp3players.data.model.Song;

import java.util.ArrayList;

/**
 * Reads and writes the songs of the playlist table its FavoriteDatabase names.
 */
public class FavoriteInserter {
    /**
     * Holds the handle the last method opened; every method here assigns it before use.
     */
    public SQLiteDatabase database;
    public FavoriteDatabase helper;

    public FavoriteInserter(FavoriteDatabase helper) {
        this.helper = helper;
    }

    /**
     * Stores the song at the end of the list; gives -1 when a song with its id is already there.
     */
    public long insertSong(Song song) {
        database = helper.getWritableDatabase();
        // Looks up the id before inserting. The UNIQUE ID column would also reject a duplicate,
        // and SQLiteDatabase.insert would then also return -1, so callers see the same result on
        // both paths.
        Cursor cursor = database.query(helper.table, new String[]{FavoriteDatabase.COLUMN_ID},
                FavoriteDatabase.COLUMN_ID + " = ?", new String[]{String.valueOf(song.id)},
                null, null, null);
        boolean present = cursor.getCount() > 0;
        cursor.close();
        if (present) {
            return -1;
        }
        ContentValues values = new ContentValues();
        values.put(FavoriteDatabase.COLUMN_ID, song.id);
        values.put(FavoriteDatabase.COLUMN_TITLE, song.title);
        values.put(FavoriteDatabase.COLUMN_ARTIST, song.artist);
        values.put(FavoriteDatabase.COLUMN_ALBUM, song.album);
        values.put(FavoriteDatabase.COLUMN_ALBUM_ID, song.albumId);
        values.put(FavoriteDatabase.COLUMN_ARTIST_ID, song.artistId);
        values.put(FavoriteDatabase.COLUMN_TRACK, song.trackNumber);
        values.put(FavoriteDatabase.COLUMN_PATH, song.path);
        values.put(FavoriteDatabase.COLUMN_YEAR, song.year);
        values.put(FavoriteDatabase.COLUMN_DURATION, song.duration);
        // Returns the new row's rowid, or -1 if the insert fails.
        return database.insert(helper.table, null, values);
    }

    /**
     * Removes the song with this song's id; gives the number of rows removed.
     */
    public int deleteSong(Song song) {
        database = helper.getWritableDatabase();
        // Deleting an id that is not stored returns 0 and changes nothing.
        return database.delete(helper.table, FavoriteDatabase.COLUMN_ID + " = ?",
                new String[]{String.valueOf(song.id)});
    }

    /**
     * The songs in the order they were added.
     */
    public ArrayList<Song> loadFavorites() {
        ArrayList<Song> songs = new ArrayList<>();
        database = helper.getWritableDatabase();
        // Sorting by rowid keeps the order in which songs were added. ID is not a rowid alias, and
        // new rows get a rowid above the largest one present, even after deletes.
        Cursor cursor = database.query(helper.table, null, null, null, null, null, "rowid");
        while (cursor.moveToNext()) {
            Song song = new Song();
            // Columns are looked up by the names the schema in FavoriteDatabase.onOpen uses; the
            // PATH column goes into the song through setData.
            song.setId(cursor.getLong(cursor.getColumnIndex(FavoriteDatabase.COLUMN_ID)));
            song.setTitle(cursor.getString(cursor.getColumnIndex(FavoriteDatabase.COLUMN_TITLE)));
            song.setArtist(cursor.getString(cursor.getColumnIndex(FavoriteDatabase.COLUMN_ARTIST)));
            song.setAlbum(cursor.getString(cursor.getColumnIndex(FavoriteDatabase.COLUMN_ALBUM)));
            song.setAlbumId(cursor.getLong(cursor.getColumnIndex(FavoriteDatabase.COLUMN_ALBUM_ID)));
            song.setArtistId(cursor.getLong(cursor.getColumnIndex(FavoriteDatabase.COLUMN_ARTIST_ID)));
            song.setTrackNumber(cursor.getInt(cursor.getColumnIndex(FavoriteDatabase.COLUMN_TRACK)));
            song.setData(cursor.getString(cursor.getColumnIndex(FavoriteDatabase.COLUMN_PATH)));
            song.setYear(cursor.getString(cursor.getColumnIndex(FavoriteDatabase.COLUMN_YEAR)));
            song.setDuration(cursor.getString(cursor.getColumnIndex(FavoriteDatabase.COLUMN_DURATION)));
            songs.add(song);
        }
        cursor.close();
        return songs;
    }

    /**
     * Returns the same list as loadFavorites, read fresh from the table on every call.
     */
    public ArrayList<Song> getSongs() {
        return loadFavorites();
    }
}
