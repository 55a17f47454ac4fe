/*
 * Splash screen that updates a launch counter, optionally tells MusicPlayerService to stop, and
 * after a delay opens PermissionActivity.
 */
package com.raltenex.mp3players.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;

import app.data.prefs.AppPrefs;

import com.raltenex.mp3players.service.MusicPlayerService;
import com.raltenex.mp3players.ui.activity.permission.PermissionActivity;

public class PlashActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        getWindow().setNavigationBarColor(Color.BLACK);
        super.onCreate(savedInstanceState);
        // The count is incremented but saved only when PREF_3_4_STAR is true: a stored 4 becomes 5
        // if the flag is set, and stays 4 otherwise.
        int timeCount = AppPrefs.getInstance(this).preferences.getInt(AppPrefs.PREF_TIME_COUNT_START_APP, 0);
        timeCount += 1;
        boolean is3_4 = AppPrefs.getInstance(this).preferences.getBoolean(AppPrefs.PREF_3_4_STAR, false);
        if (is3_4) {
            SharedPreferences.Editor editor = AppPrefs.getInstance(this).preferences.edit();
            editor.putInt(AppPrefs.PREF_TIME_COUNT_START_APP, timeCount);
            editor.apply();
        }
        Intent intent = getIntent();
        // Any non-null "reload" extra, whatever its value, sends the stop action to the service
        // before moving on.
        if (intent != null && intent.getStringExtra("reload") != null) {
            Intent stopIntent = new Intent(this, MusicPlayerService.class);
            stopIntent.setAction("com.sampleapps.mp3equalizer.ACTION.STOP");
            startService(stopIntent);
        }
        // The Handler is created on the main thread in onCreate, so PermissionActivity starts 1500
        // ms later on the UI thread.
        new Handler().postDelayed(() -> startActivity(new Intent(PlashActivity.this, PermissionActivity.class)), 1500);
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
