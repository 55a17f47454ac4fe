/*
 * Runs the full-screen player UI and pushes all playback work to MusicPlayerService. The views are
 * bound first, in initViews; only then is the service bound, and onServiceConnected hands those
 * views to the service, which updates them from then on. Transport buttons send intents with
 * action strings to the service, while shuffle and loop are stored in shared preferences read
 * through EqualizerSettings. A four-page pager is kept in step with the bottom navigation, and two
 * @Subscribe handlers react to sticky EventBus events for the favorite state and for stopping
 * playback. Most handlers call musicService directly, so they expect the connection to have
 * completed.
 */
package com.raltenex.mp3players.ui.activity;

import common.utils.ImageUtils;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.provider.Settings;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.ui.adapter.NowPlayingAdapter;
import app.ui.adapter.TabPagerAdapter;
import app.state.flags.TrackChangeEvent;
import app.state.flags.PlaybackStopEvent;

import butterknife.ButterKnife;

import core.music.player.database.FavoriteDatabase;
import core.music.player.database.FavoriteInserter;
import app.ui.listener.NowPlayingListener;
import app.playlist.dialog.PlaybackHelper;
import app.playlist.dialog.SongActionListener;
import app.playlist.dialog.DialogContext;
import app.music.player.util.DialogCallbacks;
import core.music.player.util.DurationFormatter;
import core.music.player.util.EqualizerSettings;
import com.google.android.gms.ads.MobileAds;

import com.raltenex.mp3players.R;
import com.raltenex.mp3players.base.BaseActivity;
import com.raltenex.mp3players.base.BaseApplication;
import com.raltenex.mp3players.data.model.Song;
import com.raltenex.mp3players.service.MusicPlayerService;
import com.raltenex.mp3players.ui.fragment.tab_player.bassbosster.FragmentBassBosster;
import com.raltenex.mp3players.ui.fragment.tab_player.equalizer.FragmentEqualizer;
import com.raltenex.mp3players.ui.fragment.tab_player.player.FragmentPlayer;
import com.raltenex.mp3players.ui.fragment.tab_player.visualizer.FragmentReverb;
import com.raltenex.mp3players.widget.SwipeViewPager;
import com.raltenex.mp3players.widget.TypeWriter;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;

import org.greenrobot.eventbus.ThreadMode;

