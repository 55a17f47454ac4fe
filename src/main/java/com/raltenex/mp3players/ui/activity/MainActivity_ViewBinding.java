/*
 * Wires MainActivity's inflated layout to the activity: the constructor looks up each view by id
 * under source, stores it in a field of target, and attaches click listeners that forward to
 * target's handler methods. Results land directly in target's fields, so the constructor must run
 * after the content view exists and before any of those fields is read. Drawer items, mini-player
 * controls, search and close buttons route through four handlers, onDrawerMenuClick, onViewClick,
 * onSearchClick and onCloseClick, and only the first two receive the clicked view. unbind does no
 * work.
 */
package com.raltenex.mp3players.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.raltenex.mp3players.R;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.google.android.material.navigation.NavigationView;

import de.hdodenhof.circleimageview.CircleImageView;

public class MainActivity_ViewBinding implements Unbinder {

    /**
     * Each required lookup throws if source has no view with that id, and each typed lookup or
     * cast throws if the view is of another class; the quoted description names the field or
     * method in that error message. So a layout change that drops or retypes any of these ids
     * fails here, during binding, rather than later as a null field.
     */
    public MainActivity_ViewBinding(final MainActivity target, View source) {
        // The drawer, navigation view and pager get fields only; nothing in this binding listens
        // to them.
        target.drawer = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawer'", androidx.drawerlayout.widget.DrawerLayout.class);
        target.navigationView = Utils.findRequiredViewAsType(source, R.id.nav_view, "field 'navigationView'", NavigationView.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
        // view is reused for each lookup. Each castView and setOnClickListener pair must
        // act on the view just found, before the next lookup reassigns it.
        View view;
        // menu_song and the four drawer items after it all call onDrawerMenuClick, so the view v
        // passed in is the only thing that tells them apart.
        view = Utils.findRequiredView(source, R.id.menu_song, "field 'menu_song' and method 'onDrawerMenuClick'");
        target.menu_song = Utils.castView(view, R.id.menu_song, "field 'menu_song'", TextView.class);
        // DebouncingOnClickListener drops a click that arrives while an earlier click from any
        // debouncing listener is still being handled, so a quick double tap reaches the handler
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onDrawerMenuClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.menu_album, "field 'menu_album' and method 'onDrawerMenuClick'");
        target.menu_album = Utils.castView(view, R.id.menu_album, "field 'menu_album'", TextView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onDrawerMenuClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.menu_folder, "field 'menu_folder' and method 'onDrawerMenuClick'");
        target.menu_folder = Utils.castView(view, R.id.menu_folder, "field 'menu_folder'", TextView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onDrawerMenuClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.menu_artist, "field 'menu_artist' and method 'onDrawerMenuClick'");
        target.menu_artist = Utils.castView(view, R.id.menu_artist, "field 'menu_artist'", TextView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onDrawerMenuClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.menu_playlist, "field 'menu_playlist' and method 'onDrawerMenuClick'");
        target.menu_playlist = Utils.castView(view, R.id.menu_playlist, "field 'menu_playlist'", TextView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onDrawerMenuClick(v);
            }
        });
        // This lookup does not touch view, so it cannot disturb the find, cast and listener pairs
        // around it.
        target.root_main = Utils.findRequiredViewAsType(source, R.id.root_main, "field 'root_main'", CoordinatorLayout.class);
        // The three mini-player buttons, the view_player area below and btn_menu further down all
        // forward to onViewClick, so that handler receives five different sources and its view
        // argument is what distinguishes them.
        view = Utils.findRequiredView(source, R.id.btnPriveSmall, "field 'btn_priveSmall' and method 'onViewClick'");
        target.btn_priveSmall = Utils.castView(view, R.id.btnPriveSmall, "field 'btn_priveSmall'", android.widget.ImageView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnNextSmall, "field 'btn_nextSmall' and method 'onViewClick'");
        target.btn_nextSmall = Utils.castView(view, R.id.btnNextSmall, "field 'btn_nextSmall'", android.widget.ImageView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnPlayPauseSmall, "field 'btn_play_pause' and method 'onViewClick'");
        target.btn_play_pause = Utils.castView(view, R.id.btnPlayPauseSmall, "field 'btn_play_pause'", android.widget.ImageView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
        target.tv_timeArtist = Utils.findRequiredViewAsType(source, R.id.tv_time_artist, "field 'tv_timeArtist'", TextView.class);
        target.img_thumb = Utils.findRequiredViewAsType(source, R.id.img_thumb, "field 'img_thumb'",CircleImageView.class);
        view = Utils.findRequiredView(source, R.id.view_player, "field 'viewPlayer' and method 'onViewClick'");
        // view_player must be a ConstraintLayout in the layout; its click also reaches onViewClick
        // with the layout itself as v.
        target.viewPlayer = Utils.castView(view, R.id.view_player, "field 'viewPlayer'", ConstraintLayout.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", SmartTabLayout.class);
        // progress_main and edtSearch get no listeners here, so any progress or text handling for
        // them has to be attached by the activity.
        target.progress_main = Utils.findRequiredViewAsType(source, R.id.progress_main, "field 'progress_main'", RoundCornerProgressBar.class);
        target.edtSearch = Utils.findRequiredViewAsType(source, R.id.edt_search, "field 'edtSearch'", EditText.class);
        // btn_search calls onSearchClick with no argument; the clicked view is not passed on.
        view = Utils.findRequiredView(source, R.id.btn_search, "field 'btnSearch' and method 'onSearchClick'");
        target.btnSearch = Utils.castView(view, R.id.btn_search, "field 'btnSearch'", android.widget.ImageView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSearchClick();
            }
        });
        target.imgName = Utils.findRequiredViewAsType(source, R.id.img_name, "field 'imgName'", android.widget.ImageView.class);
        target.rvSearch = Utils.findRequiredViewAsType(source, R.id.rv_search, "field 'rvSearch'", androidx.recyclerview.widget.RecyclerView.class);

        target.tv_empty_search = Utils.findRequiredViewAsType(source, R.id.tv_empty_search, "field 'tv_empty_search'", TextView.class);
        // btn_close likewise calls onCloseClick without the view.
        view = Utils.findRequiredView(source, R.id.btn_close, "field 'btn_close' and method 'onCloseClick'");
        target.btn_close = Utils.castView(view, R.id.btn_close, "field 'btn_close'", android.widget.ImageView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCloseClick();
            }
        });
        target.imgAvt = Utils.findRequiredViewAsType(source, R.id.img_avt_main, "field 'imgAvt'", android.widget.ImageView.class);
        target.tv_timmer = Utils.findRequiredViewAsType(source, R.id.tv_timmer, "field 'tv_timmer'", TextView.class);

        // adView is typed only as a FrameLayout; none of its children is bound here.
        target.adView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'adView'", FrameLayout.class);
        // From here on the views get a listener but no field, so the activity holds no reference
        // to them from this binding; the description string names only the method.
        view = Utils.findRequiredView(source, R.id.btn_menu, "method 'onViewClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        // menu_timer, menu_policy, menu_mode, menu_share and menu_guide join the five drawer items
        // above on onDrawerMenuClick, giving that handler ten sources.
        view = Utils.findRequiredView(source, R.id.menu_timer, "method 'onDrawerMenuClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onDrawerMenuClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.menu_policy, "method 'onDrawerMenuClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onDrawerMenuClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.menu_mode, "method 'onDrawerMenuClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onDrawerMenuClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.menu_share, "method 'onDrawerMenuClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onDrawerMenuClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.menu_guide, "method 'onDrawerMenuClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onDrawerMenuClick(v);
            }
        });
    }

    /**
     * unbind neither clears target's fields nor removes the listeners, so those listeners keep
     * referring to target after it is called.
     */
    @Override
    public void unbind() {
    }
}
