/*
 * UI tests of the song list screen, the playlists tab of MainActivity, the song options dialog,
 * PlayerActivity's favourite button and NowPlayingActivity, all run over the TestHost library and
 * a bound service. Playlists are checked through a FavoriteStore created in setUp, which sees what
 * the screens store, and a playlist's songs through a FavoriteInserter over its table. Dialog
 * flows go through dialog(), which lets 50 ms pass and takes the newest dialog, so every tap that
 * opens a dialog is followed by dialog() before tapping inside it. open keeps the controller of
 * the latest list screen so comeBack can take that screen through a leave and return.
 */
package com.raltenex.mp3players.ui;

import static com.raltenex.mp3players.TestHost.deliver;
import static com.raltenex.mp3players.TestHost.row;
import static com.raltenex.mp3players.TestHost.titles;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.media.RingtoneManager;
import android.os.Environment;
import android.os.Parcelable;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import app.music.core.database.FavoriteHelper;
import app.music.core.database.FavoriteStore;
import com.raltenex.mp3players.R;
import com.raltenex.mp3players.TestHost;
import com.raltenex.mp3players.data.model.Album;
import com.raltenex.mp3players.data.model.Artist;
import com.raltenex.mp3players.data.model.Favorite;
import com.raltenex.mp3players.data.model.Song;
import com.raltenex.mp3players.service.MusicPlayerService;
import com.raltenex.mp3players.ui.activity.MainActivity;
import com.raltenex.mp3players.ui.activity.NowPlayingActivity;
import com.raltenex.mp3players.ui.activity.PlayerActivity;
import com.raltenex.mp3players.ui.activity.listsong.ListSongActivity;
import core.music.player.database.FavoriteDatabase;
import core.music.player.database.FavoriteInserter;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Playlists, favourites, song lists, song options and the queue. */
@RunWith(RobolectricTestRunner.class)
public class SongListsTest {
    private Application app;
    private MusicPlayerService service;
    private FavoriteStore store;
    /**
     * Only the list opened last is held, so comeBack always acts on it.
     */
    private ActivityController<ListSongActivity> listScreen;

    @Before
    public void setUp() {
        TestHost.reset();
        app = RuntimeEnvironment.getApplication();
        TestHost.grantAll();
        TestHost.library();
        service = TestHost.service();
        store = new FavoriteStore(app, new FavoriteHelper(app));
    }

