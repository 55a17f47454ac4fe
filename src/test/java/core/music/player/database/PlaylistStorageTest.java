/*
 * Checks the playlist storage rules directly against FavoriteStore and per-playlist
 * FavoriteInserter tables, with no UI. Playlist names go through FavoriteStore.insert, which gives
 * each new playlist a table of its own. Songs go through a FavoriteInserter over a
 * FavoriteDatabase named after that table.
 */
package core.music.player.database;

import static com.raltenex.mp3players.TestHost.titles;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import app.music.core.database.FavoriteHelper;
import app.music.core.database.FavoriteStore;
import com.raltenex.mp3players.TestHost;
import com.raltenex.mp3players.data.model.Favorite;
import com.raltenex.mp3players.data.model.Song;
import core.music.player.util.EqualizerSettings;
import java.util.ArrayList;
import java.util.Arrays;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rules of the playlist tables: FavoriteHelper/FavoriteStore and FavoriteDatabase/FavoriteInserter. */
@RunWith(RobolectricTestRunner.class)
public class PlaylistStorageTest {
    private Application app;
    private FavoriteStore store;

    @Before
    public void setUp() {
        TestHost.reset();
        app = RuntimeEnvironment.getApplication();
        // The store is rebuilt after TestHost.reset() for each test, and the first playlist
        // inserted gets MP3_1.
        store = new FavoriteStore(app, new FavoriteHelper(app));
    }

    private static Song song(long id, String title) {
        Song s = new Song();
        s.setId(id);
        s.setTitle(title);
        s.setData("/music/" + title + ".mp3");
        s.setDuration("1000");
        return s;
    }

    @Test
    public void playlistsAreListedFavouritesFirstAndNamesAreUnique() {
        store.insert("Road");
        store.insert("Gym");
        // A repeated name is refused with -1.
        assertEquals(-1, store.insert("Road"));
        ArrayList<Favorite> all = store.getFavorites();
        assertEquals("DEFAULT_FAVORITE", all.get(0).tableName);
        // each playlist has a table of its own; the refused name took no table number
        assertEquals("MP3_1", all.get(1).tableName);
        assertEquals("MP3_2", all.get(2).tableName);
        // Table numbers come from a counter in EqualizerSettings: two tables have been made, so
        // the next number is 3.
        assertEquals(3, EqualizerSettings.load(app).nextIndex());
    }

    @Test
    public void aPlaylistTableHoldsEachSongOnceInTheOrderAdded() {
        store.insert("Road");
        FavoriteInserter road = new FavoriteInserter(new FavoriteDatabase(app, store.getFavorites().get(1).tableName));
        FavoriteInserter favourites = new FavoriteInserter(new FavoriteDatabase(app, "DEFAULT_FAVORITE"));
        road.insertSong(song(7, "Bravo"));
        road.insertSong(song(3, "Alpha"));
        // Duplicates are detected by song id: id 7 is refused again despite its new title, and the
        // order stays as added.
        assertEquals(-1, road.insertSong(song(7, "Bravo again")));
        assertEquals(Arrays.asList("Bravo", "Alpha"), titles(road.getSongs()));
        // Songs added to MP3_1 do not appear in DEFAULT_FAVORITE.
        assertTrue(favourites.getSongs().isEmpty());
    }
}
