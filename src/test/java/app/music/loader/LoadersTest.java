/*
 * Robolectric tests of the folder, song, artist, album and songs-in-folder loaders, run against
 * files under external storage and TestHost's media store. Each test builds its own files through
 * file(), which creates them on disk and, for a positive id, registers them as music. setUp grants
 * no permission; a test grants it itself when needed.
 */
package app.music.loader;

import static com.raltenex.mp3players.TestHost.titles;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Environment;
import app.music.formats.MusicFormats;
import app.music.player.data.loader.AlbumLoader;
import com.raltenex.mp3players.TestHost;
import com.raltenex.mp3players.data.model.Folder;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The loaders' rules: the folder scan's filter and choice, the storage permission. */
@RunWith(RobolectricTestRunner.class)
public class LoadersTest {
    private Application app;
    private File root;
    private TestHost.Media media;
    /**
     * Collects what the loaders hand to their callbacks, so it can be compared with their return
     * values.
     */
    private final List<Object> delivered = new ArrayList<>();

    @Before
    public void setUp() {
        // Clears static state left by earlier tests in the same JVM before the application is
        // fetched.
        TestHost.reset();
        app = RuntimeEnvironment.getApplication();
        root = new File(Environment.getExternalStorageDirectory(), "scan");
        media = TestHost.media();
    }

    /** Creates the file and, when id > 0, adds it to the media store as music. */
    private void file(long id, String path) {
        File file = new File(TestHost.file(root, path));
        // The title is the file name, for example "a.mp3", which the folder test checks; an id of
        // 0 leaves a plain file the store does not know.
        if (id > 0) media.song(id, file.getName(), "Ann", "North", file.getPath(), 1000);
    }

    /** Hidden and dot entries are refused; directories pass; files pass only with a music ending. */
    @Test
    public void audioFileFilterTakesVisibleDirectoriesAndMusicFiles() {
        // AudioFileFilter is an inner class, so it is built on a FolderLoader instance whose
        // callback goes unused.
        FolderLoader.AudioFileFilter filter =
                new FolderLoader(app, root, folders -> { }).new AudioFileFilter(MusicFormats.extensions);
        file(0, "Music/song.mp3");
        file(0, ".hidden/song.mp3");
        file(0, "Music/.secret.mp3");
        file(0, "Music/.nomedia");
        file(0, "Music/notes.txt");
        file(0, "Music/tune.flac");
        // Directories are judged by name only: Music passes and .hidden is refused.
        assertTrue(filter.accept(root, "Music"));
        assertFalse(filter.accept(root, ".hidden"));
        File music = new File(root, "Music");
        assertTrue(filter.accept(music, "song.mp3"));
        assertTrue(filter.accept(music, "tune.flac"));
        assertFalse(filter.accept(music, ".secret.mp3"));
        assertFalse(filter.accept(music, ".nomedia"));
        assertFalse(filter.accept(music, "notes.txt"));
        // A music ending is not enough on its own; the file must also exist on disk.
        assertFalse(filter.accept(music, "missing.mp3"));
    }

    /** Only directories whose own path holds music become folders, with their songs, sorted by name ignoring case. */
    @Test
    public void folderScanKeepsDirectoriesHoldingMusicSortedByName() {
        TestHost.grantAll();
        file(1, "Music/a.mp3");
        file(2, "Music/live/b.mp3");
        file(3, "beats/c.mp3");
        file(4, "Zed/d.mp3");
        file(5, ".hidden/e.mp3");
        file(6, "top.mp3");
        file(0, "Mus/readme.txt"); // its path is a prefix of Music's, but nothing of its own is music
        file(0, "Empty/x.txt");
        // Of the six stored songs, top.mp3 in root and e.mp3 under .hidden produce no folder, and
        // the song in Music/live counts toward Music.
        List<Folder> folders = new FolderLoader(app, root, delivered::addAll).loadInBackground();
        List<String> found = new ArrayList<>();
        for (Folder folder : folders) found.add(folder.getName() + " " + folder.getSongCount());
        // A case-insensitive order puts beats before Music; plain string order would give Music,
        // Zed, beats.
        assertEquals(Arrays.asList("beats 1", "Music 2", "Zed 1"), found);
        assertEquals(Arrays.asList("a.mp3", "b.mp3"), titles(folders.get(1).getSongs()));
        // The callback receives the same folders that the call returns.
        assertEquals(folders, delivered);
        // A root that is a file rather than a directory yields null.
        assertNull(new FolderLoader(app, new File(root, "top.mp3"), delivered::add).loadInBackground());
    }

    /** Without the storage permission every loader returns null and tells its callback nothing. */
    @Test
    public void loadersWithoutStoragePermissionReturnNull() {
        file(1, "Music/a.mp3");
        // No grantAll here, so every loader finds the storage permission missing.
        assertNull(new SongLoader(delivered::add, app).loadInBackground());
        assertNull(new ArtistLoader(app, delivered::add).loadInBackground());
        assertNull(new AlbumLoader(app, delivered::add).load());
        assertNull(new FolderLoader(app, root, delivered::add).loadInBackground());
        assertNull(new FolderLoader(app, root, delivered::add).getSongsInFolder(root + "/Music"));
        assertNull(new SongsInFolderLoader(app, root + "/Music", delivered::add).loadInBackground());
        assertTrue(delivered.isEmpty());
    }

}
