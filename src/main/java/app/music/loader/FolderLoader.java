/*
 * Builds the list of direct sub folders of one folder that hold music known to the media store,
 * each with its songs attached. loadInBackground lists the folder's entries through
 * AudioFileFilter and asks the media store whether any music path contains each entry's path. For
 * directories that pass, it loads the songs beneath them with getSongsInFolder. Entries whose
 * query or song load throws are skipped silently. The matching folders are sorted by name and
 * given to the callback before being returned.
 */
package app.music.loader;

import androidx.core.content.ContextCompat;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.provider.MediaStore;

import app.music.callback.folder.FolderCallback;
import app.music.formats.MusicFormats;
import app.ui.base.DataLoader;

import com.raltenex.mp3players.data.model.Folder;
import com.raltenex.mp3players.data.model.Song;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Lists the sub folders of the given folder that contain music in the background, passes the
 * sorted list to the callback and returns it. Returns null when the storage permission is not
 * granted or the folder cannot be listed.
 */
public class FolderLoader extends DataLoader<List<Folder>> {

    /**
     * These are the columns getSongsInFolder reads for each song; COMPOSER is requested but never
     * copied into the Song.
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
    /**
     * loadInBackground uses this with a %path% argument, so it matches any music file whose path
     * contains the entry's path anywhere. For /sdcard/Music/Rock it matches both
     * /sdcard/Music/Rock/a.mp3 and /sdcard/Music/Rock2/b.mp3.
     */
    public String selection = MediaStore.Audio.Media.IS_MUSIC + " != 0 AND " + MediaStore.Audio.Media.DATA + " like ? ";
    /**
     * The loader scans only this folder's immediate entries; when it is null the result is an
     * empty list.
     */
    public File folder;
    public FolderCallback callback;

    public FolderLoader(Context context, File folder, FolderCallback callback) {
        super(context);
        this.folder = folder;
        this.callback = callback;
    }


    /**
     * Accepts visible, readable directories and files ending with one of the given extensions
     */
    public class AudioFileFilter implements FilenameFilter {
        public AudioFileFilter(String[] extensions) {
            this.extensions = extensions;
        }

        @Override
        public boolean accept(File dir, String name) {
            File file = new File(dir, name);
            // Names starting with a dot are rejected, which already covers .nomedia; hidden or
            // unreadable entries are rejected too.
            if (file.isHidden()
                    || !file.canRead()
                    || file.getName().equals(".nomedia")
                    || file.getName().startsWith(".")) {
                return false;
            }
            // A directory passes whatever it contains; whether it holds music is decided later by
            // the media store queries.
            if (file.isDirectory()) {
                return true;
            } else if (file.isFile() && file.exists()) {
                for (String extension : extensions) {
                    // This is a plain, case-sensitive suffix test on the full path, so a listed
                    // extension mp3 does not match song.MP3.
                    if (file.getAbsolutePath().endsWith(extension)) {
                        return true;
                    }
                }
            }
            return false;
        }

        /**
         * Each file's absolute path is tested against these suffixes; the loop reads the array
         * directly, so it must not be null when a file is checked.
         */
        public String[] extensions;
    }

    /**
     * @param path to return the songs that match the path
     * @return the songs based on the folder path that matches the loader
     */
    public ArrayList<Song> getSongsInFolder(String path) {
        // With path /sdcard/Music the argument becomes /sdcard/Music/%, which matches files in
        // that folder and in every folder below it.
        String sel = MediaStore.Audio.Media.IS_MUSIC + " != 0 AND " + MediaStore.Audio.Media.DATA + " LIKE ?";
        String[] selArgs = {path + "/%"};
        ArrayList<Song> songs = new ArrayList<>();
        // Without the read permission this returns null; otherwise it returns a list, empty when
        // nothing matches, and the callback is not involved.
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            Cursor cursor = getContext().getContentResolver().query(
                    MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                    projection, sel, selArgs, MediaStore.Audio.Media.DEFAULT_SORT_ORDER);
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
                }
                while (cursor.moveToNext());
            }
            if (cursor != null) {
                cursor.close();
            }

            return songs;
        }
        return null;
    }

    @Override
    public ArrayList<Folder> loadInBackground() {
        // When folder is null this list stays empty, and the empty list still goes to the
        // callback.
        ArrayList<Folder> items = new ArrayList<>();
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            AudioFileFilter audioFilter = new AudioFileFilter(MusicFormats.extensions);
            File[] dirs;
            if (folder != null) {
                // listFiles returns null when the folder cannot be listed, for example when it is
                // not a directory or an I/O error occurs; the loader then returns at once without
                // calling back.
                dirs = folder.listFiles(audioFilter);
                if (dirs == null) {
                    return null;
                }
                for (File file : dirs) {
                    // This local hides the folder field inside the loop; the field is not read
                    // again after this point.
                    Folder folder = new Folder();
                    String[] selA = {"%" + file.getAbsolutePath() + "%"};
                    Cursor cursor = null;
                    // A failing query leaves cursor null, so this entry is skipped below.
                    try {
                        cursor = getContext().getContentResolver().query(
                                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                                new String[]{MediaStore.Audio.Media.DATA},
                                selection, selA,
                                MediaStore.Audio.Media.DEFAULT_SORT_ORDER);
                    } catch (Exception ignored) {
                    }
                    // Any exception while checking or loading an entry drops just that entry, and
                    // the cursor is still closed afterwards.
                    try {
                        // getCount only shows that some music path contains this entry's path.
                        // getSongsInFolder then does the exact folder match, so an entry that
                        // passes here can still end up with no songs and be left out.
                        if (cursor != null && cursor.getCount() > 0) {
                            if (file.isDirectory()) {
                                if (!file.getAbsolutePath().startsWith("/d")) {
                                    ArrayList<Song> songs = getSongsInFolder(file.getPath());
                                    // Only folders with at least one song are added, and the
                                    // stored count equals the number of songs attached.
                                    if (songs.size() > 0) {
                                        folder.setFile(file);
                                        folder.setSongCount(songs.size());
                                        folder.setSongs(songs);
                                        folder.setName(file.getName());
                                        items.add(folder);
                                    }
                                }
                            }
                        }
                    } catch (Exception ignored) {
                    }
                    if (cursor != null) {
                        cursor.close();
                    }
                }
                // Directories sort before non-directories, and names within each group compare
                // ignoring case, so Rock, jazz and Blues come out as Blues, jazz, Rock.
                // isDirectory is asked of the file system again on every comparison.
                Collections.sort(items, new Comparator() {
                    @Override
                    public int compare(Object o1, Object o2) {
                        Folder f1 = (Folder) o1;
                        Folder f2 = (Folder) o2;
                        if (f1.getFile().isDirectory() && f2.getFile().isDirectory()) {
                            return f1.getFile().getName().compareToIgnoreCase(f2.getFile().getName());
                        } else if (f1.getFile().isDirectory() && !f2.getFile().isDirectory()) {
                            return -1;
                        } else if (!f1.getFile().isDirectory() && f2.getFile().isDirectory()) {
                            return 1;
                        } else if (!f1.getFile().isDirectory() && !f2.getFile().isDirectory()) {
                            return f1.getFile().getName().compareToIgnoreCase(f2.getFile().getName());
                        }
                        return 0;
                    }
                });
            }

            // This runs only when the permission is granted, and the callback gets the same list
            // that is returned.
            callback.onFoldersLoaded(items);
            return items;
        }
        return null;
    }

}
