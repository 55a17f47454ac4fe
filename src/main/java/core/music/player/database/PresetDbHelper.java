/*
 * Wraps PresetDatabase for reading and editing presets. getAllPresets is the only reader;
 * getPresetNames and insertPreset's duplicate check build on it, and bandValues supplies the
 * columns for both writes. Names identify presets for delete and for updates of presets made in
 * code, while ids identify presets loaded from the table.
 */
package core.music.player.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.raltenex.mp3players.data.model.CustomPreset;

import java.util.ArrayList;

/**
 * Reads and writes the presets of PresetDatabase: index 0..9 the built-in presets, then the user
 * presets, then the custom slot last.
 */
public class PresetDbHelper {
    public SQLiteDatabase database;
    public PresetDatabase helper;

    public PresetDbHelper(PresetDatabase helper) {
        this.helper = helper;
    }

    public ArrayList<CustomPreset> getAllPresets() {
        ArrayList<CustomPreset> presets = new ArrayList<>();
        database = helper.getWritableDatabase();
        // Ordering by SLOT, then ID, shapes the list. The seeded built-ins take ids 1 to 10 and
        // the custom slot id 11, so a first user preset with id 12 sorts as 1..10, 12, 11, which
        // keeps the custom slot last.
        Cursor cursor = database.query(PresetDatabase.TABLE, null, null, null, null, null,
                PresetDatabase.COLUMN_SLOT + ", " + PresetDatabase.COLUMN_ID);
        while (cursor.moveToNext()) {
            CustomPreset preset = new CustomPreset();
            // The id is set directly so that updatePreset can still find this row after its name
            // changes.
            preset.id = cursor.getLong(cursor.getColumnIndex(PresetDatabase.COLUMN_ID));
            preset.setName(cursor.getString(cursor.getColumnIndex(PresetDatabase.COLUMN_NAME)));
            preset.setBand1(cursor.getInt(cursor.getColumnIndex(PresetDatabase.COLUMN_BAND1)));
            preset.setBand2(cursor.getInt(cursor.getColumnIndex(PresetDatabase.COLUMN_BAND2)));
            preset.setBand3(cursor.getInt(cursor.getColumnIndex(PresetDatabase.COLUMN_BAND3)));
            preset.setBand4(cursor.getInt(cursor.getColumnIndex(PresetDatabase.COLUMN_BAND4)));
            preset.setBand5(cursor.getInt(cursor.getColumnIndex(PresetDatabase.COLUMN_BAND5)));
            presets.add(preset);
        }
        cursor.close();
        return presets;
    }

    public ArrayList<String> getPresetNames() {
        ArrayList<String> names = new ArrayList<>();
        for (CustomPreset preset : getAllPresets()) {
            names.add(preset.name);
        }
        return names;
    }

    /**
     * Saves a user preset (before the custom slot); gives -1 when the name is taken.
     */
    public long insertPreset(CustomPreset preset) {
        // The check runs against the full list and compares case-sensitively, like the UNIQUE NAME
        // column's default comparison, so a built-in or custom name is refused too.
        if (getPresetNames().contains(preset.name)) {
            return -1;
        }
        database = helper.getWritableDatabase();
        // bandValues carries the name as well as the five bands.
        ContentValues values = bandValues(preset);
        values.put(PresetDatabase.COLUMN_SLOT, PresetDatabase.SLOT_USER);
        return database.insert(PresetDatabase.TABLE, null, values);
    }

    /**
     * Writes the name and bands to the preset's row: a preset loaded by getAllPresets is found by
     * its id, so a new name renames it; a preset made in code (id 0) is found by its name. Gives
     * -1 when another preset has the name or no row changed.
     */
    public long updatePreset(CustomPreset preset) {
        database = helper.getWritableDatabase();
        String where;
        String[] whereArgs;
        // A nonzero id means the preset was loaded by getAllPresets, since AUTOINCREMENT ids start
        // at 1. The name is first checked against every other row so that a rename cannot clash
        // with the UNIQUE column.
        if (preset.id != 0) {
            Cursor cursor = database.query(PresetDatabase.TABLE, new String[]{PresetDatabase.COLUMN_ID},
                    PresetDatabase.COLUMN_NAME + " = ? AND " + PresetDatabase.COLUMN_ID + " != ?",
                    new String[]{preset.name, String.valueOf(preset.id)}, null, null, null);
            boolean taken = cursor.getCount() > 0;
            cursor.close();
            if (taken) {
                return -1;
            }
            where = PresetDatabase.COLUMN_ID + " = ?";
            whereArgs = new String[]{String.valueOf(preset.id)};
        } else {
            where = PresetDatabase.COLUMN_NAME + " = ?";
            // Without an id the row is matched by its name, so the name itself cannot change
            // through this path; only the bands are rewritten.
            whereArgs = new String[]{preset.name};
        }
        int rows = database.update(PresetDatabase.TABLE, bandValues(preset), where, whereArgs);
        // update returns the number of changed rows, at most 1 since both keys are unique. A
        // result of 0, for example an id or name no longer in the table, is reported as -1.
        return rows > 0 ? rows : -1;
    }

    public int delete(String name) {
        // Returns 0 when no preset has that name. There is no SLOT filter, so built-in and custom
        // rows are removed by name the same way.
        database = helper.getWritableDatabase();
        return database.delete(PresetDatabase.TABLE, PresetDatabase.COLUMN_NAME + " = ?",
                new String[]{name});
    }

    public void close() {
        // Closes the helper; a later call reopens it through getWritableDatabase.
        helper.close();
    }

    public ContentValues bandValues(CustomPreset preset) {
        ContentValues values = new ContentValues();
        values.put(PresetDatabase.COLUMN_NAME, preset.name);
        values.put(PresetDatabase.COLUMN_BAND1, preset.band1);
        values.put(PresetDatabase.COLUMN_BAND2, preset.band2);
        values.put(PresetDatabase.COLUMN_BAND3, preset.band3);
        values.put(PresetDatabase.COLUMN_BAND4, preset.band4);
        values.put(PresetDatabase.COLUMN_BAND5, preset.band5);
        return values;
    }
}
