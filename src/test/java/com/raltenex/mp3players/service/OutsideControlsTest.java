/*
 * Checks that the playback service answers controls from outside the app: its foreground
 * notification's actions, media-button broadcasts to MediaControlButtonReceiver, headset plug
 * changes, the phone's call state, audio focus changes and the media scanner's finished broadcast.
 * Each test drives a PlaybackServiceTest instance, calling its setUp and tearDown itself, so the
 * same three-song library and bound service are used. Every outside event is followed by
 * TestHost.deliver or a short idle before player.playing() is read, so the service has handled the
 * event first. Notification checks read the notification posted under id 191195 through
 * Robolectric's NotificationManager shadow.
 */
package com.raltenex.mp3players.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import app.state.flags.ReloadEvent;
import com.raltenex.mp3players.R;
import com.raltenex.mp3players.TestHost;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The playback service's notification and the controls from outside the app. */
@RunWith(RobolectricTestRunner.class)
public class OutsideControlsTest {
    /** The songs Alpha, Bravo, Charlie, the bound service and its helpers. */
    final PlaybackServiceTest player = new PlaybackServiceTest();
    /**
     * Counts ReloadEvents seen by onReload; it only moves once a test has registered this object
     * on the default EventBus.
     */
    int reloads;

    @Before
    public void setUp() {
        // player.setUp must run before play(0), which needs the service and song list it builds.
        player.setUp();
        // Every test therefore starts with Alpha playing, which also puts the notification up.
        player.play(0);
    }

    @After
    public void tearDown() {
        player.tearDown();
    }

    @Subscribe
    public void onReload(ReloadEvent reload) {
        reloads++;
    }

    Notification notification() {
        NotificationManager manager = (NotificationManager) player.app.getSystemService(Context.NOTIFICATION_SERVICE);
        // 191195 is the id the service goes foreground with, as the first test asserts.
        return shadowOf(manager).getNotification(191195);
    }

    /** Taps action i of the notification (previous, play/pause, next, close). */
    void tap(int i) throws Exception {
        // send() fires the action's PendingIntent as a tap on it would, and deliver lets the
        // service handle the resulting intent before the caller asserts.
        notification().actions[i].actionIntent.send();
        TestHost.deliver(player.service);
    }

    /** A media key as Android sends it to the manifest receiver: down, then up. */
    void press(int keyCode) {
        // Down and up go out as two separate broadcasts to the receiver, so it sees a whole key
        // press.
        for (int action : new int[] {KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) {
            player.app.sendBroadcast(new Intent(Intent.ACTION_MEDIA_BUTTON)
                    .setClass(player.app, MediaControlButtonReceiver.class)
                    .putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(action, keyCode)));
        }
        TestHost.deliver(player.service);
    }

    /**
     * The state extra is 1 for plugged in and 0 for unplugged, as the messages in
     * unplugCallAndFocusLossPause show.
     */
    void headset(int state) {
        player.app.sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", state));
        TestHost.deliver(player.service);
    }

    @Test
    public void foregroundNotificationActionsControlPlayback() throws Exception {
        assertEquals(191195, shadowOf(player.service).getLastForegroundNotificationId());
        assertEquals("Alpha", notification().extras.getString(Notification.EXTRA_TITLE));
        assertEquals(4, notification().actions.length);
        // Action 1 shows the pause icon while a song plays and the play icon once paused.
        assertEquals(R.drawable.noti_pause, notification().actions[1].getIcon().getResId());
        tap(2);
        assertEquals("Bravo", player.playing());
        assertEquals("Bravo", notification().extras.getString(Notification.EXTRA_TITLE));
        tap(1);
        assertNull(player.playing());
        assertEquals(R.drawable.noti_play, notification().actions[1].getIcon().getResId());
        // Resumes Bravo, then previous moves back to Alpha.
        tap(1);
        tap(0);
        assertEquals("Alpha", player.playing());
        // Close releases the media player, leaves the foreground and removes the notification.
        tap(3);
        assertNull(player.service.mediaPlayer);
        assertTrue("close leaves the foreground", shadowOf(player.service).isForegroundStopped());
        assertTrue("and removes the notification", shadowOf(player.service).getNotificationShouldRemoved());
    }

    @Test
    public void mediaButtonsControlPlayback() {
        press(KeyEvent.KEYCODE_MEDIA_NEXT);
        assertEquals("Bravo", player.playing());
        press(KeyEvent.KEYCODE_MEDIA_PREVIOUS);
        assertEquals("Alpha", player.playing());
        // The headset hook key toggles like play/pause: it pauses Alpha, and PLAY_PAUSE resumes
        // it.
        press(KeyEvent.KEYCODE_HEADSETHOOK);
        assertNull(player.playing());
        press(KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE);
        assertEquals("Alpha", player.playing());
    }

    @Test
    public void unplugCallAndFocusLossPause() {
        // Plugs in first, so the 0 that follows is an unplug from a plugged state.
        headset(1);
        headset(0);
        assertNull("unplugged", player.playing());
        headset(1);
        assertEquals("plugged in again", "Alpha", player.playing());

        TelephonyManager phone = (TelephonyManager) player.app.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING);
        // No intent is sent for the call, so the test only lets 50 ms pass before checking that
        // the ringing paused playback.
        TestHost.idle(50);
        assertNull("a call rings", player.playing());

        // Resumes playback so the focus checks start from a playing song; the listener is the one
        // from the service's latest focus request.
        player.send("PLAYPAUSE");
        AudioManager audio = (AudioManager) player.app.getSystemService(Context.AUDIO_SERVICE);
        AudioManager.OnAudioFocusChangeListener focus = shadowOf(audio).getLastAudioFocusRequest().listener;
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
        assertEquals("a short loss is ignored", "Alpha", player.playing());
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS);
        assertNull("focus lost", player.playing());
    }

    @Test
    public void mediaScannerFinishedStopsAndReloadsTheTabs() {
        // Registered so onReload counts the ReloadEvent that the scan's end should post, exactly
        // once.
        EventBus.getDefault().register(this);
        player.app.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_FINISHED, Uri.fromFile(Environment.getExternalStorageDirectory())));
        TestHost.deliver(player.service);
        assertFalse(MusicPlayerService.serviceRunning);
        assertNull(player.service.mediaPlayer);
        assertEquals(1, reloads);
    }
}
