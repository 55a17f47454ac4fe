/*
 * Drives MusicPlayerService directly: it builds a playlist, sends action strings through
 * TestHost.send, and checks which song's MediaPlayer is playing. setUp resets TestHost, prepares
 * the songs Alpha, Bravo and Charlie in the order songs() returns, binds the service and keeps the
 * equalizer preferences where the loop and shuffle settings live. play, send, finishSong and
 * playing are package-visible because OutsideControlsTest reuses an instance of this class to
 * reach the same service. Time is simulated, so finishSong moves the clock past a song's end for
 * its completion to fire.
 */
package com.raltenex.mp3players.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import app.state.flags.SongHolder;
import com.bumptech.glide.Glide;
import com.raltenex.mp3players.R;
import com.raltenex.mp3players.TestHost;
import com.raltenex.mp3players.data.model.Song;
import core.music.player.util.EqualizerSettings;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.SubscriberExceptionEvent;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The playback service. */
@RunWith(RobolectricTestRunner.class)
public class PlaybackServiceTest {
    Application app;
    MusicPlayerService service;
    ArrayList<Song> songs;
    SharedPreferences prefs;

    @Before
    public void setUp() {
        TestHost.reset();
        app = RuntimeEnvironment.getApplication();
        TestHost.grantAll();
        TestHost.library();
        songs = TestHost.songs();
        service = TestHost.service();
        // loop_music and shuffle_music, which the tests change, are read from these preferences.
        prefs = EqualizerSettings.getInstance(app).preferences;
    }

    @After
    public void tearDown() {
        service.onDestroy();
        // Ends Glide's loads, so no art callback of this service posts its notification into the next test.
        Glide.tearDown();
    }

    /** What the songs tab does on a tap (FragmentSong.onSongClick). */
    void play(int index) {
        // The order mirrors the songs tab: set the list and index, then release the old player so
        // SETDATAPLAYER builds a new one for the chosen song.
        service.setPlaylist(songs, index);
        service.setCurrentIndex(index);
        service.releaseMediaPlayer();
        send("SETDATAPLAYER");
    }

    void send(String action) {
        TestHost.send(service, action);
    }

    /** Lets the playing song run to its end. */
    void finishSong() {
        // Idles the remaining time plus 100 ms so the clock passes the end; for example, a 5000 ms
        // song at position 1200 idles 3900 ms, then deliver handles whatever the completion sent.
        TestHost.idle(service.mediaPlayer.getDuration() - service.mediaPlayer.getCurrentPosition() + 100);
        TestHost.deliver(service);
    }

    /** The title of the song the service is playing, or null when nothing plays. */
    String playing() {
        MediaPlayer player = service.mediaPlayer;
        // A paused player also yields null, so null stands for paused, stopped or released alike.
        return player != null && player.isPlaying() ? service.getCurrentSong().getTitle() : null;
    }

    @Test
    public void tapPlaysChosenSongThenNextPreviousPauseAndStop() {
        play(1);
        assertEquals("Bravo", playing());
        send("NEXT");
        assertEquals("Charlie", playing());
        // PRIVE is the previous-song action.
        send("PRIVE");
        assertEquals("Bravo", playing());
        send("PLAYPAUSE");
        assertNull(playing());
        send("PLAYPAUSE");
        assertEquals("Bravo", playing());
        send("STOP");
        assertFalse(MusicPlayerService.serviceRunning);
        assertNull(service.mediaPlayer);
    }

