/*
 * Builds the bottom sheet of actions for one song and routes each tap. showOptions first closes
 * any sheet still open, then inflates a new full-width one anchored to the bottom of the screen.
 * It shows or hides play next, delete and remove-from-playlist according to its arguments. Each
 * action dismisses the sheet and then calls the SongActionListener, opens the add-to-playlist
 * dialog through PlaylistDialogs, shares the file, or asks for confirmation before deleteSong. The
 * dialog field holds only one sheet at a time.
 */
package app.playlist.dialog;

import android.app.ActionBar;
import android.app.Dialog;
import android.content.Context;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.state.flags.SongHolder;

import core.music.player.database.FavoriteDatabase;
import core.music.player.database.FavoriteInserter;

import org.greenrobot.eventbus.EventBus;

import com.raltenex.mp3players.R;
import com.raltenex.mp3players.data.model.Favorite;
import com.raltenex.mp3players.data.model.Song;
import com.raltenex.mp3players.utils.FileProvider;

import java.io.File;

/**
 * Shows the options of one song and hands each choice to the SongActionListener: play next,
 * add to playlist, set as ringtone, share, delete the file and remove from a playlist.
 */
public class PlaybackHelper {

    public Context context;
    public SongActionListener listener;
    // Handed on to the add-to-playlist dialog.
    public boolean flag;
    public PlaylistDialogs playlistDialogs;
    public Dialog dialog;

    public PlaybackHelper(Context context, SongActionListener listener, boolean flag) {
        this.context = context;
        this.listener = listener;
        this.flag = flag;
        playlistDialogs = new PlaylistDialogs(context, new PlaylistListenerAdapter(this));
    }

    /**
     * isPlaying marks the song the service is playing, whose file is not offered for deletion.
     * playlist, when not null, offers removal from it; canPlayNext offers play next.
     */
    public void showOptions(final Song song, boolean isPlaying, final Favorite playlist, boolean canPlayNext) {
        // Closing the old sheet first stops a second tap from stacking two sheets, and leaves the
        // dialog field pointing only at the new one.
        dismiss();
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_song_options);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.BOTTOM | Gravity.CENTER;
        wlp.flags &= ~WindowManager.LayoutParams.FLAG_BLUR_BEHIND;
        window.setAttributes(wlp);
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        // A transparent window background lets the layout's own shape show instead of the default
        // dialog frame.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // The width is set after setContentView so that the sheet spans the screen width while its
        // height wraps the content.
        dialog.getWindow().setLayout(ActionBar.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        TextView name = dialog.findViewById(R.id.tv_name);
        TextView playNext = dialog.findViewById(R.id.btn_play_next);
        TextView addToPlaylist = dialog.findViewById(R.id.btn_add_to_playlist);
        TextView ringtone = dialog.findViewById(R.id.btn_ringtone);
        TextView share = dialog.findViewById(R.id.btn_share);
        TextView delete = dialog.findViewById(R.id.btn_delete);
        TextView remove = dialog.findViewById(R.id.btn_remove_from_playlist);

        name.setText(song.getTitle());
        playNext.setVisibility(canPlayNext ? View.VISIBLE : View.GONE);
        delete.setVisibility(isPlaying ? View.GONE : View.VISIBLE);
        remove.setVisibility(playlist != null ? View.VISIBLE : View.GONE);

        playNext.setOnClickListener(v -> {
            listener.onSongPlay(song);
            dismiss();
        });
        addToPlaylist.setOnClickListener(v -> {
            dismiss();
            playlistDialogs.showAddToPlaylistDialog(song, flag);
        });
        ringtone.setOnClickListener(v -> {
            dismiss();
            listener.onSetRingtone(song);
        });
        share.setOnClickListener(v -> {
            dismiss();
            FileProvider.shareAudio(context, song.getPath());
        });
        delete.setOnClickListener(v -> {
            // The sheet closes before the confirmation appears; cancelling the confirmation leaves
            // the file untouched.
            dismiss();
            new AlertDialog.Builder(context)
                    .setTitle(R.string.delete_song)
                    .setPositiveButton(R.string.ok, (d, which) -> deleteSong(song))
                    .setNegativeButton(R.string.cancel, DismissClickListener.instance)
                    .show();
        });
        remove.setOnClickListener(v -> {
            // Each playlist keeps its songs in its own table, named by playlist.tableName, so
            // removal opens that table rather than a shared one.
            FavoriteInserter songStore = new FavoriteInserter(new FavoriteDatabase(context, playlist.tableName));
            songStore.deleteSong(song);
            // The listener is told only after the table row is gone.
            listener.onSongRemove(song);
            dismiss();
        });
        dialog.show();
    }

    /**
     * Deletes the file and its media store row, then tells every list through the bus and the
     * listener.
     */
    public void deleteSong(Song song) {
        // The file is deleted first, then the media store row matched on the same path; the path
        // is passed as a bound argument, so quotes in it need no escaping.
        new File(song.getPath()).delete();
        context.getContentResolver().delete(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                MediaStore.MediaColumns.DATA + "=?", new String[]{song.getPath()});
        // The bus post reaches every registered SongHolder subscriber, while the listener is only
        // this sheet's caller.
        EventBus.getDefault().post(new SongHolder(song));
        listener.onSongDeleted(song);
    }

    public void dismiss() {
        // Checking both conditions lets this be called when no sheet was ever made or when it is
        // already closed.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
