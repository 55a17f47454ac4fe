/*
 * Builds three bottom-anchored dialogs for playlists: one to create or rename a playlist, one to
 * add a song to an existing playlist, and one with rename and delete options. Each confirmed
 * action writes to the favorites database through favoriteStore or to a playlist's own song table
 * through a new FavoriteInserter, then reports to the PlaylistListener. The dialogs chain
 * together: the options dialog's rename opens the name dialog in rename mode, and the add dialog's
 * create button opens it in create mode with position -1. After that create succeeds,
 * onSongSelected is fired with selectedSong, so the add dialog can reopen with a fresh list.
 */
package app.playlist.dialog;

import android.app.ActionBar;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.adapter.PlaylistAddAdapter;
import core.music.player.database.FavoriteDatabase;
import app.music.core.database.FavoriteHelper;
import core.music.player.database.FavoriteInserter;
import app.music.core.database.FavoriteStore;
import app.state.flags.PlaylistCreatedEvent;
import app.music.player.listener.PlaylistAddListener;
import core.music.player.util.EqualizerSettings;

import common.utils.ImageUtils;

import org.greenrobot.eventbus.EventBus;

import com.raltenex.mp3players.R;
import com.raltenex.mp3players.data.model.Favorite;
import com.raltenex.mp3players.data.model.Song;

import java.util.ArrayList;

/**
 * Shows the dialogs for creating, renaming and deleting playlists
 * and for adding a song to a playlist.
 */
public class PlaylistDialogs {

    /**
     * Replaced on each add or delete, wrapping playlistTable for the playlist being changed.
     */
    public FavoriteInserter songStore;
    public FavoriteDatabase playlistTable;
    /**
     * Set when the add dialog opens; read when a playlist is tapped and when a playlist created
     * from that dialog is reported back.
     */
    public Song selectedSong;
    public PlaylistListener listener;  // to handle user actions (create playlist, etc.)
    public Context context;
    public FavoriteHelper favoriteHelper;
    public FavoriteStore favoriteStore;


    /* =======================
     * Public interface
     * =======================  */

    public PlaylistDialogs(Context context, PlaylistListener pl) {
        listener = pl;
        this.context = context;
        // favoriteStore's helper is used later to get a writable database for rename and delete.
        favoriteHelper = new FavoriteHelper(this.context);
        favoriteStore = new FavoriteStore(this.context,favoriteHelper);

    }

