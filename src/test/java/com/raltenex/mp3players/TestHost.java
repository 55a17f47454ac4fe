package com.raltenex.mp3players;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import com.raltenex.mp3players.service.MusicPlayerService;
import java.time.Duration;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** The host's part for tests: a media store, playable files, permissions and the bound service. */
public final class TestHost {
    private TestHost() {}

    /** A stand-in for the device's media store (MediaStore.Audio media, albums and artists) on SQLite. */
    public static class Media extends ContentProvider {
        SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            db = SQLiteDatabase.create(null);
            db.execSQL("CREATE TABLE audio(_id INTEGER PRIMARY KEY, title TEXT, title_key TEXT, artist TEXT,"
                    + " artist_key TEXT, album TEXT, album_key TEXT, album_id INTEGER, artist_id INTEGER,"
                    + " track INTEGER, _data TEXT, year TEXT, duration INTEGER, composer TEXT,"
                    + " is_music INTEGER DEFAULT 1, mime_type TEXT, _size INTEGER, is_ringtone INTEGER,"
                    + " is_notification INTEGER, is_alarm INTEGER)");
            db.execSQL("CREATE VIEW albums AS SELECT album_id AS _id, album, album_key, artist,"
                    + " COUNT(*) AS numsongs, NULL AS album_art FROM audio WHERE is_music GROUP BY album_id");
            db.execSQL("CREATE VIEW artists AS SELECT artist_id AS _id, artist, artist_key,"
                    + " COUNT(DISTINCT album_id) AS number_of_albums, COUNT(*) AS number_of_tracks"
                    + " FROM audio WHERE is_music GROUP BY artist_id");
            return true;
        }

        static String table(Uri uri) {
            String path = uri.getPath();
            return path.contains("/albums") ? "albums" : path.contains("/artists") ? "artists" : "audio";
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            return db.query(table(uri), projection, selection, args, null, null, sort);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return ContentUris.withAppendedId(uri, db.insert("audio", null, values));
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return db.delete("audio", selection, args);
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return db.update("audio", values, selection, args);
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        /** Adds a music file to the store and makes it playable for durationMs. */
        public Media song(long id, String title, String artist, String album, String path, int durationMs) {
            ContentValues v = new ContentValues();
            v.put("_id", id);
            v.put("title", title);
            v.put("title_key", title.toLowerCase());
            v.put("artist", artist);
            v.put("artist_key", artist.toLowerCase());
            v.put("artist_id", artist.hashCode() & 0xffff);
            v.put("album", album);
            v.put("album_key", album.toLowerCase());
            v.put("album_id", album.hashCode() & 0xffff);
            v.put("track", 1);
            v.put("_data", path);
            v.put("year", "2020");
            v.put("duration", durationMs);
            db.insert("audio", null, v);
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path),
                    new ShadowMediaPlayer.MediaInfo(durationMs, 0));
            return this;
        }
    }

    /** Registers an empty media store. */
    public static Media media() {
        return Robolectric.buildContentProvider(Media.class).create(MediaStore.AUTHORITY).get();
    }

    /** Three songs in two albums by two artists, in /sdcard/Music and /sdcard/Podcasts. */
    public static Media library() {
        return media().song(1, "Bravo", "Ann", "North", "/sdcard/Music/bravo.mp3", 60000)
                .song(2, "Alpha", "Ann", "North", "/sdcard/Music/alpha.mp3", 65000)
                .song(3, "Charlie", "Bob", "South", "/sdcard/Podcasts/charlie.mp3", 70000);
    }

    /** Grants the permissions the app asks for, as a person tapping Allow would. */
    public static void grantAll() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.RECORD_AUDIO);
    }

    /** Creates the playback service and registers its binder, so that the screens' bindService connects. */
    public static MusicPlayerService service() {
        Application app = RuntimeEnvironment.getApplication();
        MusicPlayerService service = Robolectric.buildService(MusicPlayerService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MusicPlayerService.class),
                service.onBind(new Intent(app, MusicPlayerService.class)));
        return service;
    }

    /** Starts an activity and lets its loaders, binds and delayed work run. */
    public static <T extends Activity> T start(Class<T> cls, Intent intent) {
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        idle(200);
        return activity;
    }

    public static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Idles the main looper until the background loaders have delivered what is waited for (5 s at most). */
    public static boolean waitFor(java.util.function.BooleanSupplier done) {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            idle(10);
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        idle(10);
        return done.getAsBoolean();
    }

    /** Sends an action to the service as the screens do. */
    public static void send(MusicPlayerService service, String action) {
        service.onStartCommand(new Intent(action), 0, 1);
        idle(50);
    }
}