    private static List<String> names(RecyclerView rv) {
        // Idles first so adapter updates posted by a tap are shown, then reads each row's tv_name
        // in adapter order.
        TestHost.idle(50);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            names.add(((TextView) row(rv, i).findViewById(R.id.tv_name)).getText().toString());
        }
        return names;
    }

    private static Dialog dialog() {
        TestHost.idle(50);
        // Returns the newest dialog created, so after a tap that opens a second dialog it is that
        // second one.
        return ShadowDialog.getLatestDialog();
    }

    private static void tap(Dialog dialog, int id) {
        TestHost.tap(dialog.findViewById(id));
    }

    private static void enterName(String name) {
        // Works on whichever dialog is newest, as the create and rename dialogs both have edt_name
        // and tv_create.
        Dialog d = dialog();
        ((EditText) d.findViewById(R.id.edt_name)).setText(name);
        tap(d, R.id.tv_create);
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    private Intent songsOf(String extra, Parcelable value) {
        return new Intent(app, ListSongActivity.class).putExtra(extra, value);
    }

    /** Opens the song list; taps within a second of the clock's start would be taken for double taps. */
    private ListSongActivity open(Intent intent) {
        listScreen = Robolectric.buildActivity(ListSongActivity.class, intent).setup();
        TestHost.idle(1000);
        return listScreen.get();
    }

    private ListSongActivity north() {
        // The album id is the name's hash kept to its low 16 bits, so the same name gives the same
        // id on every run.
        return open(songsOf("album_data", new Album("North".hashCode() & 0xffff, "North", 2, null)));
    }

    /** Leaves the song list for the settings page and comes back. */
    private void comeBack() {
        // Runs the whole return path from another activity, stop and restart included, before
        // letting 50 ms pass for what the return posts.
        listScreen.pause().stop().restart().start().resume();
        TestHost.idle(50);
    }

    private static View playlistsTab(MainActivity main) {
        // Page 4 is the playlists tab; the fragment at the same index gives its view.
        main.viewPager.setCurrentItem(4);
        return main.pagerAdapter.fragments.get(4).getView();
    }

    private Favorite playlist(String name) {
        store.insert(name);
        // Relies on getNames and getFavorites listing playlists in the same order, so the name's
        // index picks its Favorite.
        return store.getFavorites().get(store.getNames().indexOf(name));
    }

    private static Song song(long id) {
        // A song with only an id is enough to give a playlist's table a row before the delete
        // check.
        Song s = new Song();
        s.setId(id);
        return s;
    }

    private List<String> songsIn(String table) {
        // A new inserter per call reads the table as it is at that moment.
        return titles(new FavoriteInserter(new FavoriteDatabase(app, table)).getSongs());
    }

    /** Plays the album North from its first song, as a tap in its list does. */
    private ListSongActivity playNorth() {
        ListSongActivity list = north();
        // Row 0 of North is Bravo, since the album lists Bravo before Alpha.
        row(list.rvListSong, 0).performClick();
        deliver(service);
        return list;
    }

    @Test
    public void playlistsTabCreatesOpensRenamesAndDeletesPlaylists() {
        MainActivity main = TestHost.start(MainActivity.class, new Intent(app, MainActivity.class));
        View tab = playlistsTab(main);
        RecyclerView rv = tab.findViewById(R.id.rv_favorite);
        // The default playlist shows as Favourites while the store names it DEFAULT_FAVORITE.
        assertEquals(Arrays.asList("Favourites"), names(rv));

        tab.findViewById(R.id.btn_add_new_playlist).performClick();
        enterName("Road");
        assertEquals(Arrays.asList("Favourites", "Road"), names(rv));
        RecyclerView.ViewHolder recycled = rv.findViewHolderForAdapterPosition(0);
        rv.getAdapter().onBindViewHolder(recycled, 1); // the favourites row's holder, reused for Road
        // Road's data bound into the Favourites row's holder must show btn_more, so nothing from
        // the Favourites row carries over; binding position 0 back restores the row for the taps
        // below.
        assertEquals(View.VISIBLE, recycled.itemView.findViewById(R.id.btn_more).getVisibility());
        rv.getAdapter().onBindViewHolder(recycled, 0);

        row(rv, 1).performClick();
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(ListSongActivity.class.getName(), opened.getComponent().getClassName());
        // The opened list receives the playlist as the Favorite extra named playlist_name.
        assertEquals("Road", opened.<Favorite>getParcelableExtra("playlist_name").name);

        row(rv, 1).findViewById(R.id.btn_more).performClick();
        tap(dialog(), R.id.btn_rename);
        // The rename dialog opens filled with the current name.
        assertEquals("Road", ((EditText) dialog().findViewById(R.id.edt_name)).getText().toString());
        enterName("Trip");
        assertEquals(Arrays.asList("Favourites", "Trip"), names(rv));

        // The table name is taken before the delete, when the store still lists it, and a song is
        // put in so the check shows the delete also empties the table.
        String table = store.getFavorites().get(1).tableName;
        new FavoriteInserter(new FavoriteDatabase(app, table)).insertSong(song(1));
        row(rv, 1).findViewById(R.id.btn_more).performClick();
        tap(dialog(), R.id.btn_delete);
        assertEquals(Arrays.asList("Favourites"), names(rv));
        assertEquals(Arrays.asList("DEFAULT_FAVORITE"), store.getNames());
        assertTrue(songsIn(table).isEmpty());
    }

    // The names the create and rename dialogs refuse
    @Test
    public void playlistNamesMustBeGivenAndFree() {
        store.insert("Road");
        store.insert("Gym");
        View tab = playlistsTab(TestHost.start(MainActivity.class, new Intent(app, MainActivity.class)));
        String[] refused = {"  ", "Road", "Favourites"};
        // Paired by index: a whitespace-only name gets please_enter_playlist; an existing name, or
        // the Favourites name shown for the default, gets please_chose_other_name.
        int[] said = {R.string.please_enter_playlist, R.string.please_chose_other_name, R.string.please_chose_other_name};
        for (int i = 0; i < refused.length; i++) {
            tab.findViewById(R.id.btn_add_new_playlist).performClick();
            enterName(refused[i]);
            // A refused name leaves the dialog open, so it is dismissed before the next round.
            assertTrue(dialog().isShowing());
            assertEquals(app.getString(said[i]), toast());
            dialog().dismiss();
        }
        // Row 2 is Gym; renaming it to Road is refused and the stored names keep their order.
        row(tab.findViewById(R.id.rv_favorite), 2).findViewById(R.id.btn_more).performClick();
        tap(dialog(), R.id.btn_rename);
        enterName("Road");
        assertEquals(app.getString(R.string.please_chose_other_name), toast());
        assertEquals(Arrays.asList("DEFAULT_FAVORITE", "Road", "Gym"), store.getNames());
    }

    @Test
    public void songListShowsAnAlbumAndPlaysIt() {
        ListSongActivity list = north();
        assertEquals("North", list.tvName.getText().toString());
        assertEquals("2 songs", list.tv_count_song.getText().toString());
        // Waits until the album art has loaded into the header.
        assertTrue(TestHost.waitFor(() -> list.imgThumb.getDrawable() != null));
        assertEquals(Arrays.asList("Bravo", "Alpha"), names(list.rvListSong));

        row(list.rvListSong, 1).performClick();
        // deliver returns the action of the intent the service handled, so this shows a row tap
        // sends SETDATAPLAYER before PlayerActivity opens.
        assertEquals(TestHost.ACTION + "SETDATAPLAYER", deliver(service));
        assertEquals("Alpha", service.getCurrentSong().getTitle());
        assertTrue(service.isPlaying());
        assertEquals(PlayerActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());

        // Play all starts from the first row, Bravo.
        list.btnPlayAll.performClick();
        deliver(service);
        assertEquals("Bravo", service.getCurrentSong().getTitle());

        row(list.rvListSong, 1).findViewById(R.id.img_more).performClick();
        // The options dialog is titled with the song of the row whose more button was tapped.
        assertEquals("Alpha", ((TextView) dialog().findViewById(R.id.tv_name)).getText().toString());
    }

    // More tapped before the service is connected does nothing yet
    @Test
    public void moreBeforeTheServiceConnectsIsIgnored() {
        // With the service unbindable the list never gets it, so more opens no dialog.
        shadowOf(app).declareComponentUnbindable(new ComponentName(app, MusicPlayerService.class));
        ListSongActivity list = north();
        row(list.rvListSong, 0).findViewById(R.id.img_more).performClick();
        assertNull(ShadowDialog.getLatestDialog());
    }

    // The lists of an artist, a folder and an empty playlist
    @Test
    public void songListsOfAnArtistAFolderAndAnEmptyPlaylist() {
        // Bob's only song is Charlie, and the Music folder holds Alpha and Bravo.
        ListSongActivity artist = open(songsOf("artist_data", new Artist("Bob".hashCode() & 0xffff, "Bob", 1, 1)));
        assertEquals(Arrays.asList("Charlie"), names(artist.rvListSong));
        ListSongActivity folder = open(new Intent(app, ListSongActivity.class)
                .putExtra("folder_path", new File(Environment.getExternalStorageDirectory(), "Music").getPath()).putExtra("folder_name", "Music"));
        assertEquals("Music", folder.tvName.getText().toString());
        assertEquals(Arrays.asList("Alpha", "Bravo"), names(folder.rvListSong));

        ListSongActivity favourites = open(songsOf("playlist_name", store.getFavorites().get(0)));
        assertEquals("Favourites", favourites.tvName.getText().toString());
        assertEquals("0 songs", favourites.tv_count_song.getText().toString());
        // The default playlist is still empty, so play all only shows a toast and the service's
        // playlist stays empty.
        favourites.btnPlayAll.performClick();
        assertEquals(app.getString(R.string.txt_no_song_to_play), toast());
        assertTrue(service.getPlaylist().isEmpty());
    }

    @Test
    public void songOptionsPlayNextAddToAPlaylistAndRemoveFromIt() {
        ListSongActivity north = playNorth();
        Favorite road = playlist("Road");
        row(north.rvListSong, 0).findViewById(R.id.img_more).performClick();
        // Delete is hidden for the song playing, Bravo in row 0.
        assertEquals(View.GONE, dialog().findViewById(R.id.btn_delete).getVisibility()); // the song playing
        row(north.rvListSong, 1).findViewById(R.id.img_more).performClick();
        // Play next on Alpha puts a second Alpha right after the playing Bravo.
        tap(dialog(), R.id.btn_play_next);
        assertEquals(Arrays.asList("Bravo", "Alpha", "Alpha"), titles(service.getPlaylist()));

        row(north.rvListSong, 1).findViewById(R.id.img_more).performClick();
        tap(dialog(), R.id.btn_add_to_playlist);
        RecyclerView choices = dialog().findViewById(R.id.rv_playlist);
        assertEquals(Arrays.asList("Favourites", "Road"), names(choices));
        // Choosing Road adds Alpha to Road's table.
        row(choices, 1).performClick();
        assertEquals(Arrays.asList("Alpha"), songsIn(road.tableName));

        ListSongActivity list = open(songsOf("playlist_name", road));
        assertEquals(Arrays.asList("Alpha"), names(list.rvListSong));
        row(list.rvListSong, 0).findViewById(R.id.img_more).performClick();
        // Removing updates the table, the adapter and the count together.
        tap(dialog(), R.id.btn_remove_from_playlist);
        assertTrue(songsIn(road.tableName).isEmpty());
        assertEquals(0, list.rvListSong.getAdapter().getItemCount());
        assertEquals("0 songs", list.tv_count_song.getText().toString());
    }

    // Add to playlist, then create one from there
    @Test
    public void aPlaylistCreatedFromAddToPlaylistTakesTheSong() {
        ListSongActivity list = north();
        row(list.rvListSong, 0).findViewById(R.id.img_more).performClick();
        tap(dialog(), R.id.btn_add_to_playlist);
        // create_playlist in the add-to-playlist dialog opens the name dialog; after creating Road
        // the choices list it, and tapping it adds Bravo.
        tap(dialog(), R.id.create_playlist);
        enterName("Road");
        RecyclerView choices = dialog().findViewById(R.id.rv_playlist);
        assertEquals(Arrays.asList("Favourites", "Road"), names(choices));
        row(choices, 1).performClick();
        assertEquals(Arrays.asList("Bravo"), songsIn(store.getFavorites().get(1).tableName));
        assertEquals(app.getString(R.string.add_to_playlist_done), toast());
    }

    // Share and delete
    @Test
    public void songOptionsShareAndDeleteTheFile() {
        ListSongActivity list = playNorth();
        row(list.rvListSong, 1).findViewById(R.id.img_more).performClick();
        // Share starts a chooser around a send intent whose subject is the file's name and which
        // carries a stream.
        tap(dialog(), R.id.btn_share);
        Intent chooser = shadowOf(list).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("alpha", share.getStringExtra(Intent.EXTRA_SUBJECT));
        assertNotNull(share.getParcelableExtra(Intent.EXTRA_STREAM));

        row(list.rvListSong, 1).findViewById(R.id.img_more).performClick();
        tap(dialog(), R.id.btn_delete);
        // button1 is the alert's positive button; confirming deletes the file, drops Alpha from
        // the list, count and service playlist, and Bravo stays current.
        tap(dialog(), android.R.id.button1);
        assertFalse(new File(Environment.getExternalStorageDirectory(), "Music/alpha.mp3").exists());
        assertEquals(Arrays.asList("Bravo"), names(list.rvListSong));
        assertEquals("1 songs", list.tv_count_song.getText().toString());
        assertEquals(Arrays.asList("Bravo"), titles(service.getPlaylist()));
        assertEquals("Bravo", service.getCurrentSong().getTitle());
    }

    // Set as ringtone asks for the write-settings permission and is retried on return
    @Test
    public void ringtoneWaitsForTheWriteSettingsPermission() {
        ListSongActivity list = north();
        row(list.rvListSong, 0).findViewById(R.id.img_more).performClick();
        tap(dialog(), R.id.btn_ringtone);
        // Without the permission the options send the user to the write-settings screen.
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, shadowOf(list).getNextStartedActivity().getAction());
        // Coming back while denied shows need_permission; coming back once allowed retries and
        // sets the default ringtone.
        TestHost.writeSettings(AppOpsManager.MODE_ERRORED);
        comeBack();
        assertEquals(app.getString(R.string.txt_need_permission), toast());
        TestHost.writeSettings(AppOpsManager.MODE_ALLOWED);
        comeBack();
        assertEquals(app.getString(R.string.txt_set_ringtone_success), toast());
        assertNotNull(RingtoneManager.getActualDefaultRingtoneUri(app, RingtoneManager.TYPE_RINGTONE));
    }

    @Test
    public void playersHeartAddsAndRemovesTheSongFromFavourites() {
        playNorth();
        PlayerActivity player = TestHost.start(PlayerActivity.class, new Intent(app, PlayerActivity.class));
        // The heart adds the current song, Bravo, to DEFAULT_FAVORITE and switches to favorite_on.
        player.btnFavorite.performClick();
        assertEquals(Arrays.asList("Bravo"), songsIn("DEFAULT_FAVORITE"));
        assertEquals(app.getString(R.string.add_to_love_song_done), toast());
        assertEquals(R.drawable.favorite_on, shadowOf(player.btnFavorite.getDrawable()).getCreatedFromResId());
        // Lets a second pass between the two taps, as open does for the first tap, so the second
        // is not taken for a double tap.
        TestHost.idle(1000);
        player.btnFavorite.performClick();
        assertTrue(songsIn("DEFAULT_FAVORITE").isEmpty());
        assertEquals(app.getString(R.string.delete_love_song_done), toast());
        assertEquals(R.drawable.favorite_off, shadowOf(player.btnFavorite.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void nowPlayingListsTheQueueAndPlaysTheTappedSong() {
        playNorth();
        NowPlayingActivity queue = TestHost.start(NowPlayingActivity.class, new Intent(app, NowPlayingActivity.class));
        // The queue lists the songs in play order, Bravo then Alpha.
        assertEquals(Arrays.asList("Bravo", "Alpha"), names(queue.rv_nowPlaying));
        row(queue.rv_nowPlaying, 1).performClick();
        // The tapped row's song has to reach the service before its current song and playing state
        // are read.
        TestHost.idle(50);
        assertEquals("Alpha", service.getCurrentSong().getTitle());
        assertTrue(service.isPlaying());
    }
}
