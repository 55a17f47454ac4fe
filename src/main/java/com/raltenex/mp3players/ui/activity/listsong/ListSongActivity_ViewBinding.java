/*
 * Looks up the list screen's views by id in the given root view, assigns them to the activity's
 * fields, and wires the back image and the play-all button to onBackClick and onListenAll through
 * debouncing click listeners. Each lookup is required, so a missing id fails while binding instead
 * of leaving a null field. unbind does nothing, so the fields and listeners stay set.
 */
package com.raltenex.mp3players.ui.activity.listsong;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raltenex.mp3players.R;

public class ListSongActivity_ViewBinding implements Unbinder {
    public ListSongActivity_ViewBinding(ListSongActivity target, View source) {

        target.imgThumb = Utils.findRequiredViewAsType(source, R.id.img_thumb, "field 'imgThumb'", ImageView.class);
        View view;
        // The view is kept so the same instance gets both the typed field and the click listener;
        // the description string is used only in the failure message.
        view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onBackClick'");
        target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBackClick();
            }
        });
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.rvListSong = Utils.findRequiredViewAsType(source, R.id.rv_listSong, "field 'rvListSong'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.btn_play_all, "field 'btnPlayAll' and method 'onListenAll'");
        target.btnPlayAll = Utils.castView(view, R.id.btn_play_all, "field 'btnPlayAll'", TextView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onListenAll();
            }
        });
        target.tv_count_song = Utils.findRequiredViewAsType(source, R.id.tv_count_song, "field 'tv_count_song'", TextView.class);
    }

    @Override
    public void unbind() {
    }
}