    @Test
    public void firstAndLastSongStayAndSaySo() {
        play(0);
        // At index 0 previous stays on Alpha with the first_song toast; at index 2 next stays on
        // Charlie with the last_song toast.
        send("PRIVE");
        assertEquals("Alpha", playing());
        assertEquals(app.getString(R.string.first_song), ShadowToast.getTextOfLatestToast());
        play(2);
        send("NEXT");
        assertEquals("Charlie", playing());
        assertEquals(2, service.getCurrentIndex());
        assertEquals(app.getString(R.string.last_song), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void completionFollowsLoopMode() {
        // With no loop_music set, Bravo runs on to Charlie, and Charlie's end releases the player
        // and stops the service.
        play(1);
        finishSong();
        assertEquals("loop off: the next song", "Charlie", playing());
        finishSong();
        assertNull("loop off: the list ends", service.mediaPlayer);
        assertFalse(MusicPlayerService.serviceRunning);

        // loop_music 1 repeats the finished song; the 999 set below makes Charlie's end wrap back
        // to Alpha.
        prefs.edit().putInt("loop_music", 1).apply();
        play(1);
        finishSong();
        assertEquals("loop one: the same song again", "Bravo", playing());

        prefs.edit().putInt("loop_music", 999).apply();
        play(2);
        finishSong();
        assertEquals("loop all: back to the first", "Alpha", playing());
    }

    @Test
    public void shuffleAlwaysPlaysASongOfTheList() {
        prefs.edit().putBoolean("shuffle_music", true).apply();
        play(0);
        // Alternates NEXT and PRIVE twelve times; assertNotSame shows each move creates a new
        // MediaPlayer, and each completion still leads to a song that plays.
        for (int i = 0; i < 12; i++) {
            MediaPlayer before = service.mediaPlayer;
            send(i % 2 == 0 ? "NEXT" : "PRIVE");
            assertNotSame("a new song is started", before, service.mediaPlayer);
            finishSong();
            assertTrue("a song plays after completion", playing() != null);
        }
    }

    @Test
    public void missingFilesAreSkippedUpToTheEnd() {
        // With Bravo's file gone, play(1) skips on to Charlie; once Charlie's is gone too, nothing
        // follows index 1, so the player is released, the service stops and last_song is shown.
        new File(songs.get(1).getPath()).delete();
        play(1);
        assertEquals("Charlie", playing());
        new File(songs.get(2).getPath()).delete();
        play(1);
        assertNull(service.mediaPlayer);
        assertFalse(MusicPlayerService.serviceRunning);
        assertEquals(app.getString(R.string.last_song), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void seekMovesThePositionAndResumes() {
        play(0);
        // Pauses first; seekTo on the paused song both moves it to at least 3000 ms and resumes it
        // within 50 ms.
        send("PLAYPAUSE");
        service.seekTo(3000);
        TestHost.idle(50);
        assertEquals("Alpha", playing());
        assertTrue(service.mediaPlayer.getCurrentPosition() >= 3000);
    }

    /** Failures of the service's event handlers, which the bus would only log. */
    final List<SubscriberExceptionEvent> failures = new ArrayList<>();

    @Subscribe
    public void onFailure(SubscriberExceptionEvent event) {
        failures.add(event);
    }

    @Test
    public void deletedSongsLeaveTheQueueWithItsIndexOnASong() {
        // Posting a SongHolder for Alpha before any queue exists must not make a service handler
        // throw, which failures would record.
        EventBus.getDefault().register(this);
        EventBus.getDefault().post(new SongHolder(songs.get(0)));
        assertTrue("nothing queued yet", failures.isEmpty());
        play(1);
        // Removing the playing Bravo leaves the index on the song after it, Charlie.
        EventBus.getDefault().post(new SongHolder(songs.get(1)));
        assertEquals("the next song takes the place of the one playing", "Charlie", service.getCurrentSong().getTitle());
        send("PLAYPAUSE");
        assertNull(playing());
    }

    @Test
    public void playNextQueuesTheSongAfterTheCurrentOne() {
        play(0);
        // addNextSong puts Charlie right after Alpha, so Bravo moves back one place and comes
        // after it.
        service.addNextSong(songs.get(2));
        send("NEXT");
        assertEquals("Charlie", playing());
        send("NEXT");
        assertEquals("Bravo", playing());
    }
}
