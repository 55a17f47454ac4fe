package com.raltenex.mp3players.ui.activity;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import binding.internal.ViewFinder;

import butterknife.Unbinder;

import com.raltenex.mp3players.R;

/**
 * Both views are required, so activity_playlist_now_playing must contain both ids.
 */
public class NowPlayingActivity_ViewBinding implements Unbinder {


    public NowPlayingActivity_ViewBinding(NowPlayingActivity target, View source) {
        target.rv_nowPlaying = ViewFinder.findRequiredView(source, R.id.rv_nowPlaying, "field 'rv_nowPlaying'", RecyclerView.class);
        target.toolbar = ViewFinder.findRequiredView(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    }
}
