/*
 * Drives the player screen under Robolectric against a service that TestHost leaves playing, and
 * checks what the screen shows and what the service does after each tap, drag or idle period.
 * Every test starts from TestHost.reset() and a fresh PlayerActivity, so settings saved by one
 * test, such as shuffle or loop, are not carried into another. Taps go through tap(), which also
 * hands the screen's intents to the service; without that step the service's state asserts would
 * still see the state from before the tap. Icons are checked by their pixels through shows(). The
 * sleep timer is driven from MainActivity instead of the player screen.
 */
package com.raltenex.mp3players.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.music.player.ui.dialog.SleepTimerDialog;
import com.raltenex.mp3players.R;
import com.raltenex.mp3players.TestHost;
import com.raltenex.mp3players.service.MusicPlayerService;
import com.raltenex.mp3players.ui.fragment.tab_player.player.FragmentPlayer;
import core.music.player.util.EqualizerSettings;
import core.music.player.visualizer.engine.VisualizerListener;
import core.music.player.visualizer.engine.VisualizerManager;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The player screen, the player page's visualizer and the sleep timer. */
@RunWith(RobolectricTestRunner.class)
public class PlayerScreenTest {
    Application app;
    /**
     * The service instance the screen sends its intents to; asserts read its playback state and
     * its MediaPlayer directly.
     */
    MusicPlayerService service;
    PlayerActivity player;

    @Before
    public void setUp() {
        TestHost.reset();
        app = RuntimeEnvironment.getApplication();
        // The service comes from playing() before the activity starts, because the first asserts
        // expect a song that is already playing and a pause icon.
        service = TestHost.playing();
        player = TestHost.start(PlayerActivity.class, new Intent(app, PlayerActivity.class));
    }

    /** Taps the view, then hands the intents the screen started to the service, as Android would. */
    void tap(View v) {
        TestHost.tap(v);
        // Without this step the service never sees the intents, and service.isPlaying() would
        // still report the state from before the tap.
        TestHost.deliver(service);
    }

    /**
     * Compares the ImageView's bitmap pixel by pixel with the decoded resource, so an icon is
     * identified by its image and not by an id; the view's drawable must be a BitmapDrawable, or
     * the cast throws ClassCastException.
     */
    boolean shows(ImageView v, int drawable) {
        return ((BitmapDrawable) v.getDrawable()).getBitmap()
                .sameAs(BitmapFactory.decodeResource(app.getResources(), drawable));
    }

    @Test
    public void showsTheSongAndControlsPlayback() {
        // The song that TestHost.playing() starts: 65000 ms is shown as 01:05 and is also the
        // small seek bar's maximum, so the bar's progress is in milliseconds.
        assertEquals("Alpha", player.tv_name.getText().toString());
        assertEquals("Ann", player.tv_artist.getText().toString());
        assertEquals("01:05", player.tv_duration.getText().toString());
        assertEquals(65000, player.seekBarSmall.getMax());
        assertTrue(shows(player.btn_playPause, R.drawable.ic_pause));

        tap(player.btn_playPause);
        assertFalse(service.isPlaying());
        assertTrue(shows(player.btn_playPause, R.drawable.ic_play));
        tap(player.btn_playPause);
        assertTrue(service.isPlaying());

        int w = player.seekBarSmall.getWidth();
        // Dragging from a quarter to half of the width lands near 0.5 * 65000 = 32500 ms; the 6000
        // ms tolerance covers the imprecision of the drag, and the player and bar must agree
        // within 1 s.
        TestHost.drag(player.seekBarSmall, w / 4f, 5, w / 2f, 5);
        assertEquals(player.seekBarSmall.getProgress(), service.mediaPlayer.getCurrentPosition(), 1000);
        assertEquals(32500, service.mediaPlayer.getCurrentPosition(), 6000);
        TestHost.idle(1000);
        // After one more second the position is about 33 s; the pattern accepts 00:20 to 00:39, in
        // line with the drag tolerance.
        assertTrue(player.tv_timePlaying.getText().toString().matches("00:[23]\\d"));

        // Next moves to Bravo (60000 ms, shown as 01:00) and previous returns to Alpha, so the
        // labels follow each change of song.
        tap(player.btn_NextBig);
        assertEquals("Bravo", player.tv_name.getText().toString());
        assertEquals("01:00", player.tv_duration.getText().toString());
        tap(player.btn_priveBig);
        assertEquals("Alpha", player.tv_name.getText().toString());
    }

