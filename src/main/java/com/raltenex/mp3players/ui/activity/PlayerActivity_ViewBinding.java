/*
 * Connects PlayerActivity's view fields to views in the given root by id and attaches click
 * listeners that call the activity's handlers. Each lookup is required, so a layout that lacks one
 * of these ids fails at bind time, not on first use. Every click goes through a debouncing
 * listener before reaching onClickControl, onAddToFavorite or onShowVolume.
 */
package com.raltenex.mp3players.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raltenex.mp3players.R;
import com.raltenex.mp3players.widget.SwipeViewPager;
import com.raltenex.mp3players.widget.TypeWriter;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;

/**
 * The constructor does all the wiring; the target's fields are written directly, so they must be
 * assignable from this package.
 */
public class PlayerActivity_ViewBinding implements Unbinder {
  public PlayerActivity_ViewBinding( PlayerActivity target,  View source) {

    // Plain view fields are looked up and cast to the declared type in one step; the description
    // string is used in the error for a missing or mismatched view.
    target.pagerControl = Utils.findRequiredViewAsType(source, R.id.pager_control, "field 'pagerControl'", SwipeViewPager.class);
    target.drawer = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawer'", DrawerLayout.class);
    target.navigationView = Utils.findRequiredViewAsType(source, R.id.nav_view, "field 'navigationView'", NavigationView.class);
    target.navigation = Utils.findRequiredViewAsType(source, R.id.navigation, "field 'navigation'", BottomNavigationView.class);
    // Views that also get a handler are found first, then cast and stored, so the same view object
    // receives the listener.
    View view1 = Utils.findRequiredView(source, R.id.btnPriveBig, "field 'btn_priveBig' and method 'onClickControl'");
    target.btn_priveBig = Utils.castView(view1, R.id.btnPriveBig, "field 'btn_priveBig'", ImageView.class);
    // The debouncing listener drops a rapid repeat click and passes the clicked view on, so
    // onClickControl can switch on its id.
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick( View p0) {
        target.onClickControl(p0);
      }
    });
    View view2 = Utils.findRequiredView(source, R.id.btnNextBig, "field 'btn_NextBig' and method 'onClickControl'");
    target.btn_NextBig = Utils.castView(view2, R.id.btnNextBig, "field 'btn_NextBig'", ImageView.class);
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick( View p0) {
        target.onClickControl(p0);
      }
    });
    View view3 = Utils.findRequiredView(source, R.id.btnPlayPauseBig, "field 'btn_playPause' and method 'onClickControl'");
    target.btn_playPause = Utils.castView(view3, R.id.btnPlayPauseBig, "field 'btn_playPause'", ImageView.class);
    view3.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick( View p0) {
        target.onClickControl(p0);
      }
    });
    View view4 = Utils.findRequiredView(source, R.id.btn_shuffle, "field 'btn_shuffle' and method 'onClickControl'");
    target.btn_shuffle = Utils.castView(view4, R.id.btn_shuffle, "field 'btn_shuffle'", ImageView.class);
    view4.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick( View p0) {
        target.onClickControl(p0);
      }
    });
    View view5 = Utils.findRequiredView(source, R.id.btn_loop, "field 'btn_loop' and method 'onClickControl'");
    target.btn_loop = Utils.castView(view5, R.id.btn_loop, "field 'btn_loop'", ImageView.class);
    view5.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick( View p0) {
        target.onClickControl(p0);
      }
    });
    target.tv_timePlaying = Utils.findRequiredViewAsType(source, R.id.tv_time_playing, "field 'tv_timePlaying'", TextView.class);
    target.tv_duration = Utils.findRequiredViewAsType(source, R.id.tv_duration, "field 'tv_duration'", TextView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TypeWriter.class);
    target.tv_artist = Utils.findRequiredViewAsType(source, R.id.tv_artist, "field 'tv_artist'", TextView.class);
    View view6 = Utils.findRequiredView(source, R.id.btn_now_Playing, "field 'btn_now_Playing' and method 'onClickControl'");
    target.btn_now_Playing = Utils.castView(view6, R.id.btn_now_Playing, "field 'btn_now_Playing'", ImageView.class);
    view6.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick( View p0) {
        target.onClickControl(p0);
      }
    });
    View view7 = Utils.findRequiredView(source, R.id.btn_more, "field 'btn_more' and method 'onClickControl'");
    target.btn_more = Utils.castView(view7, R.id.btn_more, "field 'btn_more'", ImageView.class);
    view7.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick( View p0) {
        target.onClickControl(p0);
      }
    });
    target.rv_nowPlaying = Utils.findRequiredViewAsType(source, R.id.rv_nowPlaying, "field 'rv_nowPlaying'", RecyclerView.class);
    target.seekBarSmall = Utils.findRequiredViewAsType(source, R.id.seekBar_small, "field 'seekBarSmall'", SeekBar.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // The favorite button calls onAddToFavorite with no view argument instead of going through
    // onClickControl.
    View view8 = Utils.findRequiredView(source, R.id.btn_favorite, "field 'btnFavorite' and method 'onAddToFavorite'");
    target.btnFavorite = Utils.castView(view8, R.id.btn_favorite, "field 'btnFavorite'", ImageView.class);
    view8.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick( View p0) {
        target.onAddToFavorite();
      }
    });
    // The back and speaker buttons get listeners only; no field keeps them.
    View view9 = Utils.findRequiredView(source, R.id.btn_back, "method 'onClickControl'");
    view9.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick( View p0) {
        target.onClickControl(p0);
      }
    });
    View view10 = Utils.findRequiredView(source, R.id.btnSpeeker, "method 'onShowVolume'");
    view10.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick( View p0) {
        target.onShowVolume();
      }
    });
  }

  /**
   * Nothing is released here: the listeners and field references stay in place after unbind.
   */
  @Override
  public void unbind() {
  }
}
