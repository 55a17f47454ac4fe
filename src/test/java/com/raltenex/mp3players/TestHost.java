/*
 * Static helpers that the Robolectric tests and StartApp combine. A typical run calls reset first,
 * then media or library to fill an in-memory MediaStore provider and create matching empty files,
 * then grantAll or the asking/answer pair for permissions. service builds MusicPlayerService and
 * registers its binder, and send, deliver, tap, drag, slide and idle drive the app from there.
 * Nearly every step ends by idling the main looper, because Robolectric runs posted work only
 * then.
 */
package com.raltenex.mp3players;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import app.data.prefs.AppPrefs;
import app.music.loader.SongLoader;
import app.music.player.util.Advertisement;
import app.music.player.util.DialogCallbacks;
import app.ui.base.BaseFragment;
import butterknife.internal.DebouncingOnClickListener;
import com.bumptech.glide.Glide;
import com.gun0912.tedpermission.TedPermissionActivity;
import com.gun0912.tedpermission.provider.TedPermissionProvider;
import com.raltenex.mp3players.base.BaseApplication;
import com.raltenex.mp3players.data.model.Song;
import com.raltenex.mp3players.service.MusicPlayerService;
import core.music.player.util.EqualizerSettings;
import core.music.player.visualizer.engine.VisualizerManager;
import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

/** The host's part for tests: a media store, playable files, permissions and the bound service. */
public final class TestHost {
    /** The prefix of the service's actions. */
    public static final String ACTION = "com.sampleapps.mp3equalizer.ACTION.";

    private TestHost() {}

    /**
     * Clears the static state that outlives a test run in the same JVM: the app's singletons and flags, the
     * event bus (with the last test's screens and service still subscribed), ButterKnife's click debounce
     * (re-enabled by a post that dies with the last test's looper) and Glide (bound to the last application).
     * Every test class calls it first in its @Before.
     */
    public static void reset() {
        // Each assignment returns a static to its unset state, so first use in the next test
        // builds it again against the new application.
        MusicPlayerService.serviceRunning = false;
        EqualizerSettings.instance = null;
        AppPrefs.instance = null;
        // A fresh object is assigned rather than null, matching the field's eager initialisation;
        // the old Visualizer is dropped without being released.
        VisualizerManager.instance = new VisualizerManager();
        Advertisement.instance = null;
        DialogCallbacks.instance = null;
        BaseFragment.sharedHelper = null;
        BaseApplication.currentContext = null;
        // With the static nulled, EventBus.getDefault builds a new bus on its next call.
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        Glide.tearDown();
        Robolectric.setupContentProvider(TedPermissionProvider.class); // gives the permission library this app
    }

    /** A stand-in for the device's media store (MediaStore.Audio media, albums and artists) on SQLite. */
    public static class Media extends ContentProvider {
        /**
         * An in-memory database opened in onCreate, which lives only as long as this provider
         * object.
         */
        SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            db = SQLiteDatabase.create(null);
            // Columns use the MediaStore.Audio names that the loaders query. is_music defaults to
            // 1, so every row that song adds counts as music.
            db.execSQL("CREATE TABLE audio(_id INTEGER PRIMARY KEY, title TEXT, title_key TEXT, artist TEXT,"
                    + " artist_key TEXT, album TEXT, album_key TEXT, album_id INTEGER, artist_id INTEGER,"
                    + " track INTEGER, _data TEXT, year TEXT, duration INTEGER, composer TEXT,"
                    + " is_music INTEGER DEFAULT 1, mime_type TEXT, _size INTEGER, is_ringtone INTEGER,"
                    + " is_notification INTEGER, is_alarm INTEGER)");
            // albums and artists are views over audio, grouped by album_id and artist_id, so their
            // counts follow the rows; for example, library() gives North 2 songs and Ann 1 album
            // of 2 tracks.
            db.execSQL("CREATE VIEW albums AS SELECT album_id AS _id, album, album_key, artist,"
                    + " COUNT(*) AS numsongs, NULL AS album_art FROM audio WHERE is_music GROUP BY album_id");
            db.execSQL("CREATE VIEW artists AS SELECT artist_id AS _id, artist, artist_key,"
                    + " COUNT(DISTINCT album_id) AS number_of_albums, COUNT(*) AS number_of_tracks"
                    + " FROM audio WHERE is_music GROUP BY artist_id");
            return true;
        }