public class PlayerActivity extends BaseActivity
        implements FragmentPlayer.OnPlayerInteractionListener,
        FragmentBassBosster.OnFragmentInteractionListener,
        FragmentEqualizer.OnFragmentInteractionListener,
        FragmentReverb.OnReverbInteractionListener, SongActionListener, NowPlayingListener {


    /**
     * Index of the playing song, copied from the service on connect and used to scroll the
     * now-playing list to that row.
     */
    public int currentPosition;

    public PlaybackHelper songOptionsMenu;
    public MusicPlayerService musicService;

    public FavoriteDatabase favoriteStore;
    public FavoriteInserter favoriteManager;

    public EqualizerSettings prefsManager;

    /**
     * Set in onStart from the "notify" intent extra, which replaces this default; onBackPressed
     * branches on whether it is null.
     */
    public String notifyAction = "none";

    /**
     * True only between onServiceConnected and onServiceDisconnected; guards the unbind calls so
     * an unbound connection is not unbound.
     */
    public boolean serviceBound = false;

    public AudioManager audioManager;

    public TabPagerAdapter pagerAdapter;
    public NowPlayingAdapter nowPlayingAdapter;
    public LinearLayoutManager layoutManager;
    /**
     * The service's playlist as returned on connect; the same list is handed to the now-playing
     * adapter.
     */
    public ArrayList<Song> songList;

    public SwipeViewPager pagerControl;
    public DrawerLayout drawer;
    public NavigationView navigationView;
    public BottomNavigationView navigation;

    public ImageView btn_priveBig;
    public ImageView btn_NextBig;
    public ImageView btn_playPause;
    public ImageView btn_shuffle;
    public ImageView btn_loop;

    public TextView tv_timePlaying;
    public TextView tv_duration;
    public TypeWriter tv_name;
    public TextView tv_artist;
    public ImageView btn_now_Playing;
    public ImageView btn_more;
    public RecyclerView rv_nowPlaying;
    public SeekBar seekBarSmall;

    public Toolbar toolbar;

    public ImageView btnFavorite;

    /**
     * Back closes the open drawer first; otherwise it unbinds from the service and either returns
     * to MainActivity or falls back to the default back handling.
     */
    @Override
    public void onBackPressed() {
        if (drawer.isDrawerOpen(Gravity.START)) {
            drawer.closeDrawer(Gravity.START);
        } else {
            // Any exception from unbinding is swallowed, so back navigation continues even when
            // unbinding fails.
            if (serviceBound) {
                try {
                    unbindService(serviceConnection);
                } catch (Exception e) {
                    //ignore
                }
            }
            // A non-null notify extra brings MainActivity forward with CLEAR_TOP | SINGLE_TOP, so
            // the activities above it are removed and an existing instance is reused instead of a
            // new one being stacked.
            if (notifyAction != null){
                Intent intent = new Intent(this, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
            }else{
                super.onBackPressed();
            }
        }
    }

    //region Handle click
    public void onClickControl(View v) {
        // Single click handler shared by several buttons, told apart by view id; ids with no case
        // are ignored.
        switch (v.getId()) {
            case R.id.btnNextBig:
                // Next and previous are not called on the service directly: they are sent as
                // start-service intents whose action string the service reads.
                Intent intent = new Intent(this, MusicPlayerService.class);
                intent.setAction("com.sampleapps.mp3equalizer.ACTION.NEXT");
                startService(intent);
                break;
            case R.id.btnPriveBig:
                intent = new Intent(this, MusicPlayerService.class);
                intent.setAction("com.sampleapps.mp3equalizer.ACTION.PRIVE");
                startService(intent);
                break;
            case R.id.btnPlayPauseBig:
                playPause();
                break;
            case R.id.btn_shuffle:
                // Flips the stored "shuffle_music" flag, which defaults to false, and swaps the
                // icon to match the new state.
                if (prefsManager.preferences.getBoolean("shuffle_music", false)) {
                    prefsManager.preferences.edit().putBoolean("shuffle_music", false).apply();
                    ImageUtils.setImage(this, btn_shuffle, BitmapFactory.decodeResource(getResources(), R.drawable.ic_shufle));
                } else {
                    prefsManager.preferences.edit().putBoolean("shuffle_music", true).apply();
                    ImageUtils.setImage(this, btn_shuffle, BitmapFactory.decodeResource(getResources(), R.drawable.ic_shuffle_on));
                }

                break;
            case R.id.btn_loop:
                // Cycles "loop_music" 0 → 999 → 1 → 0, with icons loop, loop-all and loop-one.
                // Example: a stored 999 matches the second branch and writes 1; a stored 1, or any
                // other value, falls to the else branch and resets to 0.
                if (prefsManager.preferences.getInt("loop_music", 0) == 0) {
                    SharedPreferences.Editor editor = prefsManager.preferences.edit();
                    editor.putInt("loop_music", 999);
                    editor.apply();
                    ImageUtils.setImage(this, btn_loop, BitmapFactory.decodeResource(getResources(), R.drawable.ic_loop_all));
                } else if (prefsManager.preferences.getInt("loop_music", 0) == 999) {
                    SharedPreferences.Editor editor = prefsManager.preferences.edit();
                    editor.putInt("loop_music", 1);
                    editor.apply();
                    ImageUtils.setImage(this, btn_loop, BitmapFactory.decodeResource(getResources(), R.drawable.ic_loop_one));
                } else {
                    SharedPreferences.Editor editor = prefsManager.preferences.edit();
                    editor.putInt("loop_music", 0);
                    editor.apply();
                    ImageUtils.setImage(this, btn_loop, BitmapFactory.decodeResource(getResources(), R.drawable.ic_loop));
                }
                break;
            case R.id.btn_now_Playing:
                toggleDrawer();
                break;
            case R.id.btn_more:
                // Opens the options menu for the service's current song, so it relies on
                // musicService having been set on connect.
                songOptionsMenu.showOptions(musicService.getCurrentSong(), true, null, false);
                break;
            case R.id.btn_back:
                onBackPressed();
                break;
        }

    }

    //endregion

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player);
        // Registers this activity as the application's current context; onDestroy clears it again.
        BaseApplication.setCurrentContext(this);

        String admob_app_id = getString(R.string.ads_app_id);
        // Starts the Mobile Ads SDK with the app id from resources before any ad can be shown by
        // showAd.
        MobileAds.initialize(this, admob_app_id);

        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // Views must be bound before the service is bound, because onServiceConnected passes these
        // view fields to the service.
        initViews();


        Intent intent = new Intent(this, MusicPlayerService.class);
        // BIND_AUTO_CREATE creates the service if it is not running; the result arrives later,
        // asynchronously, in serviceConnection.
        bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unbinds only while bound, and ignores any failure so that teardown still reaches the
        // context reset.
        if (serviceBound) {
            try {
                unbindService(serviceConnection);
            } catch (Exception e) {
                //ignore
            }
        }
        BaseApplication.setCurrentContext(null);
    }

    /**
     * Receives the service through its local binder and sets up the playlist UI once the
     * connection exists.
     */
    public ServiceConnection serviceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            MusicPlayerService.MusicBinder binder = (MusicPlayerService.MusicBinder) iBinder;
            musicService = binder.getService();
            serviceBound = true;

            // Playlist and index are read before setupNowPlaying, which builds the adapter from
            // songList and scrolls to currentPosition.
            songList = musicService.getPlaylist();
            currentPosition = musicService.getCurrentIndex();
            setupNowPlaying();
            // From here on the service holds these views and adapter and refreshes them itself;
            // updateUi pushes the current state at once.
            musicService.bindPlayerViews(tv_name, tv_artist, btn_playPause, tv_duration, tv_timePlaying, nowPlayingAdapter, rv_nowPlaying, seekBarSmall, btnFavorite);
            musicService.updateUi();
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            // Only the flag is cleared; musicService keeps its old reference.
            serviceBound = false;
        }
    };


    public void initViews() {

        // Fills the annotated view fields; every view access below depends on this call running
        // first.
        ButterKnife.bind(this);

        songOptionsMenu = new PlaybackHelper(this, this, true);
        prefsManager = EqualizerSettings.getInstance(this);

        tv_name.setSelected(true);

        // Sets the initial shuffle and loop icons from the stored preferences, so the screen
        // matches the state that onClickControl last saved.
        if (prefsManager.preferences.getBoolean("shuffle_music", false)) {
            btn_shuffle.setImageResource(R.drawable.ic_shuffle_on);
        } else {
            btn_shuffle.setImageResource(R.drawable.ic_shufle);
        }

        // A loop value other than 0, 1 or 999 matches no branch and leaves the icon from the
        // layout.
        if (prefsManager.preferences.getInt("loop_music", 0) == 0) {
            btn_loop.setImageResource(R.drawable.ic_loop);
        } else if (prefsManager.preferences.getInt("loop_music", 0) == 1) {
            btn_loop.setImageResource(R.drawable.ic_loop_one);
        } else if (prefsManager.preferences.getInt("loop_music", 0) == 999) {
            btn_loop.setImageResource(R.drawable.ic_loop_all);
        }

        seekBarSmall.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Only user drags (fromUser true) seek; progress set by code does not feed back
                // into a seek.
                if (b) {
                    musicService.seekTo(i);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // Favorites are backed by a database with the name "DEFAULT_FAVORITE"; the inserter wraps
        // it for the add and delete calls in onAddToFavorite.
        setupPager();

        favoriteStore = new FavoriteDatabase(this, "DEFAULT_FAVORITE");
        favoriteManager = new FavoriteInserter(favoriteStore);
    }

    /**
     * Builds a four-page pager (player, equalizer, bass, reverb) in the order of the bottom
     * navigation items, so page index N matches menu item N in both directions. Also styles the
     * status bar.
     */
    public void setupPager() {

        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());

        FragmentPlayer tab1 = new FragmentPlayer();
        String songsTitle = getString(R.string.tit_song);
        pagerAdapter.fragments.add(tab1);
        pagerAdapter.titles.add(songsTitle);

        FragmentEqualizer tab2 = new FragmentEqualizer();
        String albumsTitle = getString(R.string.tit_album);
        pagerAdapter.fragments.add(tab2);
        pagerAdapter.titles.add(albumsTitle);

        FragmentBassBosster tab3 = new FragmentBassBosster();
        String artistsTitle = getString(R.string.tit_artist);
        pagerAdapter.fragments.add(tab3);
        pagerAdapter.titles.add(artistsTitle);

        FragmentReverb tab4 = new FragmentReverb();
        // Pages three and four both take the tit_artist title string.
        String artistsTitle3 = getString(R.string.tit_artist);
        pagerAdapter.fragments.add(tab4);
        pagerAdapter.titles.add(artistsTitle3);
        pagerControl.setAdapter(pagerAdapter);
        // A limit of count − 1, here 3, keeps all four fragments alive, so switching tabs does not
        // recreate them.
        pagerControl.setOffscreenPageLimit(pagerAdapter.getCount() - 1);
        pagerControl.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int state) {
                // Selecting a page checks the menu item with the same index; pages 1–3 also try to
                // show the headphone tooltip. Any other index falls back to item 0.
                if (state == 0) {
                    navigation.getMenu().getItem(0).setChecked(true);
                } else if (state == 1) {
                    navigation.getMenu().getItem(1).setChecked(true);
                    showHeadphoneTooltip();
                } else if (state == 2) {
                    navigation.getMenu().getItem(2).setChecked(true);
                    showHeadphoneTooltip();
                } else if (state == 3) {
                    navigation.getMenu().getItem(3).setChecked(true);
                    showHeadphoneTooltip();
                } else {
                    navigation.getMenu().getItem(0).setChecked(true);
                }
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
        navigation.setOnNavigationItemSelectedListener(
                new BottomNavigationView.OnNavigationItemSelectedListener() {
                    @Override
                    public boolean onNavigationItemSelected(MenuItem item) {
                        // Each case checks the item and moves the pager by hand. Returning false
                        // tells the navigation view not to mark the item selected itself, so
                        // selection comes only from the explicit setChecked calls.
                        switch (item.getItemId()) {
                            case R.id.menu_player:
                                navigation.getMenu().getItem(0).setChecked(true);
                                pagerControl.setCurrentItem(0);
                                showAd();
                                return false;
                            case R.id.menu_equalizer:
                                showAd();
                                navigation.getMenu().getItem(1).setChecked(true);
                                pagerControl.setCurrentItem(1);
                                return false;
                            case R.id.menu_bassbosster:
                                showAd();
                                navigation.getMenu().getItem(2).setChecked(true);
                                pagerControl.setCurrentItem(2);
                                return false;
                            case R.id.menu_visualizer:
                                showAd();
                                navigation.getMenu().getItem(3).setChecked(true);
                                pagerControl.setCurrentItem(3);
                                return false;
                        }
                        // An unknown menu id falls back to the player page.
                        navigation.getMenu().getItem(0).setChecked(true);
                        pagerControl.setCurrentItem(0);
                        return false;
                    }
                });
        // Clearing translucent status and enabling system bar backgrounds is needed before
        // setStatusBarColor takes effect.
        Window window = this.getWindow();
        // clear FLAG_TRANSLUCENT_STATUS flag:
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
// add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
// finally change the color
        window.setStatusBarColor(ContextCompat.getColor(this, R.color.my_statusbar_color));
    }

    /**
     * Called only from onServiceConnected, once songList and currentPosition hold the service's
     * values.
     */
    public void setupNowPlaying() {
        nowPlayingAdapter = new NowPlayingAdapter(this, songList, this);
        layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        rv_nowPlaying.setLayoutManager(layoutManager);
        rv_nowPlaying.setHasFixedSize(true);
        rv_nowPlaying.setAdapter(nowPlayingAdapter);
        rv_nowPlaying.scrollToPosition(currentPosition);
    }

    public void showHeadphoneTooltip() {
        // Shown only while "PREF_TOOLTIP_HEADPHONE" is false, default false. Each selection of
        // pages 1–3 runs this check again.
        if (!prefsManager.preferences.getBoolean("PREF_TOOLTIP_HEADPHONE", false)) {
            final DialogContext dialogHelper = new DialogContext(this);
            final Dialog dialog = new Dialog(dialogHelper.context);

            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_tooltip_headphone);
            Window window = dialog.getWindow();
            WindowManager.LayoutParams wlp = window.getAttributes();

            wlp.gravity = Gravity.CENTER;
            // Removes the blur flag and centers the dialog; the animation style and transparent
            // background are set on the same window.
            wlp.flags &= ~WindowManager.LayoutParams.FLAG_BLUR_BEHIND;
            window.setAttributes(wlp);
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;

            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

            // Not cancelable, so back and outside touches do not close it; only the understand
            // button's handler acts on it.
            dialog.setCancelable(false);
            TextView button = dialog.findViewById(R.id.tv_understand);
            button.setOnClickListener(v -> dialogHelper.onUnderstandClick(dialog, v));
            dialog.show();
        }
    }

    @Override
    public void onSongPlay( Song song) {
        musicService.addNextSong(song);
    }

    @Override
    public void onMoreClick( Song song, int position) {
    }

    @Override
    public void onSongClick( ArrayList<Song> songList, int position) {
        // Plays the tapped row: the index is set, the old player released, then a new one prepared
        // for that index. The songList argument is not used; the service's own list is indexed.
        musicService.setCurrentIndex(position);
        musicService.releaseMediaPlayer();
        musicService.preparePlayer();
    }

    @Override
    public void onSetRingtone( Song song) {
        // Opens the system screen where this package can be granted permission to write settings,
        // and keeps the song in pendingSong.
        Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
        intent.setData(Uri.parse("package:" + getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        pendingSong = song;
    }

    @Override
    public void onSongRemove( Song song) {

    }

    @Override
    public void onSongDeleted( Song song) {

    }
    //#region Love song

    public void onAddToFavorite() {
        // A false result from updateFavoriteState leads to the add branch and true to the remove
        // branch. An insert that returns −1 is reported as the song already existing.
        if (!musicService.updateFavoriteState()) {
            btnFavorite.setImageResource(R.drawable.favorite_on);

            if (favoriteManager.insertSong(musicService.getCurrentSong()) == -1) {
                ImageUtils.showWarning(this, getString(R.string.song_exist));
            } else {
                ImageUtils.showSuccess(this, getString(R.string.add_to_love_song_done));
            }
        } else {
            btnFavorite.setImageResource(R.drawable.favorite_off);
            favoriteManager.deleteSong(musicService.getCurrentSong());
            ImageUtils.showSuccess(this, getString(R.string.delete_love_song_done));
        }

        // Lets the service reload its favorites after the change, then plays the button animation.
        musicService.refreshFavorites();
        animateFavoriteButton();
    }

    /**
     * Sticky, so a TrackChangeEvent posted before this subscriber is registered is still
     * delivered; runs on the main thread because it touches views.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onAddToLoveSong(TrackChangeEvent event) {

        // The event can arrive before the service connects, so the service calls are skipped while
        // musicService is null.
        if (musicService != null) {
            musicService.refreshFavorites();
            musicService.checkPermissionsAndStart(this);
        }

        // Sets the heart icon from event.enabled; the null checks cover delivery before the views
        // are bound.
        if (event.enabled) {
            if (btnFavorite != null) {
                btnFavorite.setImageResource(R.drawable.favorite_on);
            }
        } else {
            if (btnFavorite != null) {
                btnFavorite.setImageResource(R.drawable.favorite_off);
            }
        }
        animateFavoriteButton();
    }
    //endregion

    @Override
    public void onResume() {
        super.onResume();
    }

    public void onShowVolume(){
        int streamType = AudioManager.STREAM_MUSIC;
        int current_volume = audioManager.getStreamVolume(streamType);
        // Sets the music stream to its current level, so the volume does not change; FLAG_SHOW_UI
        // makes the system volume panel appear.
        audioManager.setStreamVolume(streamType, current_volume, AudioManager.FLAG_SHOW_UI);
    }
    @Override
    public void onStart() {
        // Read on every start, so onBackPressed sees the "notify" extra of the intent that started
        // this activity.
        notifyAction = getIntent().getStringExtra("notify");
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onStopService(PlaybackStopEvent event) {
        // Only a visible-flagged event closes the screen. The follow-up event carries false, which
        // this handler ignores, so it does not trigger itself again.
        if (event.visible) {
            onBackPressed();
            EventBus.getDefault().post(new PlaybackStopEvent(false));
        }
    }

    public final void animateFavoriteButton() {
        AnimatorSet mAnimatorSet = new AnimatorSet();

        AccelerateInterpolator interpolator = new AccelerateInterpolator();
        // Spins the favorite button a full turn in 300 ms with an accelerating interpolator.
        ObjectAnimator rotateAnimator = ObjectAnimator.ofFloat(btnFavorite, "rotation", 0f, 360f);
        rotateAnimator.setDuration(300);
        rotateAnimator.setInterpolator(interpolator);

        ObjectAnimator scaleDownX = ObjectAnimator.ofFloat(btnFavorite, "scaleX", 0.2f, 1f);
        scaleDownX.setDuration(300);
        scaleDownX.setInterpolator(interpolator);

        ObjectAnimator scaleDownY = ObjectAnimator.ofFloat(btnFavorite, "scaleY", 0.2f, 1f);
        scaleDownY.setDuration(300);
        scaleDownY.setInterpolator(interpolator);

        // Both scale animators (0.2 → 1) run together after the rotation ends, so the whole effect
        // lasts 600 ms.
        mAnimatorSet.play(scaleDownX).with(scaleDownY).after(rotateAnimator);

        mAnimatorSet.start();


    }

    /**
     * Play/pause is toggled by the service on receiving this action; the activity keeps no
     * playback state of its own.
     */
    public void playPause() {
        Intent intent = new Intent(this, MusicPlayerService.class);
        intent.setAction("com.sampleapps.mp3equalizer.ACTION.PLAYPAUSE");
        startService(intent);
    }

    public void showAd() {
        // An ad is shown only when DurationFormatter allows it and the shared DialogCallbacks
        // instance reports ready; otherwise nothing happens. Both callbacks are empty.
        if (DurationFormatter.shouldShowAd(this)) {
            DialogCallbacks admObManager = DialogCallbacks.getInstance();
            if (admObManager.isReady()) {
                DialogCallbacks.getInstance().show(new DialogCallbacks.DialogActionCallback() {
                    @Override
                    public void onDialogConfirmed() {
                    }

                    @Override
                    public void onDialogDismissed() {
                    }
                });
            }
        }
    }

    public void toggleDrawer() {
        // Uses visibility rather than fully open, so a drawer that is partly open is closed.
        if (drawer.isDrawerVisible(Gravity.START)) {
            drawer.closeDrawer(Gravity.START);
        } else {
            drawer.openDrawer(Gravity.START);

        }
    }
}
