/*
 * Opens one SQLite file shared by every playlist and, per instance, the song table named by the
 * table field. The schema is built in onOpen rather than onCreate because onCreate runs only once
 * per file, while each new table name must be created the first time any helper for it opens.
 * FavoriteInserter does all reads and writes through getWritableDatabase, and that call is what
 * triggers onOpen.
 */
package core.music.player.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The songs of one playlist. Every playlist has its own table in one database file: the
 * favourites list is "DEFAULT_FAVORITE", the others are named "MP3_" + an index (see
 * FavoriteStore). The table is created when first opened.
 */
public class FavoriteDatabase extends SQLiteOpenHelper {
    public static final String DATABASE_NAME = "favorite_songs.db";
    public static final int DATABASE_VERSION = 1;

    public static final String COLUMN_ID = "ID";
    public static final String COLUMN_TITLE = "TITLE";
    public static final String COLUMN_ARTIST = "ARTIST";
    public static final String COLUMN_ALBUM = "ALBUM";
    public static final String COLUMN_ALBUM_ID = "ALBUM_ID";
    public static final String COLUMN_ARTIST_ID = "ARTIST_ID";
    public static final String COLUMN_TRACK = "TRACK";
    public static final String COLUMN_PATH = "PATH";
    public static final String COLUMN_YEAR = "YEAR";
    public static final String COLUMN_DURATION = "DURATION";

    /**
     * The name of this playlist's song table.
     */
    public String table;

    /**
     * All instances share DATABASE_NAME, so helpers for different playlists differ only in the
     * table they create and use.
     */
    public FavoriteDatabase(Context context, String table) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.table = table;
    }

    /**
     * Left empty because a fresh file gets its table from onOpen, which SQLiteOpenHelper runs
     * right after onCreate on the same connection.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    /**
     * Table names are the app's own ("DEFAULT_FAVORITE", "MP3_" + index), not user text.
     */
    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
        // IF NOT EXISTS makes this do nothing on every later open of the same table. ID is INTEGER
        // UNIQUE rather than INTEGER PRIMARY KEY, so SQLite keeps a separate rowid, and
        // FavoriteInserter sorts by it to return songs in insertion order.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + table + " ("
                + COLUMN_ID + " INTEGER UNIQUE, "
                + COLUMN_TITLE + " TEXT, "
                + COLUMN_ARTIST + " TEXT, "
                + COLUMN_ALBUM + " TEXT, "
                + COLUMN_ALBUM_ID + " INTEGER, "
                + COLUMN_ARTIST_ID + " INTEGER, "
                + COLUMN_TRACK + " INTEGER, "
                + COLUMN_PATH + " TEXT, "
                + COLUMN_YEAR + " TEXT, "
                + COLUMN_DURATION + " TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
