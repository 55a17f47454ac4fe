/*
 * Shared base for the app's activities, covering EventBus registration across the lifecycle, the
 * ringtone flow, mini player transport actions and small helpers. A song to be set as ringtone
 * goes through trySetRingtone. If writing system settings is not yet allowed, the song stays in
 * pendingSong and onResume retries it, so a caller that stores it there before sending the user to
 * the permission screen gets it applied on return. setAsRingtone replaces any media store row for
 * the file with a new one flagged as a ringtone, then makes that URI the default. The transport
 * methods start MusicPlayerService with an action string.
 */
package com.raltenex.mp3players.base;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import app.state.flags.EmptyHolder;

import common.utils.ImageUtils;

import com.raltenex.mp3players.R;
import com.raltenex.mp3players.data.model.Song;
import com.raltenex.mp3players.service.MusicPlayerService;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Base of every screen but the splash. It registers with EventBus.getDefault() in onCreate and
 * unregisters in onDestroy, so a subscriber can be called before the subclass has bound its
 * views. It also keeps a song waiting for the write-settings permission (pendingSong) and gives
 * the mini player's controls, which reach MusicPlayerService through its actions.
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * Non-null only while a ringtone request waits for permission; cleared once setAsRingtone has
     * run.
     */
    public Song pendingSong = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistered after super.onDestroy, so events posted during teardown can still arrive.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Called by BaseFragment each time a fragment attaches to this activity.
     */
    public void onFragmentAttached() {
    }

    /**
     * Runs before super.onCreate: the status bar gets the app's color.
     */
    public void prepareWindow() {
        Window window = getWindow();
        // Translucent status must be cleared and system bar backgrounds enabled, or
        // setStatusBarColor has no effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(this, R.color.my_statusbar_color));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // As in BaseFragment: a deferred song is retried on every resume, once the user may have
        // granted the write-settings permission.
        if (pendingSong != null) {
            trySetRingtone(pendingSong);
        }
    }

    public void trySetRingtone(Song song) {
        // Below API 23 (M) no permission is needed and the ringtone is set at once; without
        // write-settings permission only a message is shown and pendingSong is kept.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // canWrite only reports the permission and does not ask for it, so the user must grant
            // it in system settings.
            boolean settingsCanWrite = Settings.System.canWrite(this);
            if (!settingsCanWrite) {
                // pendingSong is left as it was, so the retry on resume depends on the caller
                // having set it.
                ImageUtils.showError(this, getString(R.string.txt_need_permission));
            } else {
                setAsRingtone(song);
                pendingSong = null;
            }
        } else {
            setAsRingtone(song);
            pendingSong = null;
        }
    }

    /**
     * Registers the file as a ringtone, notification and alarm sound, then makes it the default
     * ringtone.
     */
    public void setAsRingtone(Song song) {
        File file = new File(song.getPath());
        ContentValues values = new ContentValues();
        // The absolute path is the key: the same path is used for the delete, the insert and the
        // content URI.
        values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
        values.put(MediaStore.MediaColumns.TITLE, song.title);
        // The MIME type is always audio/mp3, whatever the file's actual format.
        values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3");
        values.put(MediaStore.MediaColumns.SIZE, file.length());
        values.put(MediaStore.Audio.AudioColumns.ARTIST, song.artist);
        values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
        values.put(MediaStore.Audio.Media.IS_NOTIFICATION, true);
        values.put(MediaStore.Audio.Media.IS_ALARM, true);
        // IS_MUSIC false keeps the new row out of music queries that filter on that column.
        values.put(MediaStore.Audio.AudioColumns.IS_MUSIC, false);
        // getContentUriForPath picks the internal or external audio table according to the path.
        Uri uri = MediaStore.Audio.Media.getContentUriForPath(file.getAbsolutePath());
        // The old row for this path is deleted first, so the insert does not leave two rows for
        // one file.
        getContentResolver().delete(uri, MediaStore.MediaColumns.DATA + "=?", new String[]{file.getAbsolutePath()});
        Uri newUri = getContentResolver().insert(uri, values);
        // Any Throwable from setting the default ringtone ends in the error message instead of
        // propagating; the delete and insert above sit outside the try.
        try {
            RingtoneManager.setActualDefaultRingtoneUri(this, RingtoneManager.TYPE_RINGTONE, newUri);
            ImageUtils.showSuccess(this, getString(R.string.txt_set_ringtone_success));
        } catch (Throwable t) {
            ImageUtils.showError(this, getString(R.string.txt_set_ringtone_error));
        }
    }

    /**
     * Next: sends the service's NEXT action.
     */
    public void sendNext(Activity activity) {
        sendAction(activity, "com.sampleapps.mp3equalizer.ACTION.NEXT");
    }

    /**
     * Play or pause: sends the service's PLAYPAUSE action.
     */
    public void sendPlayPause(Activity activity) {
        sendAction(activity, "com.sampleapps.mp3equalizer.ACTION.PLAYPAUSE");
    }

    /**
     * Previous: sends the service's PRIVE action.
     */
    public void sendPrevious(Activity activity) {
        sendAction(activity, "com.sampleapps.mp3equalizer.ACTION.PRIVE");
    }

    /**
     * Every action goes through startService with an explicit intent, so the service is started if
     * it is not already running.
     */
    private void sendAction(Activity activity, String action) {
        Intent intent = new Intent(activity, MusicPlayerService.class);
        intent.setAction(action);
        activity.startService(intent);
    }

    /**
     * Hides the soft keyboard of the view that has the focus, if any.
     */
    public void hideFocusedKeyboard() {
        View focus = getCurrentFocus();
        if (focus != null) {
            // hideSoftInputFromWindow needs the window token of the focused view; with no focused
            // view nothing happens.
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    /**
     * Opens a web page.
     */
    public void openUrl(String url) {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /**
     * Opens the store's search for the developer named.
     */
    public void openDeveloperPage(String developer) {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:" + developer)));
    }

    /**
     * Every activity has at least this one handler, so registering never fails; it does nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = false)
    public void subCribeBus(EmptyHolder event) {
    }
}
