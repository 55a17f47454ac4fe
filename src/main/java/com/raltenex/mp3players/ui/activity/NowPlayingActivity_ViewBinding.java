/*
 * Binds NowPlayingActivity's list and toolbar fields from source by id, throwing if either view is
 * missing or of another type; it sets no listeners and unbind does nothing.
 */
package com.raltenex.mp3players.ui.activity;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltenex.mp3players.R;

public class NowPlayingActivity_ViewBinding implements Unbinder {


    public NowPlayingActivity_ViewBinding(NowPlayingActivity target, View source) {
        target.rv_nowPlaying = Utils.findRequiredViewAsType(source, R.id.rv_nowPlaying, "field 'rv_nowPlaying'", RecyclerView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    }

    @Override
    public void unbind() {
    }
}
