package app.ui.base;

import android.content.ContentValues;
import android.content.Context;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import app.state.flags.EmptyHolder;

import common.utils.ImageUtils;

import core.music.player.util.EqualizerSettings;

import com.raltenex.mp3players.R;
import com.raltenex.mp3players.base.BaseActivity;
import com.raltenex.mp3players.data.model.Song;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Keeps the attaching BaseActivity and registers with EventBus.getDefault() in onAttach; onDetach()
 * clears the activity and unregisters.
 */
public abstract class BaseFragment extends Fragment implements Reloadable {

    public BaseActivity activity;

    public static EqualizerSettings sharedHelper;
    public Song pendingSong = null;

    public BaseActivity getBaseActivity() {
        return activity;
    }

    public interface Callback{

    }
    @Override
    public void onDetach(){
        // After onDetach() runs, getBaseActivity returns null.
        this.activity = null;
        super.onDetach();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
    }

    @Override
    public void onAttach(Context context){
        super.onAttach(context);
        // activity stays null when the host is not a BaseActivity; registration with EventBus.getDefault()
        // happens either way.
        if (context instanceof BaseActivity){
            this.activity = (BaseActivity)context;
            this.activity.onFragmentAttached();
        }
        EventBus.getDefault().register(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

    }

    public void hideKeyboard(EditText editText){
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(false);
        // The field is static, so every fragment's onCreate() overwrites the single shared value.
        sharedHelper = EqualizerSettings.getInstance(getContext());
    }

    /**
     * Registers the file as a ringtone, notification and alarm sound, then makes it the default
     * ringtone.
     */
    public void setAsRingtone(Song song) {
        File file = new File(song.getPath());
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
        values.put(MediaStore.MediaColumns.TITLE, song.title);
        values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3");
        // size of the song
        values.put(MediaStore.MediaColumns.SIZE, file.length());
        values.put(MediaStore.Audio.AudioColumns.ARTIST, song.artist);
        values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
        values.put(MediaStore.Audio.Media.IS_NOTIFICATION, true);
        values.put(MediaStore.Audio.Media.IS_ALARM, true);
        values.put(MediaStore.Audio.AudioColumns.IS_MUSIC, false);
        Uri uri = MediaStore.Audio.Media.getContentUriForPath(file.getAbsolutePath());
        // Any existing row for the same file path is deleted first, so the insert below does not
        // leave a duplicate.
        getContext().getContentResolver().delete(uri, MediaStore.MediaColumns.DATA + "=?", new String[]{file.getAbsolutePath()});
        Uri newUri = getContext().getContentResolver().insert(uri, values);
        // Any Throwable from setting the default ringtone shows the error message instead of
        // crashing.
        try {
            RingtoneManager.setActualDefaultRingtoneUri(getContext(), RingtoneManager.TYPE_RINGTONE, newUri);
            ImageUtils.showSuccess(getContext(), getString(R.string.txt_set_ringtone_success));
        } catch (Throwable t) {
            ImageUtils.showError(getContext(), getString(R.string.txt_set_ringtone_error));
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        // A deferred song is retried on every onResume() call; it is cleared only once setAsRingtone has
        // been reached.
        if (pendingSong != null) {
           trySetRingtone(pendingSong);
        }
    }
    public void trySetRingtone(Song song) {
        // Below API 23 (M) no permission is needed and the ringtone is set at once; without
        // write-settings permission only a message is shown and pendingSong is kept.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            boolean settingsCanWrite = Settings.System.canWrite(getContext());
            if (!settingsCanWrite) {
                ImageUtils.showError(getContext(), getString(R.string.txt_need_permission));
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
     * This handler runs on the main thread and does nothing, so every subclass has at least one
     * handler.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = false)
    public void subCribeBus(EmptyHolder event){

    }
}
