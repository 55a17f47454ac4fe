/*
 * Tests PresetDbHelper over PresetDatabase on its own. The table starts with ten built-in presets
 * and the custom slot. User presets are inserted before the custom slot, and names must be unique
 * across all three kinds. preset() and bands() build and read the five band values, so results can
 * be compared as arrays.
 */
package core.music.player.database;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.raltenex.mp3players.R;
import com.raltenex.mp3players.TestHost;
import com.raltenex.mp3players.data.model.CustomPreset;
import java.util.ArrayList;
import java.util.Arrays;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The equalizer presets table: built-in presets 0..9, user presets, the custom slot last. */
@RunWith(RobolectricTestRunner.class)
public class PresetStorageTest {
    Application app;
    PresetDbHelper store;
    String custom;

    @Before
    public void setUp() {
        TestHost.reset();
        app = RuntimeEnvironment.getApplication();
        // Built fresh after TestHost.reset(), so the table holds only its initial 11 rows.
        store = new PresetDbHelper(new PresetDatabase(app));
        custom = app.getString(R.string.ef_custom);
    }

    /**
     * bands must hold at least five values; extra values are ignored, and fewer throw
     * ArrayIndexOutOfBoundsException.
     */
    static CustomPreset preset(String name, int... bands) {
        CustomPreset p = new CustomPreset();
        p.setName(name);
        p.setBand1(bands[0]);
        p.setBand2(bands[1]);
        p.setBand3(bands[2]);
        p.setBand4(bands[3]);
        p.setBand5(bands[4]);
        return p;
    }

    static int[] bands(CustomPreset p) {
        return new int[]{p.band1, p.band2, p.band3, p.band4, p.band5};
    }

    @Test
    public void startsWithTheTenBuiltInPresetsThenTheCustomSlot() {
        ArrayList<CustomPreset> presets = store.getAllPresets();
        assertEquals(11, presets.size());
        // In Equalizer.usePreset's order, named as the spinner's icons (ic_normal .. ic_rock).
        assertEquals("Normal", presets.get(0).name);
        assertEquals("Rock", presets.get(9).name);
        assertArrayEquals(new int[]{500, 300, -100, 300, 500}, bands(presets.get(9)));
        assertEquals(custom, presets.get(10).name);
        // The custom slot starts with all five bands at 0.
        assertArrayEquals(new int[5], bands(presets.get(10)));
    }

    @Test
    public void savesRefusesDuplicatesAndRenamesWithTheCustomSlotLast() {
        // insertPreset returns a positive value on success.
        assertTrue(store.insertPreset(preset("Mine", 100, 200, 300, 400, 500)) > 0);
        assertTrue(store.insertPreset(preset("Yours", -100, 0, 0, 0, 100)) > 0);
        // Built-in, user and custom names are all taken, and each returns -1.
        for (String taken : new String[]{"Mine", "Rock", custom}) {
            assertEquals(-1, store.insertPreset(preset(taken, 0, 0, 0, 0, 0)));
        }
        // The new presets sit at 10 and 11, after the built-ins, and push the custom slot to 12.
        assertEquals(Arrays.asList("Mine", "Yours", custom), store.getPresetNames().subList(10, 13));
        assertArrayEquals(new int[]{100, 200, 300, 400, 500}, bands(store.getAllPresets().get(10)));

        // A loaded preset is found by its id, so a new name renames it; a taken name is refused.
        CustomPreset mine = store.getAllPresets().get(10);
        mine.setName("Ours");
        mine.setBand1(-700);
        // updatePreset returns 1 when the row is changed and -1 when it is refused.
        assertEquals(1, store.updatePreset(mine));
        mine.setName("Rock");
        assertEquals(-1, store.updatePreset(mine));
        // A preset made in code is found by its name (the custom slot, as the equalizer page saves it).
        assertEquals(1, store.updatePreset(preset(custom, 0, 0, 900, 0, 0)));
        // A made-up name matches no row and returns -1.
        assertEquals(-1, store.updatePreset(preset("Nobody", 0, 0, 0, 0, 0)));
        ArrayList<CustomPreset> presets = store.getAllPresets();
        assertEquals("Ours", presets.get(10).name);
        assertEquals(-700, presets.get(10).band1);
        // The custom slot, now at 12, holds the 900 that was saved by name.
        assertEquals(900, presets.get(12).band3);
    }
}
