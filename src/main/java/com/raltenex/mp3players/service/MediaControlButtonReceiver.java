/*
 * Maps hardware media keys to the text actions the player already handles, posting them as
 * TextHolder events on the default EventBus.
 */
package com.raltenex.mp3players.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;

import org.greenrobot.eventbus.EventBus;

import app.state.flags.TextHolder;

/**
 * Receives MEDIA_BUTTON and hands each media key, on key down, to the service's onControlAction
 * as the same action the notification sends.
 */
public class MediaControlButtonReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        KeyEvent event = intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
        // Only key down is acted on, since the matching key up would otherwise fire each action
        // twice; intents without a key event are dropped.
        if (event == null || event.getAction() != KeyEvent.ACTION_DOWN) {
            return;
        }
        switch (event.getKeyCode()) {
            // Play, pause, play-pause and the headset button all map to the one toggle action, so
            // a separate play or pause key also toggles.
            case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
            case KeyEvent.KEYCODE_MEDIA_PLAY:
            case KeyEvent.KEYCODE_MEDIA_PAUSE:
            case KeyEvent.KEYCODE_HEADSETHOOK:
                EventBus.getDefault().post(new TextHolder("com.sampleapps.mp3equalizer.ACTION.PLAYPAUSE"));
                break;
            case KeyEvent.KEYCODE_MEDIA_NEXT:
                EventBus.getDefault().post(new TextHolder("com.sampleapps.mp3equalizer.ACTION.NEXT"));
                break;
            case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
                EventBus.getDefault().post(new TextHolder("com.sampleapps.mp3equalizer.ACTION.PRIVE"));
                break;
            default:
                break;
        }
    }
}
