/*
 * Creates the preset file once and fills it. onCreate builds PRESET_TABLE, then uses insert to add
 * the ten PRESET_NAMES with their PRESET_BANDS rows, followed by the custom slot. PresetDbHelper
 * later reads and edits these rows and sorts by SLOT, so user presets land between the built-ins
 * and the custom slot whatever their ids.
 */
package core.music.player.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.raltenex.mp3players.R;

/**
 * The equalizer presets table. It starts with the ten built-in presets in the order of
 * Equalizer.usePreset (0..9, named as GenreAdapter's icons) and the custom slot named by
 * R.string.ef_custom. SLOT keeps the order: built-in, then user presets as saved, then the custom
 * slot last.
 */
public class PresetDatabase extends SQLiteOpenHelper {
    public static final String DATABASE_NAME = "preset.db";
    public static final int DATABASE_VERSION = 1;
    public static final String TABLE = "PRESET_TABLE";
    public static final String COLUMN_ID = "ID";
    public static final String COLUMN_NAME = "NAME";
    public static final String COLUMN_BAND1 = "BAND1";
    public static final String COLUMN_BAND2 = "BAND2";
    public static final String COLUMN_BAND3 = "BAND3";
    public static final String COLUMN_BAND4 = "BAND4";
    public static final String COLUMN_BAND5 = "BAND5";
    /**
     * SLOT is the first sort key in PresetDbHelper.getAllPresets; the values 0 < 1 < 2 give the
     * order of the list.
     */
    public static final String COLUMN_SLOT = "SLOT";
    public static final int SLOT_BUILT_IN = 0;
    public static final int SLOT_USER = 1;
    public static final int SLOT_CUSTOM = 2;

    /**
     * The platform equalizer's built-in presets, in millibels per band.
     */
    public static final String[] PRESET_NAMES = {"Normal", "Classical", "Dance", "Flat", "Folk",
            "Heavy Metal", "Hip Hop", "Jazz", "Pop", "Rock"};
    /**
     * Row i holds the five band levels of PRESET_NAMES[i], so both arrays must keep the same
     * length and order; for example, index 3 is Flat with all zeros.
     */
    public static final int[][] PRESET_BANDS = {
            {300, 0, 0, 0, 300},
            {500, 300, -200, 400, 400},
            {600, 0, 200, 400, 100},
            {0, 0, 0, 0, 0},
            {300, 0, 0, 200, -100},
            {400, 100, 900, 300, 0},
            {500, 300, 0, 100, 300},
            {400, 200, -200, 200, 500},
            {-100, 200, 500, 100, -200},
            {500, 300, -100, 300, 500}};

    /**
     * Kept so that onCreate can read R.string.ef_custom.
     */
    public Context context;

    public PresetDatabase(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // AUTOINCREMENT numbers the seeded rows 1 to 11 in insertion order. The UNIQUE constraint
        // on NAME is what backs the helper's name checks at the table level.
        db.execSQL("CREATE TABLE " + TABLE + " ("
                + COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + COLUMN_NAME + " TEXT UNIQUE, "
                + COLUMN_BAND1 + " INTEGER, "
                + COLUMN_BAND2 + " INTEGER, "
                + COLUMN_BAND3 + " INTEGER, "
                + COLUMN_BAND4 + " INTEGER, "
                + COLUMN_BAND5 + " INTEGER, "
                + COLUMN_SLOT + " INTEGER)");
        for (int i = 0; i < PRESET_NAMES.length; i++) {
            insert(db, PRESET_NAMES[i], PRESET_BANDS[i], SLOT_BUILT_IN);
        }
        // onCreate runs only when the file is first made, so the custom slot keeps its name in the
        // language that was active at that time.
        insert(db, context.getString(R.string.ef_custom), new int[]{0, 0, 0, 0, 0}, SLOT_CUSTOM);
    }

    /**
     * bands needs at least five entries or indexing throws. A duplicate name makes db.insert
     * return -1, and this method ignores that result.
     */
    public void insert(SQLiteDatabase db, String name, int[] bands, int slot) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_NAME, name);
        values.put(COLUMN_BAND1, bands[0]);
        values.put(COLUMN_BAND2, bands[1]);
        values.put(COLUMN_BAND3, bands[2]);
        values.put(COLUMN_BAND4, bands[3]);
        values.put(COLUMN_BAND5, bands[4]);
        values.put(COLUMN_SLOT, slot);
        db.insert(TABLE, null, values);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
