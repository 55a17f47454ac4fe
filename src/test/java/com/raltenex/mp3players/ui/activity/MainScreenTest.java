/*
 * Robolectric tests drive MainActivity through its four library tabs, the search box, the mini
 * player, the navigation drawer, back handling and the rating flow, and check what each shows and
 * what each starts. setUp adds one SD card song to TestHost's library, grants permissions, starts
 * the music service and the activity, then waits until every tab has loaded and the service is
 * bound; every test relies on that state. Taps go through TestHost helpers, commands sent to the
 * service are read back with deliver, and started activities are popped from the activity's
 * shadow. The rating tests steer RateDialog only through the shared preferences that AppPrefs
 * exposes.
 */
package com.raltenex.mp3players.ui.activity;

import static com.raltenex.mp3players.TestHost.ACTION;
import static com.raltenex.mp3players.TestHost.deliver;
import static com.raltenex.mp3players.TestHost.row;
import static com.raltenex.mp3players.TestHost.slide;
import static com.raltenex.mp3players.TestHost.tap;
import static com.raltenex.mp3players.TestHost.titles;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;
import androidx.core.view.GravityCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import app.data.prefs.AppPrefs;
import app.music.player.ui.dialog.SleepTimerDialog;
import app.rating.RateDialog;
import com.raltenex.mp3players.R;
import com.raltenex.mp3players.TestHost;
import com.raltenex.mp3players.data.model.Album;
import com.raltenex.mp3players.data.model.Artist;
import com.raltenex.mp3players.service.MusicPlayerService;
import com.raltenex.mp3players.ui.activity.listsong.ListSongActivity;
import com.raltenex.mp3players.ui.fragment.tab_main.album.FragmentAlbum;
import com.raltenex.mp3players.ui.fragment.tab_main.artist.FragmentArtist;
import com.raltenex.mp3players.ui.fragment.tab_main.folder.FragmentFolder;
import com.raltenex.mp3players.ui.fragment.tab_main.song.FragmentSong;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The main screen: library tabs, search, mini player, drawer, back and the ads stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    /**
     * One hour in milliseconds, used to age the timestamps the rate dialog compares against the
     * clock; for example 3 * HOUR is 10,800,000 ms.
     */
    private static final long HOUR = 60 * 60 * 1000L;

    /**
     * setUp rebuilds every field before each test, so no test sees another test's activity,
     * service or tabs.
     */
    private Application app;
    private MusicPlayerService service;
    private ActivityController<MainActivity> screen;
    private MainActivity main;
    /**
     * The tabs are taken from the pager adapter by index: 0 albums, 1 artists, 2 songs and, as the
     * folders test casts it, 3 folders.
     */
    private FragmentSong songsTab;
    private FragmentAlbum albumsTab;
    private FragmentArtist artistsTab;
    private SharedPreferences prefs;

    /** Four playable files: library()'s three on the device's storage, one on a removable SD card. */
    @Before
    public void setUp() {
        TestHost.reset();
        app = RuntimeEnvironment.getApplication();
        // The card is a sibling directory named "sdcard" beside the emulated external storage, so
        // its paths never share a prefix with internal storage; the folders test checks
        // folder_path ends with "sdcard/Sd Songs".
        File sdCard = new File(Environment.getExternalStorageDirectory().getParentFile(), "sdcard");
        File sdAppDir = new File(sdCard, "Android/data/" + app.getPackageName());
        // Pointing the public directory at the card and marking the app's directory on it
        // removable is the setup under which the folders tab is expected to label "Sd Songs" as SD
        // card.
        ShadowEnvironment.setExternalStoragePublicDirectory(sdCard.toPath());
        ShadowEnvironment.setExternalStorageRemovable(sdAppDir, true);
        // Delta by Bob on album South, 75000 ms long, brings the library to four songs, two albums
        // and two artists, the counts asserted by the tab tests.
        TestHost.library().song(4, "Delta", "Bob", "South", TestHost.file(sdCard, "Sd Songs/delta.mp3"), 75000);
        TestHost.grantAll();
        service = TestHost.service();
        // SHOW_ADS is true so the ad paths run; withoutAdsTheScreenGoesOn checks that they still
        // stay hidden.
        screen = Robolectric.buildActivity(MainActivity.class,
                new Intent(app, MainActivity.class).putExtra("SHOW_ADS", true));
        // Robolectric's setup() takes the activity through create, start, postCreate, resume and
        // visible.
        main = screen.setup().get();
        songsTab = (FragmentSong) main.pagerAdapter.fragments.get(2);
        albumsTab = (FragmentAlbum) main.pagerAdapter.fragments.get(0);
        artistsTab = (FragmentArtist) main.pagerAdapter.fragments.get(1);
        // The tab loads and the service binding finish asynchronously; asserting waitFor's result
        // makes a timeout fail here instead of in a later, less clear assertion.
        assertTrue(TestHost.waitFor(() -> songsTab.isBound && albumsTab.adapter != null && artistsTab.adapter != null
                && main.isServiceBound));
        TestHost.idle(1000); // the tabs ignore taps within 1 s of the clock's start, which a device is long past
        // The raw preferences let the rating tests write keys and timestamps directly, bypassing
        // AppPrefs' setters.
        prefs = AppPrefs.getInstance(app).preferences;
    }

    /**
     * Throws ClassCastException if the view is not a TextView and NullPointerException if the id
     * is absent under parent.
     */
    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** A tap on the main screen, then the drawer's slide runs to its end. */
    private void tapId(int id) {
        tap(main.findViewById(id));
        slide(main.drawer);
    }

    /**
     * Each call removes the oldest started intent from the shadow's queue and returns null when
     * none is left, so a test reads intents in the order they were started.
     */
    private Intent nextActivity() {
        return shadowOf(main).getNextStartedActivity();
    }

    /** All songs by title with their count; a tap plays the list from that song; more opens the options. */
    @Test
    public void songsTabPlaysTheListFromTheTappedSong() {
        // Four songs: the library's three plus Delta added in setUp.
        assertEquals("4 songs", songsTab.tv_count_song_frgSong.getText().toString());
        assertEquals(Arrays.asList("Alpha", "Bravo", "Charlie", "Delta"), titles(songsTab.songs));
        // The list is sorted by title, so row 1 is Bravo.
        assertEquals("Bravo", text(row(songsTab.rv_song, 1), R.id.tv_name));
        tap(row(songsTab.rv_song, 1));
        // Tapping a row sends one SETDATAPLAYER command that loads the whole list of four and
        // starts at the tapped song.
        assertEquals(ACTION + "SETDATAPLAYER", deliver(service));
        assertEquals(4, service.getPlaylist().size());
        assertEquals("Bravo", service.getCurrentSong().getTitle());
        assertTrue(service.isPlaying());
        // Row 2 is Charlie; its more button shows the options dialog held by playbackHelper.
        tap(row(songsTab.rv_song, 2).findViewById(R.id.img_more));
        assertSame(songsTab.playbackHelper.dialog, ShadowDialog.getLatestDialog());
        assertTrue(songsTab.playbackHelper.dialog.isShowing());
        // Choosing the song from those options opens a dialog holding the playlist picker list.
        songsTab.onSongSelected(songsTab.songs.get(2));
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.rv_playlist));
    }

    /** The tabs' loads that end after the main screen closed leave the gone screen alone. */
    @Test
    public void tabLoadsEndingAfterTheScreenClosedAreDropped() {
        // The activity is destroyed first; each tab's load then runs directly on the test thread,
        // and the unchanged count with no exception shows the results aimed at the destroyed views
        // were dropped.
        screen.pause().stop().destroy();
        songsTab.songLoader.loadInBackground();
        albumsTab.presenter.load();
        artistsTab.presenter.loadInBackground();
        assertEquals("4 songs", songsTab.tv_count_song_frgSong.getText().toString());
    }

    /** Back from another app, the main screen is bound to the service again. */
    @Test
    public void resumedMainScreenBindsTheServiceAgain() {
        // A full pause, stop, restart, start, resume cycle; the check is that the same connection
        // is bound again afterwards.
        screen.pause().stop().restart().start().resume();
        assertTrue(shadowOf(app).getBoundServiceConnections().contains(main.serviceConnection));
    }

    /** A song deleted from another list leaves the songs tab too, the last song of the tab included. */
    @Test
    public void aSongDeletedElsewhereLeavesTheSongsTab() {
        // Album row 1 is South (North is row 0); the song deleted from its list is Delta, the last
        // title in the songs tab.
        tap(row(albumsTab.rv_album, 1));
        ListSongActivity south = TestHost.start(ListSongActivity.class, nextActivity());
        tap(row(south.rvListSong, 1).findViewById(R.id.img_more));
        tap(south.favoriteHelper.dialog.findViewById(R.id.btn_delete));
        // button1 is the positive button of the delete confirmation.
        tap(ShadowDialog.getLatestDialog().findViewById(android.R.id.button1));
        assertEquals(Arrays.asList("Alpha", "Bravo", "Charlie"), titles(songsTab.songs));
        assertEquals("3 songs", songsTab.tv_count_song_frgSong.getText().toString());
    }

    /** An album grid with song counts; a tap opens the album's song list. */
    @Test
    public void albumsTabOpensTheAlbum() {
        assertEquals("2 Albums", albumsTab.tv_count_album.getText().toString());
        // The albums tab lays its grid out in two columns.
        assertEquals(2, ((GridLayoutManager) albumsTab.rv_album.getLayoutManager()).getSpanCount());
        View north = row(albumsTab.rv_album, 0);
        assertEquals("North", text(north, R.id.tv_name_album));
        assertEquals("2 songs", text(north, R.id.tv_count_song));
        tap(north);
        Intent open = nextActivity();
        assertEquals(ListSongActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("North", ((Album) open.getParcelableExtra("album_data")).getName());
    }

    /** The artist list; a tap opens the artist's song list. */
    @Test
    public void artistsTabOpensTheArtist() {
        assertEquals("2 Artists", artistsTab.tv_count_artist.getText().toString());
        // Artists are listed Ann first, so row 1 is Bob.
        View bob = row(artistsTab.rv_artist, 1);
        assertEquals("Bob", text(bob, R.id.tv_name));
        tap(bob);
        Intent open = nextActivity();
        assertEquals(ListSongActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("Bob", ((Artist) open.getParcelableExtra("artist_data")).getName());
    }

    /** Folders holding music, the device's storage first, then the SD card; a tap opens the folder. */
    @Test
    public void foldersTabListsInternalThenSdCardFolders() {
        FragmentFolder foldersTab = (FragmentFolder) main.pagerAdapter.fragments.get(3);
        RecyclerView list = foldersTab.rv_folder;
        // Three folders hold the four songs: Music with 2, Podcasts with 1 and Sd Songs with 1.
        assertEquals(3, list.getAdapter().getItemCount());
        List<String> names = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            names.add(text(row(list, i), R.id.tv_name) + " " + text(row(list, i), R.id.tv_count_song));
        }
        assertEquals(Arrays.asList("Music 2 songs", "Podcasts 1 songs", "Sd Songs 1 songs"), names);
        assertEquals(app.getString(R.string.txt_internal), text(row(list, 0), R.id.tv_memory_name));
        // The storage label appears only on the first row of each storage group; row 1 is still
        // internal, so its label is hidden.
        assertEquals(View.GONE, row(list, 1).findViewById(R.id.tv_memory_name).getVisibility());
        assertEquals(app.getString(R.string.txt_sdcard), text(row(list, 2), R.id.tv_memory_name));
        tap(row(list, 2));
        Intent open = nextActivity();
        assertEquals(ListSongActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("Sd Songs", open.getStringExtra("folder_name"));
        assertTrue(open.getStringExtra("folder_path").endsWith("sdcard/Sd Songs"));
    }

    /** A folders reload that finds a permission taken back restarts from the splash with "reload" and closes. */
    @Test
    public void foldersReloadWithoutPermissionRestartsFromTheSplash() {
        // RECORD_AUDIO is taken back after setup, so the reload finds a permission missing.
        shadowOf(app).denyPermissions(Manifest.permission.RECORD_AUDIO);
        ((FragmentFolder) main.pagerAdapter.fragments.get(3)).onReload();
        Intent restart = nextActivity();
        assertEquals(PlashActivity.class.getName(), restart.getComponent().getClassName());
        assertEquals("ok", restart.getStringExtra("reload"));
        assertTrue(main.isFinishing());
    }

    /** The search lists matching titles, shows the empty message for no text, plays a tapped result, closes. */
    @Test
    public void searchListsMatchesAndPlaysTheTappedOne() {
        tapId(R.id.btn_search);
        assertEquals(View.VISIBLE, main.edtSearch.getVisibility());
        // "ha" occurs in Alpha and Charlie but not in Bravo or Delta.
        main.edtSearch.setText("ha");
        // The search runs off the main thread, so the test waits for the adapter to appear.
        assertTrue(TestHost.waitFor(() -> main.searchAdapter != null));
        assertEquals(Arrays.asList("Alpha", "Charlie"), titles(main.searchAdapter.songs));
        assertEquals(View.VISIBLE, main.rvSearch.getVisibility());
        assertEquals(View.GONE, main.tv_empty_search.getVisibility());
        // Empty text shows the empty message and hides the results list without starting a query.
        main.edtSearch.setText("");
        assertEquals(View.VISIBLE, main.tv_empty_search.getVisibility());
        assertNotEquals(View.VISIBLE, main.rvSearch.getVisibility());
        // Clearing the adapter makes the next wait stop on the "charl" results instead of the old
        // ones; the lower-case text still matches Charlie.
        main.searchAdapter = null;
        main.edtSearch.setText("charl");
        assertTrue(TestHost.waitFor(() -> main.searchAdapter != null));
        tap(row(main.rvSearch, 0));
        assertEquals(ACTION + "SETDATAPLAYER", deliver(service));
        assertEquals("Charlie", service.getCurrentSong().getTitle());
        // Playing a result also closes the search: close button hidden, search box not visible,
        // search button back.
        assertEquals(View.GONE, main.btn_close.getVisibility());
        assertNotEquals(View.VISIBLE, main.edtSearch.getVisibility());
        assertEquals(View.VISIBLE, main.btnSearch.getVisibility());
    }

    /** A media store whose search for "Al" waits until let go, as a slow query does. */
    public static class SlowMedia extends TestHost.Media {
        /**
         * entered signals that the "Al" query has started; go releases it. The 5 s await bounds a
         * failing run, and its result is ignored, so the query goes on after the timeout.
         */
        final CountDownLatch entered = new CountDownLatch(1);
        final CountDownLatch go = new CountDownLatch(1);

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // The search passes the text as a LIKE pattern; only "%Al%" blocks, so the later "Ch"
            // query runs straight through.
            if (args != null && Arrays.asList(args).contains("%Al%")) {
                entered.countDown();
                try {
                    go.await(5, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    // Restores the interrupt flag that catching InterruptedException cleared.
                    Thread.currentThread().interrupt();
                }
            }
            return super.query(uri, projection, selection, args, sort);
        }
    }

    /** A slower earlier search that ends last does not replace the newer results. */
    @Test
    public void aSlowEarlierSearchDoesNotReplaceTheNewerResults() throws Exception {
        // The provider registered under MediaStore.AUTHORITY replaces the media store for this
        // test and holds only Alpha and Charlie.
        SlowMedia media = Robolectric.buildContentProvider(SlowMedia.class).create(MediaStore.AUTHORITY).get();
        media.song(2, "Alpha", "Ann", "North", "/a.mp3", 1000).song(3, "Charlie", "Bob", "South", "/c.mp3", 1000);
        tapId(R.id.btn_search);
        main.edtSearch.setText("Al");
        // Waiting until the "Al" thread is inside its query guarantees it finishes after the "Ch"
        // search.
        assertTrue(media.entered.await(5, TimeUnit.SECONDS));
        // The handle is kept before the new text replaces searchThread.
        Thread slow = main.searchThread;
        main.edtSearch.setText("Ch");
        assertTrue(TestHost.waitFor(() -> main.searchAdapter != null));
        // The slow query is released only after the newer results are shown, then joined; idling
        // 50 ms runs anything it posted, so a Charlie-only list proves the older result was
        // discarded.
        media.go.countDown();
        slow.join(5000);
        TestHost.idle(50);
        assertEquals(Arrays.asList("Charlie"), titles(main.searchAdapter.songs));
    }

    /** From the search results: set as ringtone asks for the write-settings permission and is retried on return. */
    @Test
    public void searchResultSetsTheRingtoneOnceWriteSettingsIsAllowed() {
        tapId(R.id.btn_search);
        main.edtSearch.setText("charl");
        assertTrue(TestHost.waitFor(() -> main.searchAdapter != null));
        tap(row(main.rvSearch, 0).findViewById(R.id.img_more));
        // Setting a ringtone needs write-settings access, which the app does not have yet, so it
        // opens the system settings page for this package.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_ringtone));
        Intent settings = nextActivity();
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, settings.getAction());
        assertEquals("package:" + app.getPackageName(), settings.getDataString());
        // With the app op still errored, returning to the screen retries and shows the
        // need-permission toast; once it is allowed, the retry succeeds.
        TestHost.writeSettings(AppOpsManager.MODE_ERRORED);
        screen.pause().stop().restart().start().resume();
        assertEquals(app.getString(R.string.txt_need_permission), ShadowToast.getTextOfLatestToast());
        TestHost.writeSettings(AppOpsManager.MODE_ALLOWED);
        screen.pause().stop().restart().start().resume();
        assertEquals(app.getString(R.string.txt_set_ringtone_success), ShadowToast.getTextOfLatestToast());
        // The default ringtone URI ends in the row id; querying that id confirms the ringtone is
        // Charlie.
        Uri tone = RingtoneManager.getActualDefaultRingtoneUri(app, RingtoneManager.TYPE_RINGTONE);
        try (Cursor c = app.getContentResolver().query(tone, new String[]{"title"}, "_id=?",
                new String[]{tone.getLastPathSegment()}, null)) {
            assertTrue(c.moveToFirst());
            assertEquals("Charlie", c.getString(0));
        }
    }

    /** The mini player shows the song and its progress; buttons drive the service; tap opens the player. */
    @Test
    public void miniPlayerShowsTheSongAndDrivesTheService() {
        // The mini player stays hidden and without art until something is played.
        assertEquals(View.GONE, main.viewPlayer.getVisibility());
        assertNull(main.imgAvt.getDrawable());
        // Index 0 makes Alpha current; the command then updates the mini player.
        service.setPlaylist(songsTab.songs, 0);
        TestHost.send(service, "SETDATAPLAYER");
        assertEquals(View.VISIBLE, main.viewPlayer.getVisibility());
        assertEquals("Alpha", main.tv_name.getText().toString());
        assertEquals("Ann", main.tv_timeArtist.getText().toString());
        // Advancing the clock 2.5 s must move progress past 2000 ms; the max is Alpha's 65000 ms
        // length.
        TestHost.idle(2500);
        assertTrue(main.progress_main.getProgress() >= 2000);
        assertEquals(65000, (int) main.progress_main.getMax());
        // the store stand-in serves no album art: the request ends in placeholders; the backdrop's starts empty
        assertTrue(TestHost.waitFor(() -> main.imgAvt.getDrawable() != null));
        tap(main.btn_play_pause);
        // The song was playing, so PLAYPAUSE pauses it.
        assertEquals(ACTION + "PLAYPAUSE", deliver(service));
        assertFalse(service.isPlaying());
        tap(main.btn_nextSmall);
        assertEquals(ACTION + "NEXT", deliver(service));
        assertEquals("Bravo", main.tv_name.getText().toString());
        tap(main.btn_priveSmall);
        // PRIVE steps back from Bravo to Alpha.
        assertEquals(ACTION + "PRIVE", deliver(service));
        assertEquals("Alpha", main.tv_name.getText().toString());
        tap(main.viewPlayer);
        assertEquals(PlayerActivity.class.getName(), nextActivity().getComponent().getClassName());
    }

    /** The drawer jumps to each tab and opens the guide, the policy, sharing, more apps and the timer. */
    @Test
    public void drawerMenuJumpsToTabsAndOpensItsPages() {
        // The menu entries map in order to pager items 0 through 4.
        int[] tabs = {R.id.menu_album, R.id.menu_artist, R.id.menu_song, R.id.menu_folder, R.id.menu_playlist};
        for (int tab = 0; tab < tabs.length; tab++) {
            // Picking a tab closes the drawer, so each round opens it again.
            tapId(R.id.btn_menu);
            assertTrue(main.drawer.isDrawerOpen(GravityCompat.START));
            tapId(tabs[tab]);
            assertEquals(tab, main.viewPager.getCurrentItem());
            assertFalse(main.drawer.isDrawerOpen(GravityCompat.START));
        }
        tapId(R.id.menu_guide);
        Intent guide = nextActivity();
        assertEquals(TotuorialActivity.class.getName(), guide.getComponent().getClassName());
        assertEquals("main", guide.getStringExtra("action"));
        // The guide is started from its intent to check the toolbar title it shows.
        TotuorialActivity guideScreen = TestHost.start(TotuorialActivity.class, guide);
        assertEquals(app.getString(R.string.menu_guide), guideScreen.toolbar.getTitle().toString());
        tapId(R.id.menu_policy);
        // The policy entry opens a view intent on the privacy policy page.
        assertEquals("https://sites.example/privacy-policy", nextActivity().getDataString());
        tapId(R.id.menu_share);
        Intent share = nextActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        // Sharing goes through a chooser wrapping the real intent, whose text ends with this
        // package's store details path.
        assertTrue(((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT)
                .endsWith("details?id=" + app.getPackageName()));
        // More apps opens a store search for the publisher.
        tapId(R.id.menu_mode);
        assertEquals("market://search?q=pub:xturn", nextActivity().getDataString());
        tapId(R.id.menu_timer);
        assertTrue(ShadowDialog.getLatestDialog() instanceof SleepTimerDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    /** Back closes the drawer, then the search, then asks for a rating; 5 stars lead to the store. */
    @Test
    public void backClosesDrawerThenSearchThenAsksForARating() {
        tapId(R.id.btn_menu);
        assertTrue(main.drawer.isDrawerOpen(GravityCompat.START));
        // The first back closes the open drawer and nothing else.
        main.onBackPressed();
        slide(main.drawer);
        assertFalse(main.drawer.isDrawerOpen(GravityCompat.START));
        tapId(R.id.btn_search);
        // With the search open, back closes it and shows no dialog.
        main.onBackPressed();
        assertEquals(View.GONE, main.btn_close.getVisibility());
        assertNull(ShadowDialog.getLatestDialog());
        // With nothing left to close and no rating stored, back shows the rate dialog.
        main.onBackPressed();
        Dialog rate = ShadowDialog.getLatestDialog();
        assertTrue(rate.isShowing());
        // Five stars lead to a second dialog that opens the store page and stops further rating
        // prompts.
        rate.findViewById(R.id.star_5).performClick();
        rate.findViewById(R.id.btn_rating).performClick();
        Dialog store = ShadowDialog.getLatestDialog();
        assertTrue(store.isShowing());
        store.findViewById(R.id.btn_rating_GgPlay).performClick();
        assertEquals("market://details?id=" + app.getPackageName(), nextActivity().getDataString());
        assertTrue(prefs.getBoolean(AppPrefs.PREF_DONT_SHOW_RATE, false));
    }

    /** Once rated, back shows the exit dialog: no keeps the app, yes quits. */
    @Test
    public void backOnceRatedShowsTheExitDialog() {
        // commit writes synchronously, so the back press right after reads the value.
        prefs.edit().putBoolean(AppPrefs.PREF_DONT_SHOW_RATE, true).commit();
        main.onBackPressed();
        assertTrue(main.warningDialog.isShowing());
        // No only dismisses the dialog; the activity keeps running.
        main.warningDialog.findViewById(R.id.tv_no).performClick();
        assertFalse(main.warningDialog.isShowing());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        main.warningDialog.findViewById(R.id.tv_yes).performClick();
        assertTrue(main.isFinishing());
    }

    /** No ad ever loads; the banner and the exit dialog's native ad stay hidden and the screen works on. */
    @Test
    public void withoutAdsTheScreenGoesOn() {
        assertEquals(View.GONE, main.adView.getVisibility());
        assertFalse(main.isFinishing());
        // The pager starts on item 2, the songs tab.
        assertEquals(2, main.viewPager.getCurrentItem());
        // Called directly so the exit dialog's ad view can be checked without the rating flow.
        MainActivity.showExitDialog(main);
        assertTrue(main.warningDialog.isShowing());
        assertEquals(View.GONE, main.warningDialog.findViewById(R.id.native_ads).getVisibility());
    }

    /** Shows the rate dialog as back does; true when it showed, false when the exit dialog came instead. */
    private boolean rateShows() {
        // Dismissing first makes the exit dialog's state depend only on this showDialog call.
        main.warningDialog.dismiss();
        RateDialog rate = new RateDialog(main, new MainActivity.RateDialogHandler(main));
        rate.showDialog();
        boolean shown = rate.rateDialog.isShowing();
        // Exactly one of the two dialogs is showing: the rate dialog when its time has come,
        // otherwise the exit dialog.
        assertNotEquals(shown, main.warningDialog.isShowing());
        rate.rateDialog.dismiss();
        return shown;
    }

    /** The rate dialog's timing: 4 h after "later", 7 days and 10 starts after 3-4 stars, never once answered. */
    @Test
    public void rateDialogShowsOnlyWhenItsTimeHasCome() {
        // now is read once so every timestamp below is offset from the same instant.
        long now = System.currentTimeMillis();
        assertTrue(rateShows());
        // A later press 3 h ago is within 4 h, so no prompt; 5 h ago is past it, so the prompt
        // shows.
        prefs.edit().putLong(AppPrefs.PREF_TIME_LATTER_4_HOUR, now - 3 * HOUR).commit();
        assertFalse(rateShows());
        prefs.edit().putLong(AppPrefs.PREF_TIME_LATTER_4_HOUR, now - 5 * HOUR).commit();
        assertTrue(rateShows());
        assertFalse(rateShows()); // showing restamped the later time
        // A later time in the future also keeps the dialog hidden.
        prefs.edit().putLong(AppPrefs.PREF_TIME_LATTER_4_HOUR, now + HOUR).commit();
        assertFalse(rateShows());

        // After a 3-4 star answer both limits must hold: 10 starts but only 6 days fails.
        prefs.edit().putBoolean(AppPrefs.PREF_3_4_STAR, true).putInt(AppPrefs.PREF_TIME_COUNT_START_APP, 10)
                .putLong(AppPrefs.PREF_3_4_STAR_TIME, now - 6 * 24 * HOUR).commit();
        assertFalse(rateShows());
        // 8 days but 9 starts still fails; raising the count to 10 lets it show, which resets the
        // start count to 0 and clears the 3-4 star flag.
        prefs.edit().putLong(AppPrefs.PREF_3_4_STAR_TIME, now - 8 * 24 * HOUR)
                .putInt(AppPrefs.PREF_TIME_COUNT_START_APP, 9).commit();
        assertFalse(rateShows());
        prefs.edit().putInt(AppPrefs.PREF_TIME_COUNT_START_APP, 10).commit();
        assertTrue(rateShows());
        assertEquals(0, AppPrefs.getInstance(app).getStartCount());
        assertFalse(prefs.getBoolean(AppPrefs.PREF_3_4_STAR, true));

        // A 5 star flag alone with the later time at 0 does not stop the prompt; only
        // DONT_SHOW_RATE does.
        prefs.edit().putBoolean(AppPrefs.PREF_5_STAR, true).putLong(AppPrefs.PREF_TIME_LATTER_4_HOUR, 0).commit();
        assertTrue(rateShows());
        prefs.edit().putBoolean(AppPrefs.PREF_DONT_SHOW_RATE, true).commit();
        assertFalse(rateShows());
    }

    /**
     * stars 0 leaves the dialog unanswered; 1 to 5 picks star_1 to star_5 by index stars - 1, so 4
     * picks star_4, and a value above 5 throws ArrayIndexOutOfBoundsException.
     */
    private RateDialog rate(int stars) {
        RateDialog rate = new RateDialog(main, new MainActivity.RateDialogHandler(main));
        rate.showDialog();
        if (stars > 0) {
            rate.rateDialog.findViewById(new int[]{R.id.star_1, R.id.star_2, R.id.star_3, R.id.star_4,
                    R.id.star_5}[stars - 1]).performClick();
            rate.rateButton.performClick();
        }
        return rate;
    }

    /** Later stamps the time, 1-2 stars stop asking, 3-4 stars ask once more, then stop; all end at the exit dialog. */
    @Test
    public void rateAnswersEndAtTheExitDialogAndAreRemembered() {
        RateDialog later = rate(0);
        later.laterButton.performClick();
        assertFalse(later.rateDialog.isShowing());
        assertTrue(main.warningDialog.isShowing());
        assertTrue(AppPrefs.getInstance(app).getTimeValue(AppPrefs.PREF_TIME_LATTER_4_HOUR) > 0);

        // Removing the later stamp lets the next showDialog pass its time check.
        prefs.edit().remove(AppPrefs.PREF_TIME_LATTER_4_HOUR).commit();
        main.warningDialog.dismiss();
        rate(2);
        assertTrue(main.warningDialog.isShowing());
        assertTrue(prefs.getBoolean(AppPrefs.PREF_DONT_SHOW_RATE, false));

        // Clearing everything drops the DONT_SHOW_RATE set by the 2 star answer so the 3-4 star
        // path can be tried.
        prefs.edit().clear().commit();
        main.warningDialog.dismiss();
        rate(4);
        assertTrue(main.warningDialog.isShowing());
        assertTrue(prefs.getBoolean(AppPrefs.PREF_3_4_STAR, false));
        assertFalse(prefs.getBoolean(AppPrefs.PREF_DONT_SHOW_RATE, false));
        prefs.edit().putBoolean(AppPrefs.PREF_3_4_STAR, false).commit(); // as the second showing does
        // A second 3-4 star answer stops the prompts for good.
        rate(3);
        assertTrue(prefs.getBoolean(AppPrefs.PREF_DONT_SHOW_RATE, false));
    }
}
