package com.raltenex.mp3players.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import b.b.b_2;
import b.b.c_2;

import butterknife.Unbinder;

import com.raltenex.mp3players.R;
import com.raltenex.mp3players.widget.SwipeViewPager;
import com.raltenex.mp3players.widget.TypeWriter;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;

/**
 * Assigns target's view fields from the inflated layout and wires click listeners. Each ID must
 * exist in the layout with the listed type. The quoted names show up in the error when one does
 * not.
 */
public class PlayerActivity_ViewBinding implements Unbinder {
  /**
   * Writes fields on target directly, so those fields cannot be private.
   */
  public PlayerActivity_ViewBinding( PlayerActivity target,  View source) {

    target.pagerControl = c_2.b(source, R.id.pager_control, "field 'pagerControl'", SwipeViewPager.class);
    target.drawer = c_2.b(source, R.id.drawer_layout, "field 'drawer'", DrawerLayout.class);
    target.navigationView = c_2.b(source, R.id.nav_view, "field 'navigationView'", NavigationView.class);
    target.navigation = c_2.b(source, R.id.navigation, "field 'navigation'", BottomNavigationView.class);
    // All five transport buttons route to onClickControl, which switches on the view ID. Every ID
    // wired here needs a case there.
    View view1 = c_2.a(source, R.id.btnPriveBig, "field 'btn_priveBig' and method 'onClickControl'");
    target.btn_priveBig = c_2.a(view1, R.id.btnPriveBig, "field 'btn_priveBig'", ImageView.class);
    view1.setOnClickListener(new b_2() {
      @Override
      public void a( View p0) {
        target.onClickControl(p0);
      }
    });
    View view2 = c_2.a(source, R.id.btnNextBig, "field 'btn_NextBig' and method 'onClickControl'");
    target.btn_NextBig = c_2.a(view2, R.id.btnNextBig, "field 'btn_NextBig'", ImageView.class);
    view2.setOnClickListener(new b_2() {
      @Override
      public void a( View p0) {
        target.onClickControl(p0);
      }
    });
    View view3 = c_2.a(source, R.id.btnPlayPauseBig, "field 'btn_playPause' and method 'onClickControl'");
    target.btn_playPause = c_2.a(view3, R.id.btnPlayPauseBig, "field 'btn_playPause'", ImageView.class);
    view3.setOnClickListener(new b_2() {
      @Override
      public void a( View p0) {
        target.onClickControl(p0);
      }
    });
    View view4 = c_2.a(source, R.id.btn_shuffle, "field 'btn_shuffle' and method 'onClickControl'");
    target.btn_shuffle = c_2.a(view4, R.id.btn_shuffle, "field 'btn_shuffle'", ImageView.class);
    view4.setOnClickListener(new b_2() {
      @Override
      public void a( View p0) {
        target.onClickControl(p0);
      }
    });
    View view5 = c_2.a(source, R.id.btn_loop, "field 'btn_loop' and method 'onClickControl'");
    target.btn_loop = c_2.a(view5, R.id.btn_loop, "field 'btn_loop'", ImageView.class);
    view5.setOnClickListener(new b_2() {
      @Override
      public void a( View p0) {
        target.onClickControl(p0);
      }
    });
    // These views are only read or updated, so they get no listener.
    target.tv_timePlaying = c_2.b(source, R.id.tv_time_playing, "field 'tv_timePlaying'", TextView.class);
    target.tv_duration = c_2.b(source, R.id.tv_duration, "field 'tv_duration'", TextView.class);
    target.tv_name = c_2.b(source, R.id.tv_name, "field 'tv_name'", TypeWriter.class);
    target.tv_artist = c_2.b(source, R.id.tv_artist, "field 'tv_artist'", TextView.class);
    View view6 = c_2.a(source, R.id.btn_now_Playing, "field 'btn_now_Playing' and method 'onClickControl'");
    target.btn_now_Playing = c_2.a(view6, R.id.btn_now_Playing, "field 'btn_now_Playing'", ImageView.class);
    view6.setOnClickListener(new b_2() {
      @Override
      public void a( View p0) {
        target.onClickControl(p0);
      }
    });
    View view7 = c_2.a(source, R.id.btn_more, "field 'btn_more' and method 'onClickControl'");
    target.btn_more = c_2.a(view7, R.id.btn_more, "field 'btn_more'", ImageView.class);
    view7.setOnClickListener(new b_2() {
      @Override
      public void a( View p0) {
        target.onClickControl(p0);
      }
    });
    target.rv_nowPlaying = c_2.b(source, R.id.rv_nowPlaying, "field 'rv_nowPlaying'", RecyclerView.class);
    target.seekBarSmall = c_2.b(source, R.id.seekBar_small, "field 'seekBarSmall'", SeekBar.class);
    target.toolbar = c_2.b(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // The favorite button bypasses onClickControl and calls onAddToFavorite directly.
    View view8 = c_2.a(source, R.id.btn_favorite, "field 'btnFavorite' and method 'onAddToFavorite'");
    target.btnFavorite = c_2.a(view8, R.id.btn_favorite, "field 'btnFavorite'", ImageView.class);
    view8.setOnClickListener(new b_2() {
      @Override
      public void a( View p0) {
        target.onAddToFavorite();
      }
    });
    // Back has a click handler but no field; onClickControl handles it by its ID.
    View view9 = c_2.a(source, R.id.btn_back, "method 'onClickControl'");
    view9.setOnClickListener(new b_2() {
      @Override
      public void a( View p0) {
        target.onClickControl(p0);
      }
    });
    // No field for this view; a click only shows the system volume panel.
    View view10 = c_2.a(source, R.id.btnSpeeker, "method 'onShowVolume'");
    view10.setOnClickListener(new b_2() {
      @Override
      public void a( View p0) {
        target.onShowVolume();
      }
    });
  }
}
