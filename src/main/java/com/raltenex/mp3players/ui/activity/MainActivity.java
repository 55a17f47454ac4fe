/*
 * Runs the main library screen: a five-tab pager of album, artist, song, folder and playlist
 * fragments, a mini player, a drawer menu and an inline song search. Binding to MusicPlayerService
 * fills musicService, and the connection callback hands the mini-player views to the service,
 * which then updates them. Search loads songs on background threads through SongLoader and returns
 * to the UI thread before it rebuilds the result list. Back presses step out through the drawer,
 * then the search, then the rate or exit dialog. The exit dialog is built in buildExitDialog, kept
 * in warningDialog and fills a native ad slot once an ad loads.
 */
package com.raltenex.mp3players.ui.activity;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.ui.adapter.SongAdapter;
import app.ui.adapter.TabPagerAdapter;
import app.music.loader.SongLoader;
import app.state.flags.CloseDialogEvent;
import app.ui.listener.NowPlayingListener;
import app.music.player.listener.SearchResultListener;
import app.playlist.dialog.action.DismissAction;
import app.playlist.dialog.PlaybackHelper;
import app.music.player.ui.dialog.SleepTimerDialog;
import app.music.player.ui.dialog.SleepTimerListener;
import app.playlist.dialog.SongActionListener;
import app.music.player.util.Advertisement;
import app.music.player.util.DialogCallbacks;
import core.music.player.util.DurationFormatter;
import app.rating.RateDialog;
import app.rating.RateDialogListener;
import app.data.prefs.AppPrefs;
import com.google.android.gms.ads.MobileAds;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.raltenex.mp3players.R;
import com.raltenex.mp3players.base.BaseActivity;
import com.raltenex.mp3players.base.BaseApplication;
import com.raltenex.mp3players.data.model.Song;
import com.raltenex.mp3players.service.MusicPlayerService;
import com.raltenex.mp3players.ui.fragment.tab_main.album.FragmentAlbum;
import com.raltenex.mp3players.ui.fragment.tab_main.artist.FragmentArtist;
import com.raltenex.mp3players.ui.fragment.tab_main.folder.FragmentFolder;
import com.raltenex.mp3players.ui.fragment.tab_main.playlist.FragmentPlaylist;
import com.raltenex.mp3players.ui.fragment.tab_main.song.FragmentSong;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.google.android.material.navigation.NavigationView;

import de.hdodenhof.circleimageview.CircleImageView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the fragment, search, sleep-timer and song-action listener interfaces, so those
 * components call back into this activity rather than into each other.
 */
