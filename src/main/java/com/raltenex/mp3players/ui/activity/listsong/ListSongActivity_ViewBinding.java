package com.raltenex.mp3players.ui.activity.listsong;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import binding.internal.DebouncingClickListener;
import binding.internal.ViewFinder;

import butterknife.Unbinder;

import com.raltenex.mp3players.R;

/**
 * Fills ListSongActivity's view fields and click handlers when ButterKnife.bind runs in initData.
 * These fields are null before that call.
 */
public class ListSongActivity_ViewBinding implements Unbinder {
    public ListSongActivity_ViewBinding(ListSongActivity target, View source) {

        target.imgThumb = ViewFinder.findViewAsType(source, R.id.img_thumb, "field 'imgThumb'", ImageView.class);
        View view;
        // The view is looked up once and used both for the imgBack field and for its click
        // listener.
        view = ViewFinder.findView(source, R.id.img_back, "field 'imgBack' and method 'onBackClick'");
        target.imgBack = ViewFinder.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
        view.setOnClickListener(new DebouncingClickListener() {
            @Override
            public void doClick(View v) {
                target.onBackClick();
            }
        });
        target.tvName = ViewFinder.findViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.rvListSong = ViewFinder.findViewAsType(source, R.id.rv_listSong, "field 'rvListSong'", RecyclerView.class);
        view = ViewFinder.findView(source, R.id.btn_play_all, "field 'btnPlayAll' and method 'onListenAll'");
        target.btnPlayAll = ViewFinder.castView(view, R.id.btn_play_all, "field 'btnPlayAll'", TextView.class);
        // A click on play-all reaches onListenAll only through this listener's doClick.
        view.setOnClickListener(new DebouncingClickListener() {
            @Override
            public void doClick(View v) {
                target.onListenAll();
            }
        });
        target.tv_count_song = ViewFinder.findViewAsType(source, R.id.tv_count_song, "field 'tv_count_song'", TextView.class);
    }
}