    @Test
    public void shuffleAndLoopTogglesAreSavedAndTheirIconsFollow() {
        EqualizerSettings settings = EqualizerSettings.getInstance(app);
        tap(player.btn_shuffle);
        // The opposite default in each getBoolean makes a missing shuffle_music key fail the
        // assert instead of passing by chance.
        assertTrue(settings.preferences.getBoolean("shuffle_music", false));
        assertTrue(shows(player.btn_shuffle, R.drawable.ic_shuffle_on));
        tap(player.btn_shuffle);
        assertFalse(settings.preferences.getBoolean("shuffle_music", true));
        assertTrue(shows(player.btn_shuffle, R.drawable.ic_shufle));

        // Each tap advances the loop mode; three taps store 999, 1 and then 0 under loop_music,
        // and after each one the button shows the matching icon.
        int[] loops = {999, 1, 0};
        int[] icons = {R.drawable.ic_loop_all, R.drawable.ic_loop_one, R.drawable.ic_loop};
        for (int i = 0; i < loops.length; i++) {
            tap(player.btn_loop);
            assertEquals(loops[i], settings.preferences.getInt("loop_music", -1));
            assertTrue(shows(player.btn_loop, icons[i]));
        }
    }

    @Test
    public void drawerPlaysTheTappedSongMoreOpensOptionsVolumeAndBack() {
        tap(player.btn_now_Playing);
        TestHost.slide(player.drawer);
        assertTrue(player.drawer.isDrawerOpen(Gravity.START));
        // Row 2 is the third song, Charlie; the 50 ms idle comes before its name is read from the
        // label.
        TestHost.row(player.rv_nowPlaying, 2).performClick();
        TestHost.idle(50);
        assertEquals("Charlie", player.tv_name.getText().toString());
        assertTrue(service.isPlaying());

        tap(player.btn_more);
        Dialog options = ShadowDialog.getLatestDialog();
        assertTrue(options.isShowing());
        // The options dialog is built for the current song, so its name field shows Charlie.
        assertEquals("Charlie", ((TextView) options.findViewById(R.id.tv_name)).getText().toString());

        AudioManager audio = app.getSystemService(AudioManager.class);
        // The volume is set to 7 first, so the assert can show that the speaker button leaves the
        // music stream's level unchanged.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 7, 0);
        tap(player.findViewById(R.id.btnSpeeker));
        assertEquals(7, audio.getStreamVolume(AudioManager.STREAM_MUSIC));

        // Back closes the drawer first, then the screen; opened from the notification it goes to the main screen.
        tap(player.findViewById(R.id.btn_back));
        TestHost.slide(player.drawer);
        assertFalse(player.drawer.isDrawerOpen(Gravity.START));
        tap(player.findViewById(R.id.btn_back));
        assertTrue(player.isFinishing());
        // A fresh screen opened with notify=open_notifi must start MainActivity on back, instead
        // of only finishing.
        player = TestHost.start(PlayerActivity.class, new Intent(app, PlayerActivity.class).putExtra("notify", "open_notifi"));
        tap(player.findViewById(R.id.btn_back));
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void bottomBarShowsEachPageAndTheHeadphoneTooltipOnce() {
        // The bottom-bar items map to pager pages 1, 2, 3 and 0, and the index of the checked menu
        // item equals the page number.
        int[] items = {R.id.menu_equalizer, R.id.menu_bassbosster, R.id.menu_visualizer, R.id.menu_player};
        int[] pages = {1, 2, 3, 0};
        Dialog tooltip = null;
        for (int i = 0; i < items.length; i++) {
            player.navigation.setSelectedItemId(items[i]);
            TestHost.idle(50);
            assertEquals(pages[i], player.pagerControl.getCurrentItem());
            assertTrue(player.navigation.getMenu().getItem(pages[i]).isChecked());
            // Only the first switch, to the equalizer, shows the headphone tooltip; later switches
            // create no new dialog, so the latest dialog stays the same object.
            if (i == 0) {
                tooltip = ShadowDialog.getLatestDialog();
                assertTrue(tooltip.isShowing());
                tooltip.findViewById(R.id.tv_understand).performClick();
                assertFalse(tooltip.isShowing());
            } else {
                assertSame(tooltip, ShadowDialog.getLatestDialog());
            }
        }
    }

    @Test
    public void playerPageShowsTheCapturedBars() {
        // Page 0 is the player page; its visualizer view is the same object that the service and
        // VisualizerManager.instance hold, so captured data reaches it through either of them.
        FragmentPlayer page = (FragmentPlayer) player.pagerAdapter.fragments.get(0);
        assertEquals("Alpha", page.tv_title.getText().toString());
        assertSame(page.visualizer, service.visualizer);
        assertSame(page.visualizer, VisualizerManager.instance.view);
        byte[] fft = new byte[1024];
        shadowOf(page.visualizer).clearWasInvalidated();
        // A 1024-byte FFT capture at 44100 is passed straight through: the view keeps the very
        // same array, not a copy, and asks to be redrawn.
        new VisualizerListener(VisualizerManager.instance).onFftDataCapture(null, fft, 44100);
        assertSame(fft, page.visualizer.waveform);
        assertTrue(shadowOf(page.visualizer).wasInvalidated());
        // Drawing onto a 200 x 200 bitmap canvas builds the points from that data.
        page.visualizer.draw(new Canvas(Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888)));
        assertNotNull(page.visualizer.points);
    }