public class MainActivity extends BaseActivity implements FragmentSong.OnFragmentInteractionListener, FragmentAlbum.AlbumInteractionListener, FragmentArtist.OnFragmentInteractionListener, FragmentFolder.OnFragmentInteractionListener,
        FragmentPlaylist.OnFragmentInteractionListener, SearchResultListener, SleepTimerListener, SongActionListener {
    /**
     * These views are filled by ButterKnife.bind in initViews and are null before onCreate reaches
     * that call.
     */
    @BindView(R.id.btnNextSmall)
    public ImageView btn_nextSmall;
    @BindView(R.id.btnPlayPauseSmall)
    public ImageView btn_play_pause;
    @BindView(R.id.btnPriveSmall)
    public ImageView btn_priveSmall;
    @BindView(R.id.img_avt)
    public ImageView imgAvt;
    @BindView(R.id.img_thumb)
    public CircleImageView img_thumb;
    @BindView(R.id.progress_main)
    public RoundCornerProgressBar progress_main;
    @BindView(R.id.btn_close_search)
    public ImageView btn_close;
    @BindView(R.id.btn_search)
    public ImageView btnSearch;
    @BindView(R.id.img_name)
    public ImageView imgName;
    @BindView(R.id.menu_album)
    public TextView menu_album;
    @BindView(R.id.menu_artist)
    public TextView menu_artist;
    @BindView(R.id.menu_folder)
    public TextView menu_folder;
    @BindView(R.id.menu_playlist)
    public TextView menu_playlist;
    @BindView(R.id.menu_song)
    public TextView menu_song;
    @BindView(R.id.rv_search_result)
    public RecyclerView rvSearch;
    @BindView(R.id.tv_name)
    public TextView tv_name;
    @BindView(R.id.tv_empty_search)
    public TextView tv_empty_search;
    @BindView(R.id.tv_timmer)
    public TextView tv_timmer;
    @BindView(R.id.tv_time_artist)
    public TextView tv_timeArtist;
    /**
     * Created in initViews with this activity as both context and SongActionListener. Song option
     * menus open through showOptions and close through dismiss on this object.
     */
    public PlaybackHelper songActionHelper;
    public Dialog warningDialog;
    public SongLoader searchTask;
    public DrawerLayout drawer;
    public NavigationView navigationView;
    public SmartTabLayout tabs;
    public FrameLayout adView;
    public TabPagerAdapter pagerAdapter;
    public SongAdapter searchAdapter;
    /**
     * Stays null until onServiceConnected runs. onSongPlay, setSleepTimer and onMoreClick call it
     * directly, so they need the binding to have completed first.
     */
    public MusicPlayerService musicService;
    public ConstraintLayout viewPlayer;
    public CoordinatorLayout root_main;
    public EditText edtSearch;
    /**
     * Holds only the most recently started search thread; earlier threads keep running until their
     * load ends.
     */
    public Thread searchThread;
    public ViewPager viewPager;
    public boolean isServiceBound = false;
    /**
     * The same connection object is passed to every bindService and unbindService call, so
     * unbinding matches the earlier bind.
     */
    public ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            MusicPlayerService.MusicBinder binder = (MusicPlayerService.MusicBinder) service;
            musicService = binder.getService();
            isServiceBound = true;
            // initViews runs before bindService in onCreate, so the ButterKnife-bound views are
            // set by the time the service receives them.
            musicService.bindMiniPlayerViews(progress_main, viewPlayer, tv_name, tv_timeArtist, btn_play_pause, img_thumb,
                    imgAvt, tv_timmer);
            // Pushes the current playback state into the views straight away, instead of waiting
            // for the next playback change.
            musicService.updateMiniViews();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            isServiceBound = false;
        }
    };
    public SleepTimerDialog sleepTimer;

    /**
     * Builds the exit dialog on first use and reuses it afterwards. This follows the same path as
     * the already-rated branch of showRateDialog.
     */
    public static void showExitDialog(MainActivity activity) {
        if (activity.warningDialog == null) {
            activity.buildExitDialog();
        }
        activity.warningDialog.show();
    }

    /**
     * Only songs present in the current search results are removed. indexOf finds the first equal
     * entry, so a duplicate later in the list stays. searchAdapter must already exist, meaning a
     * search has shown results.
     */
    @Override
    public void onSongDeleted(Song song) {
        if (searchAdapter.songs.contains(song)) {
            int index = searchAdapter.songs.indexOf(song);
            searchAdapter.removeItem(index);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Paired with setCurrentContext(null) in onDestroy, so the application only holds this
        // activity while it is alive.
        BaseApplication.setCurrentContext(this);
        MobileAds.initialize(this, getString(R.string.ads_app_id));
        initViews();
        setupViewPager();
        // BIND_AUTO_CREATE starts the service if it is not running. musicService arrives later and
        // asynchronously, through serviceConnection.
        bindService(new Intent(this, MusicPlayerService.class), serviceConnection, BIND_AUTO_CREATE);
        // Creates the shared Advertisement instance on first use; later activities reuse the same
        // object.
        if (Advertisement.instance == null) {
            Advertisement.instance = new Advertisement();
        }
        Advertisement.instance.loadBanner(this, adView);
        // The extra defaults to false, so a launch without it shows no interstitial.
        if (getIntent().getBooleanExtra("SHOW_ADS", false)) {
            showInterstitialAd();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unbind from the service
        if (isServiceBound) {
            try {
                unbindService(serviceConnection);
            } catch (Exception e) {
            }
        }
    }

    public void showRateDialog() {
        // The preference defaults to false, so until it is set a back press opens the rate dialog.
        // After that, back goes straight to the exit dialog.
        boolean isAlreadyRated = AppPrefs.getInstance(this).preferences.getBoolean(AppPrefs.PREF_DONT_SHOW_RATE, false);
        if (!isAlreadyRated) {
            RateDialogListener listsRate = new RateDialogHandler(this);
            new RateDialog(this, listsRate)
                    .showDialog();
        } else {
            if (warningDialog == null) {
                buildExitDialog();
            }

            warningDialog.show();
        }
    }

    /**
     * Each call creates a new dialog and replaces warningDialog. The native ad is requested right
     * away and inserted into the dialog's view whenever it loads, which can be after the dialog is
     * already showing.
     */
    public final void buildExitDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_warning_close_app, null);
        final FrameLayout layoutNativeAds = dialogView.findViewById(R.id.native_ads);
        builder.setView(dialogView);
        final TextView tvNo = dialogView.findViewById(R.id.tv_no);
        final TextView tvYes = dialogView.findViewById(R.id.tv_yes);
        tvNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                warningDialog.dismiss();
            }
        });
        // finishAffinity finishes this activity and the activities below it in the task that share
        // its affinity, so Yes leaves the app rather than only this screen.
        tvYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                warningDialog.dismiss();
                finishAffinity();
            }
        });
        String id_admob = getString(R.string.ads_native);
        // Inflates a fresh ad layout for each loaded ad, registers each asset view with it, fills
        // those views, and then swaps the result into the dialog's ad frame.
        UnifiedNativeAd.OnUnifiedNativeAdLoadedListener unifiedNativeAdListener = new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                UnifiedNativeAdView adView = (UnifiedNativeAdView) getLayoutInflater().inflate(R.layout.ad_unified, null);
                VideoController controller = unifiedNativeAd.getVideoController();
                controller.setVideoLifecycleCallbacks(new DismissAction());
                MediaView mediaView = (MediaView) adView.findViewById(R.id.ad_media);
                ImageView mainImageView = (ImageView) adView.findViewById(R.id.ad_image);
                // Exactly one of the media view and the image view is left visible: media for
                // video ads, the static image otherwise.
                if (controller.hasVideoContent()) {
                    adView.setMediaView(mediaView);
                    mainImageView.setVisibility(View.GONE);
                } else {
                    adView.setImageView(mainImageView);
                    mediaView.setVisibility(View.GONE);
                    List<NativeAd.Image> images = unifiedNativeAd.getImages();
                    // Only the first image is shown. If the list is empty, the image view stays
                    // visible but has no drawable.
                    if (images.size() > 0) {
                        mainImageView.setImageDrawable(images.get(0).getDrawable());
                    }
                }
                adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
                adView.setBodyView(adView.findViewById(R.id.ad_body));
                adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
                adView.setIconView(adView.findViewById(R.id.ad_app_icon));
                adView.setPriceView(adView.findViewById(R.id.ad_price));
                adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
                adView.setStoreView(adView.findViewById(R.id.ad_store));
                adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));
                ((TextView) adView.getHeadlineView()).setText(unifiedNativeAd.getHeadline());
                ((TextView) adView.getBodyView()).setText(unifiedNativeAd.getBody());
                ((Button) adView.getCallToActionView()).setText(unifiedNativeAd.getCallToAction());
                // A missing icon uses GONE, so it takes no space. The price, store, rating and
                // advertiser views below use INVISIBLE, so they keep their space in the layout.
                if (unifiedNativeAd.getIcon() == null) {
                    adView.getIconView().setVisibility(View.GONE);
                } else {
                    ((ImageView) adView.getIconView()).setImageDrawable(unifiedNativeAd.getIcon().getDrawable());
                    adView.getIconView().setVisibility(View.VISIBLE);
                }
                if (unifiedNativeAd.getPrice() == null) {
                    adView.getPriceView().setVisibility(View.INVISIBLE);
                } else {
                    adView.getPriceView().setVisibility(View.VISIBLE);
                    ((TextView) adView.getPriceView()).setText(unifiedNativeAd.getPrice());
                }
                if (unifiedNativeAd.getStore() == null) {
                    adView.getStoreView().setVisibility(View.INVISIBLE);
                } else {
                    adView.getStoreView().setVisibility(View.VISIBLE);
                    ((TextView) adView.getStoreView()).setText(unifiedNativeAd.getStore());
                }
                if (unifiedNativeAd.getStarRating() == null) {
                    adView.getStarRatingView().setVisibility(View.INVISIBLE);
                } else {
                    ((RatingBar) adView.getStarRatingView()).setRating(unifiedNativeAd.getStarRating().floatValue());
                    adView.getStarRatingView().setVisibility(View.VISIBLE);
                }
                if (unifiedNativeAd.getAdvertiser() == null) {
                    adView.getAdvertiserView().setVisibility(View.INVISIBLE);
                } else {
                    ((TextView) adView.getAdvertiserView()).setText(unifiedNativeAd.getAdvertiser());
                    adView.getAdvertiserView().setVisibility(View.VISIBLE);
                }
                // Runs only after every asset view is registered and filled, so the ad is attached
                // to a complete view.
                adView.setNativeAd(unifiedNativeAd);
                // Clearing the frame first means a second load replaces the earlier ad instead of
                // stacking a new one under it.
                layoutNativeAds.removeAllViews();
                layoutNativeAds.addView(adView);
                layoutNativeAds.setVisibility(View.VISIBLE);
            }
        };
        // The ad frame stays hidden until the listener makes it visible, so if no ad ever loads
        // the dialog shows without that area.
        layoutNativeAds.setVisibility(View.GONE);
        // Video ads start muted through the VideoOptions passed here.
        AdLoader adLoader = new AdLoader.Builder(this, id_admob)
                .forUnifiedNativeAd(unifiedNativeAdListener)
                .withNativeAdOptions(new NativeAdOptions.Builder()
                        .setVideoOptions(new VideoOptions.Builder()
                                .setStartMuted(true)
                                .build())
                        .build())
                .build();
        adLoader.loadAd(new AdRequest.Builder()
                .addTestDevice("2C34C9F61F20F798E343D99CF4DCECE5")
                .addTestDevice("1A20C90FDC026AA9B2C0A4A73B5C1224")
                .addTestDevice("E204ED17CDDBDEC96C8D3338FEFFDC57")
                .addTestDevice("2D10F27E729DF2F3BE767FF7276A53AF")
                .build());

        // The Yes and No listeners read warningDialog when they are clicked, so they act on
        // whatever dialog the field holds at that moment.
        warningDialog = builder.create();
    }

    /**
     * Tab indices are 0 album, 1 artist, 2 song, 3 folder and 4 playlist, and onDrawerMenuClick
     * relies on this order. The fragments and titles lists must be added in step so each title
     * matches its page.
     */
    public void setupViewPager() {
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
        pagerAdapter.fragments.add(new FragmentAlbum());
        pagerAdapter.titles.add(getString(R.string.tit_album));
        pagerAdapter.fragments.add(new FragmentArtist());
        pagerAdapter.titles.add(getString(R.string.tit_artist));
        pagerAdapter.fragments.add(new FragmentSong());
        pagerAdapter.titles.add(getString(R.string.tit_song));
        pagerAdapter.fragments.add(new FragmentFolder());
        pagerAdapter.titles.add(getString(R.string.tit_folder));
        pagerAdapter.fragments.add(new FragmentPlaylist());
        pagerAdapter.titles.add(getString(R.string.tit_playlist));
        viewPager.setAdapter(pagerAdapter);
        // With five pages the limit is 5 - 1 = 4, so every page is kept alive while another page
        // is shown.
        viewPager.setOffscreenPageLimit(pagerAdapter.getCount() - 1);
        tabs.setViewPager(viewPager);
        // The pager opens on index 2, the song tab.
        viewPager.setCurrentItem(2);
    }

    @Override
    public void onSongPlay(Song song) {
        // Adds the song to the service queue as the next song; it does not stop the current track.
        musicService.addNextSong(song);
    }

    @Override
    public void onSetRingtone(Song song) {
        // Opens the system write-settings page for this app's package; BaseActivity retries on resume.
        Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, Uri.parse("package:" + getPackageName()));
        startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        // The song is kept in pendingSong so it can be applied once the user returns from the
        // settings screen.
        pendingSong = song;
    }

    /**
     * Intentionally does nothing; removing a song needs no action in this activity.
     */
    @Override
    public void onSongRemove(Song song) {

    }

    /**
     * Converts minutes to milliseconds, for example 30 × 1000 × 60 = 1,800,000. A value of -1
     * cancels the timer instead. Inputs above 35791 minutes overflow int.
     */
    @Override
    public void setSleepTimer(int time) {
        int delay = time * 1000 * 60;
        if (time == -1) {
            musicService.resetSleepTimer();
        } else
            musicService.startSleepTimer(delay);
    }

    @Override
    public void onSearchResults(ArrayList<Song> songs) {
        showSearchResults(songs);
    }

    /**
     * All of the work is posted through runOnUiThread, so this method can be called from a loader
     * thread. Each call builds a new adapter, so searchAdapter always refers to the latest
     * results, which onSongDeleted depends on.
     */
    public void showSearchResults(ArrayList<Song> songs) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // An empty list hides the results and shows the empty-search text, and a non-empty
                // list does the reverse.
                if (songs.size() > 0) {
                    rvSearch.setVisibility(View.VISIBLE);
                    tv_empty_search.setVisibility(View.GONE);
                } else {
                    rvSearch.setVisibility(View.INVISIBLE);
                    tv_empty_search.setVisibility(View.VISIBLE);
                }
                searchAdapter = new SongAdapter(MainActivity.this, songs, new NowPlayingListener() {
                    @Override
                    public void onSongClick(ArrayList<Song> pPlaylist, int pPosition) {

                        // Clicks that arrive before the service is bound are ignored.
                        if (musicService == null) return;
                        // The playlist and index are set first, and the old player is released,
                        // before the start command carrying the action reaches the service. The
                        // service's handling of that action then works from the new selection.
                        musicService.setPlaylist(pPlaylist, pPosition);
                        musicService.setCurrentIndex(pPosition);
                        musicService.releaseMediaPlayer();
                        Intent playerIntent = new Intent(MainActivity.this, MusicPlayerService.class);
                        playerIntent.setAction("com.sampleapps.mp3equalizer.ACTION.SETDATAPLAYER");
                        startService(playerIntent);
                        // Goes through the close button's click handler, so picking a song also
                        // collapses the search UI and hides the keyboard.
                        btn_close.callOnClick();

                    }

                    @Override
                    public void onMoreClick(Song song, int position) {

                        // Song options differ by case: an empty queue, a song matching the
                        // service's next song (compared by path), or any other song.
                        if (!musicService.getPlaylist().isEmpty()) {
                            // This needs getNextSong to return a song whenever the playlist is not
                            // empty.
                            if (song.getPath().equals(musicService.getNextSong().getPath())) {
                                MainActivity.this.songActionHelper.showOptions(song, true, null, false);
                            } else {
                                MainActivity.this.songActionHelper.showOptions(song, false, null, true);
                            }
                        } else {
                            MainActivity.this.songActionHelper.showOptions(song, false, null, false);
                        }
                    }

                });
                rvSearch.setHasFixedSize(true);
                rvSearch.setLayoutManager(new LinearLayoutManager(MainActivity.this, RecyclerView.VERTICAL, false));
                rvSearch.setAdapter(searchAdapter);
            }
        });
    }

    /**
     * Because the subscription is sticky, a CloseDialogEvent posted before this activity
     * registered is still delivered. Handling runs on the main thread, so dismissing the dialog
     * here touches views safely.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void closeDialog(CloseDialogEvent event) {
        if (event.enabled) {
            songActionHelper.dismiss();
            // The follow-up event carries false, so this handler ignores it and does not dismiss a
            // second time.
            EventBus.getDefault().post(new CloseDialogEvent(false));
        }
    }


    @Override
    public void onBackPressed() {
        DrawerLayout drawerLayout = findViewById(R.id.drawer_layout);
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            // The close button is only visible while search is open, so this check decides whether
            // back closes the search or moves on to the rate or exit dialog.
            if (btn_close.getVisibility() == View.VISIBLE) {
                btn_close.callOnClick();
            } else {
                MainActivity.this.showRateDialog();
            }
        }
    }

    /**
     * Calling setText("") fires the text watcher's empty branch, which shows tv_empty_search. The
     * later line that sets it to GONE overrides that, so the order of these steps matters.
     */
    @OnClick(R.id.btn_close_search)
    public void onCloseClick() {
        hideFocusedKeyboard();
        edtSearch.setText("");
        edtSearch.setVisibility(View.INVISIBLE);
        imgName.setVisibility(View.VISIBLE);
        btn_close.setVisibility(View.GONE);
        btnSearch.setVisibility(View.VISIBLE);
        tv_empty_search.setVisibility(View.GONE);
        rvSearch.setVisibility(View.INVISIBLE);
        hideKeyboard();
    }

    @Override
    public void onDestroy() {
        BaseApplication.setCurrentContext(null);
        super.onDestroy();
    }

    /**
     * The five tab items show an interstitial and then switch pages. The guide and timer items
     * return early and leave the drawer open. Any other id returns without acting, while the
     * remaining items fall through to closeDrawer.
     */
    @OnClick({
            R.id.menu_album, R.id.menu_song, R.id.menu_artist, R.id.menu_playlist, R.id.menu_folder,
            R.id.menu_policy, R.id.menu_guide,
            R.id.menu_share, R.id.menu_mode, R.id.menu_timer})
    public void onDrawerMenuClick(View v) {
        switch (v.getId()) {
            case R.id.menu_album:
                showInterstitialAd();
                viewPager.setCurrentItem(0);
                break;
            case R.id.menu_artist:
                showInterstitialAd();
                viewPager.setCurrentItem(1);
                break;
            case R.id.menu_song:
                showInterstitialAd();
                viewPager.setCurrentItem(2);
                break;
            case R.id.menu_folder:
                showInterstitialAd();
                viewPager.setCurrentItem(3);
                break;
            case R.id.menu_playlist:
                showInterstitialAd();
                viewPager.setCurrentItem(4);
                break;
            case R.id.menu_policy:
                openUrl("https://sites.example/privacy-policy");
                break;
            case R.id.menu_guide:
                // The "action" extra carries "main" so the tutorial screen receives the context it
                // was opened from.
                Intent intent = new Intent(this, TotuorialActivity.class);
                intent.putExtra("action", "main");
                startActivity(intent);
                return;
            case R.id.menu_timer:
                sleepTimer = new SleepTimerDialog(this, this);
                sleepTimer.show();
                return;
            case R.id.menu_share:
                // The share text ends with the app's Play Store page address, built from the
                // package name.
                DurationFormatter.share(MainActivity.this, getString(R.string.share_subject), getString(R.string.share_content) + " https://play.google.com/store/apps/details?id=" + getPackageName());
                break;
            case R.id.menu_mode:
                openDeveloperPage("xturn");
                break;
            default:
                return;
        }
        closeDrawer();
    }

    @Override
    public void onRestart() {
        super.onRestart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Binds again what onPause unbound, so the mini player keeps its live service.
        bindService(new Intent(this, MusicPlayerService.class), serviceConnection, BIND_AUTO_CREATE);
        // Rebuilds the exit dialog and requests a new native ad on every resume.
        buildExitDialog();
    }

    /**
     * Sets up the search field and swaps the title image and search button for the field and the
     * close button. Results only start loading after the user types.
     */
    @OnClick(R.id.btn_search)
    public void onSearchClick() {
        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every non-empty change starts its own load on a new thread with the trimmed
                // query. Only the newest load's results are shown through showSearchResults; an
                // earlier one that ends later is dropped.
                if (s.length() > 0) {
                    SongLoader task = new SongLoader(null, MainActivity.this);
                    task.callback = songs -> runOnUiThread(() -> {
                        if (task == searchTask) showSearchResults(songs);
                    });
                    searchTask = task;
                    searchTask.searchColumn = "title_key";
                    // The query is read from the field and trimmed, so input made only of spaces
                    // still starts a load, with an empty query.
                    searchTask.searchQuery = edtSearch.getText().toString().trim();
                    // searchTask is assigned before the thread starts, so even an immediate
                    // callback finds itself to be the newest task.
                    searchThread = new Thread(task::loadSongs);
                    searchThread.start();
                } else {
                    // Clearing the text shows the empty-search message without starting a load.
                    rvSearch.setVisibility(View.INVISIBLE);
                    tv_empty_search.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // Returning true for IME_ACTION_DONE marks the action as handled, so the editor's default
        // Done behaviour does not run.
        edtSearch.setOnEditorActionListener((v, actionId, event) -> actionId == EditorInfo.IME_ACTION_DONE);
        edtSearch.setVisibility(View.VISIBLE);
        imgName.setVisibility(View.GONE);
        btn_close.setVisibility(View.VISIBLE);
        btnSearch.setVisibility(View.GONE);
        // The empty-search message shows until the first results arrive.
        tv_empty_search.setVisibility(View.VISIBLE);
        edtSearch.requestFocus();
        showKeyboard();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Clicks from the mini player's controls, the menu button and the player bar all go to one
     * handler, chosen by view id.
     */
    @OnClick({R.id.btnPlayPauseSmall, R.id.btnPriveSmall, R.id.btnNextSmall, R.id.btn_menu, R.id.view_player})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.btnPlayPauseSmall:
                sendPlayPause(MainActivity.this);
                break;
            case R.id.btnPriveSmall:
                sendPrevious(MainActivity.this);
                break;

            case R.id.btnNextSmall:
                sendNext(MainActivity.this);
                break;
            case R.id.btn_menu:
                toggleDrawer();
                break;
            case R.id.view_player:
                openPlayer();
                break;
            default:
                break;
        }
    }

    /**
     * Uses the search field's window token, so it needs the field to be attached to a window.
     */
    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(edtSearch.getWindowToken(), 0);
    }

    /**
     * isDrawerVisible is also true while the drawer is partly open, so a click mid-slide closes
     * the drawer.
     */
    public void toggleDrawer() {
        if (drawer.isDrawerVisible(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            drawer.openDrawer(GravityCompat.START);
        }
    }

    /**
     * Looks up the drawer by id each time instead of using the drawer field.
     */
    public void closeDrawer() {
        DrawerLayout drawerLayout = findViewById(R.id.drawer_layout);
        drawerLayout.closeDrawer(GravityCompat.START);
    }

    public void initViews() {
        // Must run before any bound view is used; every later line in this method and the service
        // binding depend on it.
        ButterKnife.bind(this);
        songActionHelper = new PlaybackHelper(this, this, false);
        // Selecting the text views allows a marquee ellipsize set in the layout to scroll long
        // titles.
        tv_name.setSelected(true);
        tv_timeArtist.setSelected(true);
    }

    /**
     * Both callbacks are empty, so nothing follows when the interstitial is confirmed or
     * dismissed.
     */
    public void showInterstitialAd() {
        DialogCallbacks.getInstance().show(new DialogCallbacks.DialogActionCallback() {
            @Override
            public void onDialogConfirmed() {

            }

            @Override
            public void onDialogDismissed() {

            }
        });
    }

    public void showKeyboard() {
        EditText edt = findViewById(R.id.edt_search);
        InputMethodManager keyboard = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_IMPLICIT asks for the keyboard without forcing it, so the system may decline to
        // show it.
        keyboard.showSoftInput(edt, InputMethodManager.SHOW_IMPLICIT);
    }

    public void openPlayer() {
        startActivity(new Intent(this, PlayerActivity.class));
    }

    /**
     * The listener RateDialog is given: each of its exit paths reads activity to show the exit
     * dialog.
     */
    public static class RateDialogHandler implements RateDialogListener {
        /**
         * Kept so that each of the handler's callbacks can reach this activity's dialogs.
         */
        public MainActivity activity;

        public RateDialogHandler(MainActivity activity) {
            this.activity = activity;
        }
    }


}
