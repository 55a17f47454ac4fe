/*
 * Reads and adds playlists in the table that FavoriteHelper creates. getFavorites returns every
 * row ordered by ID, and getNames maps those rows to their names. getOtherNames supplies the
 * localised favourites title; together with getNames it gives the set of names a new playlist must
 * avoid. insert adds a row and, only when that succeeds, advances the stored playlist index and
 * opens the new playlist's table. Each call points the shared database field at the helper's
 * database before using it.
 */
package app.music.core.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.raltenex.mp3players.R;
import com.raltenex.mp3players.data.model.Favorite;

import core.music.player.database.FavoriteDatabase;
import core.music.player.util.EqualizerSettings;

import java.util.ArrayList;

/**
 * Reads and writes the playlists table of FavoriteHelper.
 */
public class FavoriteStore {
    public SQLiteDatabase database;
    public FavoriteHelper helper;
    public Context context;

    public FavoriteStore(Context context, FavoriteHelper helper) {
        this.context = context;
        this.helper = helper;
    }

    /**
     * Every playlist in the order created, so the favourites list comes first.
     */
    public ArrayList<Favorite> getFavorites() {
        ArrayList<Favorite> favorites = new ArrayList<>();
        database = helper.getReadableDatabase();
        Cursor cursor = database.query(FavoriteHelper.TABLE, null, null, null, null, null,
                FavoriteHelper.COLUMN_ID);
        while (cursor.moveToNext()) {
            // Favorite takes the ID, then the table name, then the display name, the reverse of
            // the order the columns are declared in.
            favorites.add(new Favorite(cursor.getInt(cursor.getColumnIndex(FavoriteHelper.COLUMN_ID)),
                    cursor.getString(cursor.getColumnIndex(FavoriteHelper.COLUMN_TABLE)),
                    cursor.getString(cursor.getColumnIndex(FavoriteHelper.COLUMN_NAME))));
        }
        cursor.close();
        return favorites;
    }

    /**
     * The stored playlist names, "DEFAULT_FAVORITE" included.
     */
    public ArrayList<String> getNames() {
        ArrayList<String> names = new ArrayList<>();
        for (Favorite favorite : getFavorites()) {
            names.add(favorite.name);
        }
        return names;
    }

    /**
     * The names shown for the favourites list instead of its stored name, which a playlist may not
     * take either.
     */
    public ArrayList<String> getOtherNames() {
        ArrayList<String> names = new ArrayList<>();
        names.add(context.getString(R.string.favorite_song));
        return names;
    }

    /**
     * Stores a playlist with a new song table "MP3_" + EqualizerSettings.load(context).nextIndex()
     * and advances that index; gives -1 when the name is taken.
     */
    public long insert(String name) {
        EqualizerSettings settings = EqualizerSettings.load(context);
        // The table name uses the counter before it is incremented: index 4 gives MP3_4, and 5 is
        // stored for the next playlist.
        int index = settings.nextIndex();
        String tableName = "MP3_" + index;
        database = helper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(FavoriteHelper.COLUMN_NAME, name);
        values.put(FavoriteHelper.COLUMN_TABLE, tableName);
        long id = database.insert(FavoriteHelper.TABLE, null, values);
        // On a duplicate name the counter is left unchanged, so the next insert tries the same
        // table name again.
        if (id != -1) {
            settings.preferences.edit().putInt("PLAYLIST_INDEX", index + 1).apply();
            new FavoriteDatabase(context, tableName).getWritableDatabase().close();
        }
        return id;
    }
}