    @Test
    public void sleepTimerCountsDownInTheMiniPlayerAndPausesAtZeroUnlessCancelled() {
        MainActivity main = TestHost.start(MainActivity.class, new Intent(app, MainActivity.class));
        SleepTimerDialog timer = openTimer(main);
        // One minute is picked; after 1.5 s the whole-second countdown shows 00:59, and 60 s later
        // playback is paused and the label is empty.
        timer.pickerMinutes.setValue(1);
        timer.findViewById(R.id.tv_ok_timer).performClick();
        TestHost.idle(1500);
        assertEquals(app.getString(R.string.turn_offtimmer) + ": 00:59", main.tv_timmer.getText().toString());
        TestHost.idle(60000);
        assertFalse(service.isPlaying());
        assertEquals("", main.tv_timmer.getText().toString());

        // Playback is restarted before the second, cancelled timer so that the last assert can
        // tell a pause from no pause.
        tap(main.btn_play_pause);
        assertTrue(service.isPlaying());
        timer = openTimer(main);
        timer.pickerMinutes.setValue(1);
        timer.findViewById(R.id.tv_ok_timer).performClick();
        TestHost.idle(1500);
        // Opening the dialog again while the timer runs offers cancel; after cancelling, the label
        // clears and playback continues past the full minute.
        openTimer(main).findViewById(R.id.tv_cancel_timer).performClick();
        assertEquals("", main.tv_timmer.getText().toString());
        TestHost.idle(60000);
        assertTrue(service.isPlaying());
    }

    /** Opens the timer dialog from the main screen's drawer. */
    static SleepTimerDialog openTimer(MainActivity main) {
        // Clicks the drawer's timer item and returns the dialog that MainActivity keeps in
        // sleepTimer, so callers can set pickerMinutes and press ok or cancel on it.
        main.findViewById(R.id.menu_timer).performClick();
        TestHost.idle(50);
        assertTrue(main.sleepTimer.isShowing());
        return main.sleepTimer;
    }
}
