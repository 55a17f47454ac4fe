/*
 * Opens favorite.db at version 1 and, when the file is first created, builds the playlists table
 * and seeds its first row. ID autoincrements and the seed row is inserted right after the table is
 * made, so the favourites row always has the lowest ID. FavoriteStore relies on this when it
 * orders by ID.
 */
package app.music.core.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The playlists table FAVORITE_TABLE: each row holds the name shown (FAVORITE_NAME, unique) and
 * the name of the playlist's own song table (TABLE_NAME). The favourites list is stored first as
 * "DEFAULT_FAVORITE" with the table of the same name.
 */
public class FavoriteHelper extends SQLiteOpenHelper {
    public static final String DATABASE_NAME = "favorite.db";
    public static final int DATABASE_VERSION = 1;
    public static final String TABLE = "FAVORITE_TABLE";
    public static final String COLUMN_ID = "ID";
    public static final String COLUMN_NAME = "FAVORITE_NAME";
    public static final String COLUMN_TABLE = "TABLE_NAME";
    public static final String DEFAULT_FAVORITE = "DEFAULT_FAVORITE";

    public FavoriteHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // UNIQUE on the name makes a second insert with an existing name fail, which
        // SQLiteDatabase.insert reports as -1.
        db.execSQL("CREATE TABLE " + TABLE + " ("
                + COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + COLUMN_NAME + " TEXT UNIQUE, "
                + COLUMN_TABLE + " TEXT)");
        ContentValues values = new ContentValues();
        values.put(COLUMN_NAME, DEFAULT_FAVORITE);
        values.put(COLUMN_TABLE, DEFAULT_FAVORITE);
        // Inserted inside onCreate, so this runs once, when the database file is first created.
        db.insert(TABLE, null, values);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