        static String table(Uri uri) {
            String path = uri.getPath();
            // Routes by path text: a URI containing /albums or /artists reads that view, and
            // anything else reads the audio table.
            return path.contains("/albums") ? "albums" : path.contains("/artists") ? "artists" : "audio";
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // groupBy and having are not passed, and sort goes straight into SQL, so a caller's
            // sort string must be a valid expression over these columns.
            return db.query(table(uri), projection, selection, args, null, null, sort);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Every insert goes to audio whatever the URI; the returned URI appends the new rowid,
            // or -1 when the insert fails.
            return ContentUris.withAppendedId(uri, db.insert("audio", null, values));
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            // Delete, like update below, always acts on the audio table.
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
            // Ids come from the names: the same artist or album text always yields the same id,
            // masked to 0..65535, which is how songs group under one artist or album.
            v.put("artist_id", artist.hashCode() & 0xffff);
            v.put("album", album);
            v.put("album_key", album.toLowerCase());
            v.put("album_id", album.hashCode() & 0xffff);
            v.put("track", 1);
            v.put("_data", path);
            v.put("year", "2020");
            v.put("duration", durationMs);
            db.insert("audio", null, v);
            // Registers the path with the shadow media player, so a player given this path can
            // prepare it and report durationMs.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path),
                    new ShadowMediaPlayer.MediaInfo(durationMs, 0));
            return this;
        }
    }

    /** Registers an empty media store. */
    public static Media media() {
        // Registers the provider under MediaStore.AUTHORITY, so content resolver calls to media
        // URIs reach this database.
        return Robolectric.buildContentProvider(Media.class).create(MediaStore.AUTHORITY).get();
    }

    /** Three songs in two albums by two artists, as files in Music and Podcasts of the external storage. */
    public static Media library() {
        File root = Environment.getExternalStorageDirectory();
        // Ids follow the order Bravo, Alpha, Charlie, but a title sort puts Alpha first. North
        // holds two songs by Ann and South one song by Bob.
        return media().song(1, "Bravo", "Ann", "North", file(root, "Music/bravo.mp3"), 60000)
                .song(2, "Alpha", "Ann", "North", file(root, "Music/alpha.mp3"), 65000)
                .song(3, "Charlie", "Bob", "South", file(root, "Podcasts/charlie.mp3"), 70000);
    }

    /** Creates the (empty) file with its folders: the service plays only files that exist. Returns its path. */
    public static String file(File root, String path) {
        File file = new File(root, path);
        // createNewFile leaves an existing file as it is, so a second call for the same path just
        // returns that path again.
        file.getParentFile().mkdirs();
        try {
            file.createNewFile();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return file.getPath();
    }

    /** The store's songs by title, as the Songs tab lists them (needs the storage permission). */
    public static ArrayList<Song> songs() {
        SongLoader loader = new SongLoader(loaded -> { }, RuntimeEnvironment.getApplication());
        // A title sort orders the three library songs Alpha, Bravo, Charlie.
        loader.sortOrder = "title";
        return loader.loadInBackground();
    }

    /** library()'s songs listed as the Songs tab does and played from the first (Alpha) by the bound service. */
    public static MusicPlayerService playing() {
        // The order matters: the permission comes before songs(), because the loader returns null
        // without it, and the service comes before setPlaylist. Index 0 is Alpha because of the
        // title sort.
        grantAll();
        library();
        MusicPlayerService service = service();
        service.setPlaylist(songs(), 0);
        // The action goes through startService and deliver, the same path a screen's request
        // takes.
        send(service, "SETDATAPLAYER");
        return service;
    }

    /** Grants the permissions the app asks for, as a person tapping Allow would. */
    public static void grantAll() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.RECORD_AUDIO);
    }

    /** The permission library's screen that the app opened last, started: it asks Android (answer it). */
    public static Activity asking() {
        // Takes the next activity the application started, which is expected to be the permission
        // library's screen, and builds it; building it makes it request the permissions.
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(TedPermissionActivity.class, opened).setup().get();
    }

    /** Android's answer to the activity's last permission request: the user's choice for each permission asked. */
    public static void answer(Activity activity, int result) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        String[] asked = request.requestedPermissions;
        // Only a grant changes the permission state; a denial is just reported in the result.
        if (result == PackageManager.PERMISSION_GRANTED) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
        }
        int[] results = new int[asked.length];
        Arrays.fill(results, result);
        // The result intent carries the names and one result per name; for example, two
        // permissions asked and PERMISSION_GRANTED give {0, 0}.
        Intent answer = new Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", asked)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results);
        // A result dispatched under this who-prefix is handed to the activity's permission-result
        // handling rather than to onActivityResult.
        shadowOf(activity).internalCallDispatchActivityResult("@android:requestPermissions:",
                request.requestCode, Activity.RESULT_OK, answer);
        // 100 ms lets the library's callbacks, and any screen they start, run.
        idle(100);
    }

    /** The write-settings permission's mode, as the user leaves it on the settings page. */
    public static void writeSettings(int mode) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS,
                Process.myUid(), app.getPackageName(), mode);
    }

    /** Creates the playback service and registers its binder, so that the screens' bindService connects. */
    public static MusicPlayerService service() {
        Application app = RuntimeEnvironment.getApplication();
        MusicPlayerService service = Robolectric.buildService(MusicPlayerService.class).create().get();
        // bindService for this component then connects with this service's own binder, so the
        // screens and the test share one instance.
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
        // Runs up to 100 rounds of 10 ms looper time plus 50 ms of real sleep, about 5 s in all.
        // The sleep gives background threads time to work, and the idle delivers what they post
        // back.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            idle(10);
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                // Restores the interrupt flag and keeps polling.
                Thread.currentThread().interrupt();
            }
        }
        // One more idle and check, so a result that arrived during the last sleep still counts.
        idle(10);
        return done.getAsBoolean();
    }

    /** Starts the service with ACTION + action as the screens do, and delivers it. */
    public static String send(MusicPlayerService service, String action) {
        Application app = RuntimeEnvironment.getApplication();
        app.startService(new Intent(app, MusicPlayerService.class).setAction(ACTION + action));
        return deliver(service);
    }

    /**
     * Hands every intent started for the service (by a screen or by the service itself) to it, in order, as
     * Android does. Returns the last one's action.
     */
    public static String deliver(MusicPlayerService service) {
        String action = null;
        idle(50);
        // Takes each started intent in order. The 50 ms idle between intents lets work the service
        // posts run, and any intents that work starts are picked up by the same loop.
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; idle(50)) {
            // Fails if anything other than MusicPlayerService was started.
            assertEquals(MusicPlayerService.class.getName(), i.getComponent().getClassName());
            // Every intent is delivered with flags 0 and startId 1.
            service.onStartCommand(i, 0, 1);
            action = i.getAction();
        }
        // Returns null when nothing was started.
        return action;
    }

    /** A tap the view's click listener takes; then the looper runs (ButterKnife takes the next tap only after). */
    public static void tap(View view) {
        // performClick is true only when a click listener is set, so a view without one fails
        // here.
        assertTrue(view.performClick());
        idle(500);
    }

    /** The row at the position, once the list has laid out. */
    public static View row(RecyclerView list, int position) {
        idle(50);
        // Returns the view of a row that has already been laid out; the 50 ms idle lets a pending
        // layout pass run first.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    public static List<String> titles(List<Song> songs) {
        List<String> titles = new ArrayList<>();
        for (Song song : songs) titles.add(song.getTitle());
        return titles;
    }

    /** Robolectric draws no frames, which is what drives a drawer's slide: these stand in for them. */
    public static void slide(DrawerLayout drawer) {
        // 40 frames of 16 ms, about 640 ms in all, each letting the drawer's scroller advance.
        for (int frame = 0; frame < 40; frame++) {
            drawer.computeScroll();
            idle(16);
        }
    }

    /** A finger pressed at (x, y) of the view and dragged to (x2, y2); then the looper runs (a seek completes). */
    public static void drag(View v, float x, float y, float x2, float y2) {
        long t = SystemClock.uptimeMillis();
        // One gesture: down at (x, y), a move to the midpoint, a move to (x2, y2) and up, 10 ms
        // apart, all sharing the same down time.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, (x + x2) / 2, (y + y2) / 2, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x2, y2, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, x2, y2, 0));
        idle(50);
    }
}