    /**
     * A null favorite means create mode, and a non-null one means rename mode. Position -1 marks a
     * create that started from the add-to-playlist dialog. Otherwise position is passed back to
     * the listener.
     */
    public void showFavoriteDialog(final int position, final Favorite favorite) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_favorite);
        Window window = dialog.getWindow();
        // The dialog sits at the bottom with no blur behind, full width and as tall as its
        // content.
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.BOTTOM | Gravity.CENTER;
        wlp.flags &= ~WindowManager.LayoutParams.FLAG_BLUR_BEHIND;
        window.setAttributes(wlp);
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.getWindow().setLayout(ActionBar.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        final EditText nameEdit = dialog.findViewById(R.id.edt_name);
        // Together with the visible soft-input mode set before show, this opens the keyboard on
        // the name field.
        nameEdit.requestFocus();
        final TextView createView = dialog.findViewById(R.id.tv_create);
        TextView cancelView = dialog.findViewById(R.id.tv_cancel);
        TextView titleView = dialog.findViewById(R.id.title_playlist);

        // Rename mode fills in the current name and relabels the title and button as an update.
        if (favorite != null) {
            nameEdit.setText(favorite.name);
            createView.setText(context.getString(R.string.update));
            titleView.setText(context.getString(R.string.update_playlist));
        }

        createView.setOnClickListener(new View.OnClickListener() { //create or rename favorite
            @Override
            public void onClick(View v) {
                // Only the emptiness test trims, so a name of "  " gets a warning, but " Rock" is
                // saved with its leading space.
                if (!nameEdit.getText().toString().trim().isEmpty()) {
                    if (favorite != null) {
                        String newName = nameEdit.getText().toString();
                        String oldName = favorite.name;
                        //kiem tra xem ten moi co trung playlist nao k
                        if (favoriteStore.getNames().contains(newName) || favoriteStore.getOtherNames().contains(newName)) {
                            ImageUtils.showError(context, R.string.please_chose_other_name);
                        } else {
                            // nguoc lai tien hanh colt moi cua ten playlist
                            favoriteStore.database = favoriteStore.helper.getWritableDatabase();
                            ContentValues values = new ContentValues();
                            values.put("FAVORITE_NAME", newName);
                            // SQLiteDatabase.update returns the number of rows changed, so
                            // anything other than 1 (no row or several rows named oldName) is
                            // reported as a failure, and the dialog stays open.
                            if (favoriteStore.database.update("FAVORITE_TABLE", values, "FAVORITE_NAME = ?", new String[]{oldName}) != 1) {
                                ImageUtils.showError(context, R.string.cant_not_update);
                                return;
                            }
                            // The in-memory object is renamed only after the database row changes,
                            // so the listener gets the saved name.
                            favorite.setName(newName);
                            listener.onFavoriteChanged(position, favorite);
                            // The keyboard is hidden before dismissing, while the field still has
                            // a window token.
                            hideKeyboard(nameEdit);
                            dialog.dismiss();
                        }
                    } else {
                        String favoriteName = nameEdit.getText().toString();
                        // Built from the equalizer settings' nextIndex: if it returns 7, this is
                        // "MP3_7". It is used only in the Favorite passed to onFavoriteCreated,
                        // which gets id 0 and the typed name.
                        String realFavoriteName = "MP3_"+ EqualizerSettings.load(context).nextIndex();
                        //kiem tra xem playlist co trung k
                        if (favoriteStore.getNames().contains(favoriteName) || favoriteStore.getOtherNames().contains(favoriteName)) {
                            ImageUtils.showError(context, R.string.please_chose_other_name);
                        } else {
                            // The code takes a return of -1 to mean the playlist could not be
                            // added and shows the playlist-exists warning.
                            long idFavorite = favoriteStore.insert(favoriteName);//them playlist vao bang favorite

                            if (idFavorite != -1) {
                                // With -1, the create came from the add dialog, so instead of
                                // onFavoriteCreated the kept song goes back to the listener, which
                                // can reopen the add dialog with the new playlist listed.
                                if (position == -1)
                                    listener.onSongSelected(selectedSong);
                                else
                                    listener.onFavoriteCreated(new Favorite(0, realFavoriteName, favoriteName)); // notify playlist created callback
                                // Posted after both kinds of successful create, so subscribers can
                                // refresh their playlist lists.
                                EventBus.getDefault().post(new PlaylistCreatedEvent("CREATE"));
                                hideKeyboard(nameEdit);
                                dialog.dismiss();
                            } else {
                                ImageUtils.showWarning(context, R.string.playlist_exist);
                            }
                        }
                    }
                } else ImageUtils.showWarning(context, R.string.please_enter_playlist);
            }
        });

        // Cancel writes nothing; it only hides the keyboard and closes the dialog.
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard(nameEdit);
                dialog.dismiss();
            }
        });

        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        dialog.show();
    }
    public void hideKeyboard(EditText editText) {//an ban phim
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flags of 0 hide the keyboard with no extra conditions, using the window that holds the
        // given field.
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    public void showAddToPlaylistDialog(final Song song, final boolean flag) {

        // Kept in the field because the tap handler and a later create through showFavoriteDialog
        // both read it.
        selectedSong = song;
        // Loaded once when the dialog opens; adapter positions index into this list, so a playlist
        // created later appears only when the dialog is rebuilt.
        final ArrayList<Favorite> favoriteList = favoriteStore.getFavorites();
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_add_playlist_song);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.BOTTOM | Gravity.CENTER;
        wlp.flags &= ~WindowManager.LayoutParams.FLAG_BLUR_BEHIND;
        window.setAttributes(wlp);
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.getWindow().setLayout(ActionBar.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        RecyclerView rv = dialog.findViewById(R.id.rv_playlist);
        Button createPlaylist = dialog.findViewById(R.id.create_playlist);
        // Opens the name dialog in create mode and closes this one; the song stays in
        // selectedSong.
        createPlaylist.setOnClickListener(v -> {
            showFavoriteDialog(-1, null);
            dialog.dismiss();
        });
        PlaylistAddAdapter mAdapter = new PlaylistAddAdapter(context, favoriteList, new PlaylistAddListener() {
            @Override
            public void onItemClick(int position) {
                // Adds the kept song to the tapped playlist's own table; -1 means it is already
                // there.
                playlistTable = new FavoriteDatabase(context, favoriteList.get(position).tableName);
                // Each tap builds a new table wrapper for the tapped playlist, so no state carries
                // over between playlists.
                songStore = new FavoriteInserter(playlistTable);
                if (songStore.insertSong(selectedSong) == -1) {
                    ImageUtils.showWarning(context, R.string.song_exist);
                } else {
                    ImageUtils.showSuccess(context, R.string.add_to_playlist_done);
                }
                // The dialog closes after a tap whether the song was added or was already there.
                dialog.dismiss();
            }
        });
        rv.setLayoutManager(new LinearLayoutManager(context));
        // The list size does not change while the dialog is open, so fixed size is declared.
        rv.setHasFixedSize(true);
        rv.setAdapter(mAdapter);

        dialog.show();
    }
    /**
     * favorite must not be null, because its name is shown right away. position is passed
     * unchanged to onPlaylistRemoved or to the rename dialog.
     */
    public void showPlaylistOptionsDialog(final int position, final Favorite favorite) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_more_favorite);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.BOTTOM | Gravity.CENTER;
        wlp.flags &= ~WindowManager.LayoutParams.FLAG_BLUR_BEHIND;
        window.setAttributes(wlp);
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.getWindow().setLayout(ActionBar.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        TextView name_playlist = dialog.findViewById(R.id.tv_name);
        TextView rename = dialog.findViewById(R.id.btn_rename);
        TextView delete = dialog.findViewById(R.id.btn_delete);

        name_playlist.setText(favorite.name);
        
        delete.setOnClickListener(v->{
            String oldName = favorite.name;
            favoriteStore.database = favoriteStore.helper.getWritableDatabase();
            // The playlist row is deleted by name, and its songs are cleared only if exactly one
            // row was removed. Otherwise an error is shown and the song table is left as it is.
            if (favoriteStore.database.delete("FAVORITE_TABLE", "FAVORITE_NAME = ?", new String[]{oldName}) == 1) {
                playlistTable = new FavoriteDatabase(context, favorite.tableName);
                songStore = new FavoriteInserter(playlistTable);
                String tableName = favorite.tableName;
                songStore.database = songStore.helper.getWritableDatabase();
                // This removes every song row but keeps the playlist's table itself.
                songStore.database.execSQL("delete from " + tableName);
                songStore.database.close();
                ImageUtils.showSuccess(context, R.string.delete_playlist);
                // The listener hears of the removal only after both the row and the songs are
                // gone.
                listener.onPlaylistRemoved(position);
            } else ImageUtils.showError(context, R.string.cant_delete_playlist);
            // Closed on both success and failure.
            dialog.dismiss();
        });
        rename.setOnClickListener(v->{
            // Passes the same position and favorite so the name dialog runs in rename mode and
            // reports back at that position.
            showFavoriteDialog(position, favorite);
            dialog.dismiss();
        });
        dialog.show();
    }
}
