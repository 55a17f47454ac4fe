/*
 * Turns each broadcast it receives into a TextHolder carrying the intent's action string and posts
 * it on the default EventBus, which delivers it to whichever subscriber listens for TextHolder.
 */
package com.raltenex.mp3players.reiceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import org.greenrobot.eventbus.EventBus;

import app.state.flags.TextHolder;

/**
 * Receives the notification's action broadcasts (registered by MusicPlayerService) and hands each
 * action to the service's onControlAction as a TextHolder on the bus.
 */
public class BroadcastControl extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        EventBus.getDefault().post(new TextHolder(intent.getAction()));
    }
}
