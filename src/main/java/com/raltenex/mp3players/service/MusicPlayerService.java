/*
 * Runs music playback as an Android service that owns one MediaPlayer, the playlist and current
 * index, the audio effects attached to the player's session, the media notification, the remote
 * control client, and references to UI views that activities hand in. Commands arrive as intents
 * to onStartCommand, as notification broadcasts to a BroadcastControl receiver registered in
 * onCreate, and as EventBus TextHolder events, and most of them end in playNext, playPrevious,
 * togglePlayPause or stopPlayback. preparePlayer builds a fresh player for playlist[currentIndex]
 * with this service as its listener, and onPrepared then re-creates the effects on the new audio
 * session, starts playback through togglePlayPause and refreshes the bound views, notification and
 * remote metadata. The static serviceRunning flag gates most controls. View fields stay null until
 * a bind method sets them, so UI paths either check them or assume they are bound.
 */
package com.raltenex.mp3players.service;


import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RemoteControlClient;
import android.media.audiofx.BassBoost;
import android.media.audiofx.Equalizer;
import android.media.audiofx.PresetReverb;
import android.media.audiofx.Virtualizer;
import android.media.audiofx.Visualizer;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.IBinder;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.adapter.NowPlayingAdapter;
import app.ui.adapter.SongAdapter;
import core.music.player.database.FavoriteDatabase;
import core.music.player.database.FavoriteInserter;
import core.music.player.database.PresetDatabase;
import core.music.player.database.PresetDbHelper;
import app.state.flags.ReloadEvent;
import app.state.flags.PlaybackStopEvent;
import app.state.flags.SongHolder;
import app.state.flags.TextHolder;
import app.state.flags.TrackChangeEvent;
import core.music.player.util.DurationFormatter;
import core.music.player.util.EqualizerSettings;
import core.music.player.visualizer.engine.VisualizerListener;
import core.music.player.visualizer.engine.VisualizerManager;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.raltenex.mp3players.R;
import com.raltenex.mp3players.data.model.CustomPreset;
import com.raltenex.mp3players.data.model.Song;
import com.raltenex.mp3players.reiceiver.BroadcastControl;
import com.raltenex.mp3players.ui.activity.MainActivity;
import com.raltenex.mp3players.ui.activity.PlashActivity;
import com.raltenex.mp3players.ui.activity.PlayerActivity;
import com.raltenex.mp3players.widget.TypeWriter;
import com.raltenex.mp3players.widget.visualizer.VisualizerFullView;

import common.utils.ImageUtils;
import de.hdodenhof.circleimageview.CircleImageView;


import java.io.File;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as the prepared, error and completion listener of each player that preparePlayer creates,
 * and is itself the audio focus listener requested in onCreate and abandoned in onDestroy.
 */
public class MusicPlayerService extends Service implements MediaPlayer.OnPreparedListener,
        MediaPlayer.OnErrorListener,
        MediaPlayer.OnCompletionListener,
        AudioManager.OnAudioFocusChangeListener {
    /**
     * User-visible name of the notification channel that startForegroundNotification creates on
     * Android O and later.
     */
    public static final CharSequence channelName = "download mp3 music";
    /**
     * Static, so every instance shares it. It is set true only in startForegroundNotification and
     * in the rebuild branch of togglePlayPause, and cleared by stopPlayback and onDestroy; most
     * controls check it before acting.
     */
    public static boolean serviceRunning;
    /**
     * These view fields belong to activities and are handed in by bindMiniPlayerViews,
     * bindFullViews, bindPlayerViews and setMiniPlayerViews; each stays null until its bind call.
     */
    public TextView miniTitleText, miniArtistText, timerText;
    public TypeWriter titleTypeWriter;
    public TextView subtitleText;
    public ImageView playPauseButton;
    public TextView fullTitleText, fullArtistText;
    public VisualizerFullView visualizer;
    public TextView durationText,
            currentTimeText;
    public ImageView miniPlayPauseButton,
            miniAlbumArt,
            backgroundImage;
    public RoundCornerProgressBar progressBar;
    public ConstraintLayout miniPlayerLayout;
    /**
     * Delay in milliseconds between progress refreshes; both updater runnables repost themselves
     * with it.
     */
    public long updateIntervalMs = 1000;
    public RecyclerView miniPlaylistView;
    public SeekBar seekBar;
    /**
     * Set by resetPlayer after the player is released; togglePlayPause treats it as a request to
     * rebuild and prepare the current track rather than to pause or resume.
     */
    public boolean isPaused = false;
    public CircleImageView albumArt;
    public SongAdapter miniPlaylistHolder;
    /**
     * Replaced for every track by preparePlayer and nulled by resetPlayer and releaseMediaPlayer,
     * which is why most callers check it for null.
     */
    public MediaPlayer mediaPlayer;
    public AudioManager audioManager;
    /**
     * Kept as one list object: setPlaylist clears and refills it instead of replacing it, so a
     * reference obtained from getPlaylist keeps seeing the current contents.
     */
    public ArrayList<Song> playlist = new ArrayList<>();
    /**
     * Index of the current track in playlist. setCurrentIndex stores it as given, and reads such
     * as getCurrentSong or updateNotification index playlist with it directly, so it must lie
     * inside the list whenever the list is non-empty.
     */
    public int currentIndex = 0;
    // tracks whether a headset is plugged in
    public boolean isCallActive = false;
    /**
     * Component of the media button receiver; it is registered with AudioManager in onCreate and
     * is the target of the remote control client's pending intent.
     */
    public ComponentName mediaButtonReceiverName;
    /**
     * Created once by registerRemoteControl and unregistered and nulled by releaseRemoteControl;
     * updatePlaybackState does nothing while it is null.
     */
    public RemoteControlClient remoteControlClient = null;
    // Notification
    public NotificationManager notificationManager;
    /**
     * Rebuilt by updateNotification; updateNotificationContent and loadNotificationArt modify and
     * repost it, so updateNotification must have run before either of them.
     */
    public NotificationCompat.Builder notificationBuilder;
    public BroadcastControl broadcastControl;
    public PresetDbHelper presetStore;
    /**
     * Singleton settings wrapper whose preferences hold the effect toggles, shuffle and loop
     * modes, and saved preset indexes read throughout the service.
     */
    public EqualizerSettings settings;
    public FavoriteInserter favoriteRepository;
    /**
     * Loaded by initFavorites in onCreate and reloaded by refreshFavorites and
     * updateFavoriteState; updateUi and onPrepared check it with contains to choose the favourite
     * icon.
     */
    public  ArrayList<Song> favoriteSongs;
    public ImageView favoriteButton;
    public RecyclerView playerPlaylistView;
    public NowPlayingAdapter playerPlaylistHolder;
    /**
     * Returned from onBind so that bound clients reach this instance through getService.
     */
    public final IBinder binder = new MusicBinder();
    /**
     * Custom equalizer presets from the preset store, loaded in onCreate and again on
     * CHANGEPRESET; the band slider actions write their values into the last entry.
     */
    public  ArrayList<CustomPreset> presets;
    public FavoriteDatabase favoriteDatabase;
    public Equalizer equalizer;
    public BassBoost bassBoost;
    public Virtualizer virtualizer;
    public PresetDatabase presetDatabase;
    public TelephonyManager telephonyManager;
    /**
     * Registered for call state changes in onCreate and unregistered in onDestroy.
     */
    public PhoneStateListener phoneStateListener = new PhoneStateListener() {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            super.onCallStateChanged(state, incomingNumber);

            // States 0, 1 and 2 are TelephonyManager's idle, ringing and off-hook constants; each
            // of them leads to pauseIfPlaying, which acts only on a playing track, and any other
            // value is ignored.
            switch (state) {
                case 0:
                case 1:
                case 2:
                    pauseIfPlaying();
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Focus listener used when playback resumes in togglePlayPause. Only a permanent
     * AUDIOFOCUS_LOSS pauses, and only a playing track in a running service; transient losses and
     * gains change nothing, and exceptions from the player are swallowed.
     */
    public AudioManager.OnAudioFocusChangeListener audioFocusListener
            = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
            if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
                try {
                    if (serviceRunning) {
                        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                            togglePlayPause();
                        }
                    }
                } catch (Exception e) {
                }
            }
        }
    };
    /**
     * Receives HEADSET_PLUG broadcasts, whose state extra is 0 on unplug and 1 on plug.
     * isCallActive holds the last state seen, so that each transition acts once and a repeated
     * broadcast of the same state does nothing.
     */
    public BroadcastReceiver headsetReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.hasExtra("state")) {
                try {
                    // An unplug after a recorded plug pauses playback, but only when the service
                    // runs and a player exists and is playing.
                    if (isCallActive && intent.getIntExtra("state", 0) == 0) {
                        isCallActive = false;
                        if (serviceRunning) {
                            if (mediaPlayer == null) {
                                return;
                            }
                            if (!mediaPlayer.isPlaying()) {
                                return;
                            }
                            togglePlayPause();
                        }
                    } else if (!isCallActive && intent.getIntExtra("state", 0) == 1) {
                        // A plug after a recorded unplug records the headset, then resumes through
                        // togglePlayPause when the service runs and a player exists and is paused.
                        isCallActive = true;
                        if (serviceRunning) {
                            if (mediaPlayer == null) {
                                return;
                            }
                            if (mediaPlayer.isPlaying()) {
                                return;
                            }
                            togglePlayPause();
                        }
                    }
                } catch (Exception e) {
                }
            }
        }
    };
    /**
     * Self-rescheduling tick for the mini player's progress bar. It reposts itself before setting
     * the position in ms, and stops rescheduling once the player is null or not playing, so a
     * pause ends the loop and every resume has to start it again.
     */
    public Runnable progressBarUpdater = new Runnable() {
        @Override
        public void run() {
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                if (progressBar != null) {
                    progressBar.postDelayed(progressBarUpdater, updateIntervalMs);
                    progressBar.setProgress(mediaPlayer.getCurrentPosition());
                }
            }
        }
    };
    /**
     * Same loop for the full player's seek bar and current-time text. Any exception from the
     * player or the views ends the loop silently.
     */
    public Runnable seekBarUpdater = new Runnable() {
        @Override
        public void run() {
            if (mediaPlayer != null) {
                try {
                    if (mediaPlayer.isPlaying() && seekBar != null) {
                        seekBar.postDelayed(seekBarUpdater, updateIntervalMs);
                        seekBar.setProgress(mediaPlayer.getCurrentPosition());
                        currentTimeText.setText(DurationFormatter.format((long) mediaPlayer.getCurrentPosition()));
                    }
                } catch (Exception e) {
                }
            }
        }
    };
    /**
     * Created and registered by registerMediaScannerReceiver and unregistered in onDestroy.
     */
    public BroadcastReceiver mediaScannerReceiver;
    /**
     * Holds at most one countdown: startSleepTimer cancels the previous timer before it starts
     * another.
     */
    public CountDownTimer sleepTimer;
    /**
     * Global reverb attached to the player as an auxiliary effect. It is released and nulled on
     * pause, on STOP_REVERB and before each new preset.
     */
    public PresetReverb presetReverb = null;

    /**
     * Sets up everything that lives as long as the service: preset and settings stores, the
     * EventBus registration, an initial player, audio focus, the media button receiver, the
     * control broadcast receiver, the headset and call listeners, favourites and the media scanner
     * receiver. onDestroy undoes each of these registrations.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        Log.e("Service", "Oncreate");
        presetDatabase = new PresetDatabase(this);
        presetStore = new PresetDbHelper(presetDatabase);
        settings = EqualizerSettings.getInstance(this);
        EventBus.getDefault().register(this);
        mediaPlayer = new MediaPlayer();
        audioManager = (AudioManager) getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        // 3 and 1 are STREAM_MUSIC and AUDIOFOCUS_GAIN; the listener here is this service, whose
        // onAudioFocusChange ignores every change.
        audioManager.requestAudioFocus(this, 3, 1);
        this.mediaButtonReceiverName = new ComponentName(getPackageName(),
                MediaControlButtonReceiver.class.getName());

        audioManager.registerMediaButtonEventReceiver(this.mediaButtonReceiverName);
        this.broadcastControl = new BroadcastControl();
        // Four of these actions are the broadcasts the notification buttons send from
        // updateNotification; the filter also accepts STARTSERVICE.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.sampleapps.mp3equalizer.ACTION.NEXT");
        intentFilter.addAction("com.sampleapps.mp3equalizer.ACTION.PRIVE");
        intentFilter.addAction("com.sampleapps.mp3equalizer.ACTION.PLAYPAUSE");
        intentFilter.addAction("com.sampleapps.mp3equalizer.ACTION.STARTSERVICE");
        intentFilter.addAction("com.sampleapps.mp3equalizer.ACTION.STOP");
        registerReceiver(this.broadcastControl, intentFilter);
        // applyEqualizerPreset reads this list for preset indexes of 10 and above, so the presets
        // have to be loaded before any such preset is applied.
        this.presets = this.presetStore.getAllPresets();

        if (this.headsetReceiver != null) {
            IntentFilter headsetIntent = new IntentFilter("android.intent.action.HEADSET_PLUG");
            registerReceiver(this.headsetReceiver, headsetIntent);
        }

        // A device without a telephony service leaves the call listener unregistered; onDestroy
        // makes the same null check before unregistering.
        this.telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager != null) {
            telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
        }

        initFavorites();
        registerMediaScannerReceiver();

    }

    /**
     * Dispatches on the intent action and returns the restart mode; 1 is START_STICKY and is kept
     * for every action except STOP. A null intent or action, as on a sticky restart, does nothing
     * and stays sticky. The strength and enable extras are read for every action, defaulting to 0
     * and false, though each case uses only its own.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.e("Service", "Onstart command");
        int resolution = 1;
        int bassStrength = 0;
        int virtualizerStrength = 0;
        int equalizerStrength = 0;
        boolean isEnableEqualizer = false;
        boolean isEnableBassBooster = false;
        boolean isEnableVirtualizer = false;

        if (intent != null && intent.getAction() != null) {
            Log.e("Service", intent.getAction());
            bassStrength = intent.getIntExtra("STRENGTH_BASSBOOSTER", 0);
            virtualizerStrength = intent.getIntExtra("STRENGTH_VTUARLIZER", 0);
            equalizerStrength = intent.getIntExtra("STRENGTH_EQUALIZER", 0);
            isEnableEqualizer = intent.getBooleanExtra("PREF_ENABLE_EQUALIZER", false);
            isEnableBassBooster = intent.getBooleanExtra("PREF_ENABLE_BASSBOSSTER", false);
            isEnableVirtualizer = intent.getBooleanExtra("PREF_ENABLE_VITUARLIZER", false);
            switch (intent.getAction()) {
                // Starts a session for playlist[currentIndex]: prepare the player, go foreground
                // once, then attach the remote control client.
                case "com.sampleapps.mp3equalizer.ACTION.SETDATAPLAYER":
                    preparePlayer();
                    startForegroundNotification();
                    registerRemoteControl();
                    break;
                case "com.sampleapps.mp3equalizer.ACTION.NEXT":
                    if (serviceRunning) {
                        // The random pick is made one lower and playNext then advances onto it,
                        // so any song of the list may play.
                        if (settings.preferences.getBoolean("shuffle_music", false)) {
                            currentIndex = DurationFormatter.randomIndex(playlist.size() - 1) - 1;
                        }
                        playNext();
                    }
                    break;
                case "com.sampleapps.mp3equalizer.ACTION.PRIVE":
                    if (serviceRunning) {
                        // The random pick is made one higher and playPrevious then steps back onto
                        // it, so any song of the list may play.
                        if (settings.preferences.getBoolean("shuffle_music", false)) {
                            currentIndex = DurationFormatter.randomIndex(playlist.size() - 1) + 1;
                        }
                        playPrevious();
                    }
                    break;
                case "com.sampleapps.mp3equalizer.ACTION.PLAYPAUSE":
                    if (serviceRunning) {
                        togglePlayPause();
                    }
                    break;
                case "com.sampleapps.mp3equalizer.ACTION.STOP":
                    // START_NOT_STICKY once playback has been stopped
                    resolution = 2;
                    // stopPlayback tears down only while the service runs, so a repeated STOP just
                    // returns the not-sticky mode.
                    stopPlayback();
                    break;
                case "com.sampleapps.mp3equalizer.ACTION.CHANGEPRESET":
                    // The presets are reloaded first so that a custom preset saved a moment ago
                    // can be found by its index. The saved preset is then applied in place on an
                    // existing equalizer, or on a newly created one.
                    presets = presetStore.getAllPresets();
                    if (settings.preferences.getBoolean("PREF_ENABLE_EQUALIZER", false)) {
                        if (equalizer != null) {
                            applyEqualizerPreset(getSavedPresetIndex());
                        } else {
                            recreateEqualizer(getSavedPresetIndex());
                        }
                    }
                break;
                // Here the action is the preference key itself, and the new on/off value arrives
                // in the extra of the same name.
                case "PREF_ENABLE_EQUALIZER":

                    if (isEnableEqualizer) {
                        // Bass boost and virtualizer are rebuilt along with the equalizer, each
                        // following its own preference. The equalizer starts flat, with five bands
                        // at level 0, before the saved preset is applied.
                        applyBassBoost();
                        applyVirtualizer();
                        try {
                            equalizer = new Equalizer(1, mediaPlayer.getAudioSessionId());
                            equalizer.setProperties(new Equalizer.Settings("Equalizer;curPreset=-1;numBands=5;band1Level=0;band2Level=0;band3Level=0;band4Level=0;band5Level=0;"));
                            equalizer.setEnabled(true);
                            applyEqualizerPreset(settings.getEqualizerPreset());
                        } catch (Exception e) {

                        }
                    } else {
                        if (equalizer != null) {
                            equalizer.release();
                        }
                    }
                    break;
                case "PREF_ENABLE_BASSBOSSTER":
                    // On builds a new bass boost at the saved strength; off releases the current
                    // one.
                    if (isEnableBassBooster) {
                        try {
                            bassBoost = new BassBoost(1, mediaPlayer.getAudioSessionId());
                            bassBoost.setEnabled(true);
                            bassBoost.setStrength((short) settings.getBassStrength());
                        } catch (Exception e) {
                        }

                    } else {
                        if (bassBoost != null) {
                            bassBoost.release();
                        }
                    }
                    break;

                case "PREF_ENABLE_VITUARLIZER":
                    if (isEnableVirtualizer) {
                        // The one that "off" only disabled is released before it is replaced.
                        if (virtualizer != null) {
                            virtualizer.release();
                        }
                        try {
                            virtualizer = new Virtualizer(1, mediaPlayer.getAudioSessionId());
                            virtualizer.setEnabled(true);
                            virtualizer.setStrength((short) settings.getVirtualizerStrength());
                        } catch (Exception e) {
                        }
                    } else {
                        // Off only disables the virtualizer, so the effect object stays on the
                        // session until the next on, applyVirtualizer or onDestroy.
                        if (virtualizer != null) {
                            virtualizer.setEnabled(false);
                        }
                    }

                    break;
                case "com.sampleapps.mp3equalizer.ACTION.STRENGTH_BASS":
                    // A live strength change taken from the extra, applied only when the feature
                    // preference is on and an effect exists; a value the effect rejects is
                    // ignored.
                    if (settings.preferences.getBoolean("PREF_ENABLE_BASSBOSSTER", false)) {
                        if (bassBoost != null) {
                            try {
                                bassBoost.setStrength((short) bassStrength);
                            } catch (Exception ignored) {
                            }
                        }
                    }
                    break;
                case "com.sampleapps.mp3equalizer.ACTION.STRENGTH_VITUARLIZER":
                    if (settings.preferences.getBoolean("PREF_ENABLE_VITUARLIZER", false)) {
                        if (virtualizer != null) {
                            try {
                                virtualizer.setStrength((short) virtualizerStrength);
                            } catch (Exception ignored) {
                            }
                        }
                    }
                    break;
                case "com.sampleapps.mp3equalizer.ACTION.SLIDER1":
                    // Sliders 1 to 5 set bands 0 to 4 to the level in the extra and record it in
                    // the last preset of the list, so that entry follows the live slider values.
                    // With an empty preset list the band level is still applied, and the failed
                    // record is ignored.
                    if (settings.preferences.getBoolean("PREF_ENABLE_EQUALIZER", false)) {
                        if (equalizer != null) {
                            try {
                                equalizer.setBandLevel((short) 0, (short) equalizerStrength);
                                presets.get(presets.size()-1).setBand1(equalizerStrength);
                            } catch (Exception ignored) {

                            }
                        }
                    }
                    break;
                case "com.sampleapps.mp3equalizer.ACTION.SLIDER2":
                    if (settings.preferences.getBoolean("PREF_ENABLE_EQUALIZER", false)) {
                        if (equalizer != null) {
                            try {
                                equalizer.setBandLevel((short) 1, (short) equalizerStrength);
                                presets.get(presets.size()-1).setBand2(equalizerStrength);
                            } catch (Exception ignored) {

                            }
                        }
                    }
                    break;
                case "com.sampleapps.mp3equalizer.ACTION.SLIDER3":
                    if (settings.preferences.getBoolean("PREF_ENABLE_EQUALIZER", false)) {
                        if (equalizer != null) {
                            try {
                                equalizer.setBandLevel((short) 2, (short) equalizerStrength);
                                presets.get(presets.size()-1).setBand3(equalizerStrength);
                            } catch (Exception ignored) {

                            }
                        }
                    }
                    break;
                case "com.sampleapps.mp3equalizer.ACTION.SLIDER4":
                    if (settings.preferences.getBoolean("PREF_ENABLE_EQUALIZER", false)) {
                        if (equalizer != null) {
                            try {
                                equalizer.setBandLevel((short) 3, (short) equalizerStrength);
                                presets.get(presets.size()-1).setBand4(equalizerStrength);
                            } catch (Exception ignored) {

                            }
                        }
                    }
                    break;
                case "com.sampleapps.mp3equalizer.ACTION.SLIDER5":
                    if (settings.preferences.getBoolean("PREF_ENABLE_EQUALIZER", false)) {
                        if (equalizer != null) {
                            try {
                                equalizer.setBandLevel((short) 4, (short) equalizerStrength);
                                presets.get(presets.size()-1).setBand5(equalizerStrength);
                            } catch (Exception ignored) {

                            }
                        }
                    }
                    break;
                // The reverb actions map to PresetReverb presets 0 (none) through 6 (plate), in
                // PresetReverb's own numbering.
                case "REVERB_NONE":
                    applyReverbPreset((short) 0);
                    break;
                case "REVERB_SMALL_ROOM":
                    applyReverbPreset((short) 1);
                    break;
                case "REVERB_MEDIUM_ROOM":
                    applyReverbPreset((short) 2);
                    break;
                case "REVERB_LARGE_ROOM":
                    applyReverbPreset((short) 3);
                    break;
                case "REVERB_MEDIUM_HALL":
                    applyReverbPreset((short) 4);
                    break;
                case "REVERB_LARGE_HALL":
                    applyReverbPreset((short) 5);
                    break;
                case "REVERB_PLATE":
                    applyReverbPreset((short) 6);
                    break;
                case "STOP_REVERB":
                    // Releases the reverb without touching the saved reverb setting, so the next
                    // resume in togglePlayPause attaches the saved preset again.
                    if (presetReverb != null) {
                        presetReverb.release();
                        presetReverb = null;
                    }
                    break;
            }
        }
        Log.e("Service2", "Sticky " + resolution);
        return resolution;
    }

    /**
     * Syncs the mini player with playback. While playing it spins the art, shows the pause icon
     * and restarts the progress loop with the maximum set to the duration in ms; otherwise it
     * stops the spin and shows play. progressBar is used without a null check, so
     * bindMiniPlayerViews must come first.
     */
    public void updatePlaybackViews() {
        if (isPlaying()) {
            startRotation(miniAlbumArt);
            ImageUtils.setImage(this,miniPlayPauseButton,
                    BitmapFactory.decodeResource(this.getResources()
                            , R.drawable.ic_pause));
            progressBarUpdater.run();
            int total2 = mediaPlayer.getDuration();
            progressBar.setMax(total2);
            progressBar.postDelayed(progressBarUpdater, updateIntervalMs);
        } else {
            stopRotation(miniAlbumArt);
            ImageUtils.setImage(this,miniPlayPauseButton,
                    BitmapFactory.decodeResource(this.getResources()
                            , R.drawable.ic_play_small));
        }
    }

    public boolean isPlaying() {
        // Assumes a live player; mediaPlayer is null after resetPlayer or releaseMediaPlayer.
        return mediaPlayer.isPlaying();
    }

    public void playNext() {
        if (!this.playlist.isEmpty()) {
            // The TrackChangeEvent goes out before the index moves, so subscribers get it whether
            // or not a next track exists.
            EventBus.getDefault().post(new TrackChangeEvent(true));
            // Advances only while a next index exists and never wraps. At the last index, if
            // nothing is playing, it resets the UI and stops through a STOP intent to this
            // service. R.string.last_song is passed to showToast whether or not that stop happens.
            if (this.currentIndex < this.playlist.size() - 1) {
                this.currentIndex = getCurrentIndex() + 1;
                preparePlayer();
            } else {
                if (this.playlist.size() > 0) {
                    if (this.mediaPlayer != null) {
                        if (!this.mediaPlayer.isPlaying()) {
                            resetUi();
                            Intent intent = new Intent(this, MusicPlayerService.class);
                            intent.setAction("com.sampleapps.mp3equalizer.ACTION.STOP");
                            startService(intent);

                        }
                        ImageUtils.showToast(getApplicationContext(), R.string.last_song);
                    }
                }
            }
        }
    }

    /**
     * Steps back one track without wrapping; at index 0 it only shows a toast. The
     * TrackChangeEvent is posted even for an empty playlist.
     */
    public void playPrevious() {
        EventBus.getDefault().post(new TrackChangeEvent(true));
        if (!this.playlist.isEmpty()) {
            if (this.currentIndex > 0) {
                this.currentIndex = (this.currentIndex - 1);
                preparePlayer();
            } else if (this.playlist.size() > 0) {
                ImageUtils.showToast(getApplicationContext(), R.string.first_song);
            }
        }
    }

    /**
     * Used by loop mode 999 to wrap from the last track back to the first.
     */
    public void playFirst() {
        this.currentIndex = 0;
        preparePlayer();
    }

    /**
     * Re-creates every effect on the current player's audio session, so it has to run after the
     * player is replaced; onPrepared calls it for each new track. Reverb comes last and uses the
     * saved reverb preset.
     */
    public void applyAudioEffects() {
        recreateEqualizer(getSavedPresetIndex());
        applyBassBoost();
        applyVirtualizer();
        applyReverbPreset((short) settings.getReverbPreset());

    }

    /**
     * When the equalizer is enabled it is replaced on the current session: the old one is
     * released, the new one starts from a flat five-band setting, is enabled and receives
     * presetIndex. Construction or preset errors are swallowed. When disabled, the existing
     * equalizer is released.
     */
    public final void recreateEqualizer(int presetIndex) {
        if (this.settings.preferences.getBoolean("PREF_ENABLE_EQUALIZER", false)) {
            if (this.equalizer != null) {
                this.equalizer.release();
                this.equalizer = null;
            }
            try {
                this.equalizer = new Equalizer(1, this.mediaPlayer.getAudioSessionId());
                this.equalizer.setProperties(new Equalizer.Settings("Equalizer;curPreset=-1;numBands=5;band1Level=0;band2Level=0;band3Level=0;band4Level=0;band5Level=0;"));
                this.equalizer.setEnabled(true);
                applyEqualizerPreset(presetIndex);
            } catch (Exception ignored) {
            }
        } else {
            if (this.equalizer != null) {
                this.equalizer.release();
            }
        }
    }

    /**
     * Indexes below 10 go to the equalizer's built-in presets through usePreset, and an index the
     * device lacks fails silently. Index 10 and above releases the equalizer, builds a new one and
     * copies band1 to band5 of presets[presetIndex] into bands 0 to 4; for example, index 12 reads
     * the thirteenth entry of presets.
     */
    public final void applyEqualizerPreset(int presetIndex) {

        if (presetIndex < 10) {
            try {
                equalizer.usePreset((short) presetIndex);
            } catch (Exception ignored) {

            }

        } else {

            if (equalizer != null) {
                equalizer.release();
            }
            try {
                equalizer = new Equalizer(1, mediaPlayer.getAudioSessionId());
                equalizer.setEnabled(true);
                CustomPreset customPreset = this.presets.get(presetIndex);
                equalizer.setBandLevel((short) 0, (short) customPreset.band1);
                equalizer.setBandLevel((short) 1, (short) customPreset.band2);
                equalizer.setBandLevel((short) 2, (short) customPreset.band3);
                equalizer.setBandLevel((short) 3, (short) customPreset.band4);
                equalizer.setBandLevel((short) 4, (short) customPreset.band5);


            } catch (Exception ignored) {

            }
        }
    }

    /**
     * Same pattern as recreateEqualizer for the bass boost, using the saved bass strength cast to
     * short.
     */
    public final void applyBassBoost() {
        if (this.settings.preferences.getBoolean("PREF_ENABLE_BASSBOSSTER", false)) {
            if (bassBoost != null) {
                bassBoost.release();
                bassBoost = null;
            }
            try {
                bassBoost = new BassBoost(1, this.mediaPlayer.getAudioSessionId());
                bassBoost.setEnabled(true);
                bassBoost.setStrength((short) settings.getBassStrength());
            } catch (Exception ignored) {
            }
        } else {
            if (bassBoost != null) {
                bassBoost.release();
            }
        }
    }

    /**
     * Same pattern for the virtualizer; when it is disabled, the effect is released and nulled.
     */
    public final void applyVirtualizer() {
        if (this.settings.preferences.getBoolean("PREF_ENABLE_VITUARLIZER", false)) {
            if (virtualizer != null) {
                virtualizer.release();
                virtualizer = null;
            }
            try {
                virtualizer = new Virtualizer(1, this.mediaPlayer.getAudioSessionId());
                virtualizer.setEnabled(true);
                virtualizer.setStrength((short) settings.getVirtualizerStrength());
            } catch (Exception ignored) {
            }
        } else {
            if (virtualizer != null) {
                virtualizer.release();
                virtualizer = null;
            }
        }
    }

    /**
     * Stops and frees the player, then returns each bound view to idle: play icons, no rotation,
     * zero progress, 00:00, and an empty now-playing Song in both adapters. Each view is touched
     * only if it is bound. Pending updater callbacks are removed so that no tick runs against the
     * released player.
     */
    public void resetPlayer() {
        if (this.mediaPlayer != null) {
            this.mediaPlayer.stop();
            this.mediaPlayer.release();
            this.mediaPlayer = null;
        }
        if (this.miniPlayerLayout != null) {
            miniPlayPauseButton.setImageResource(R.drawable.ic_play_small);
            stopRotation(this.miniAlbumArt);
            this.miniPlayerLayout.setVisibility(View.GONE);
        }
        if (this.playPauseButton != null) {
            playPauseButton.setImageResource(R.drawable.ic_play_small);
            stopRotation(this.albumArt);
        }
        if (this.seekBar != null) {
            this.seekBar.setProgress(0);
            this.seekBar.removeCallbacks(seekBarUpdater);
        }
        if (this.progressBar != null) {
            this.progressBar.setProgress(0);
            this.progressBar.removeCallbacks(progressBarUpdater);
        }
        if (this.currentTimeText != null) {
            this.currentTimeText.setText("00:00");
            this.currentTimeText.removeCallbacks(seekBarUpdater);
        }
        if (this.miniPlaylistHolder != null) {
            this.miniPlaylistHolder.playingSong = new Song();
            this.miniPlaylistHolder.notifyDataSetChanged();
        }
        if (this.playerPlaylistHolder != null) {
            this.playerPlaylistHolder.nowPlaying = new Song();
            this.playerPlaylistHolder.notifyDataSetChanged();
        }
        // Marks the released state; once a player exists again, the next togglePlayPause takes its
        // rebuild branch.
        this.isPaused = true;
    }

    /**
     * Builds a new player for playlist[currentIndex] with this service as its prepared, completion
     * and error listener, and prepares it synchronously on the calling thread. A path that no
     * longer exists is skipped through playNext, which calls preparePlayer again for the following
     * index. Any failure, including an index outside the list, is printed and leaves the
     * unprepared player in place.
     */
    public void preparePlayer() {
        if (this.mediaPlayer != null) {
            releaseMediaPlayer();
        }
        this.mediaPlayer = null;
        this.mediaPlayer = new MediaPlayer();
        this.mediaPlayer.setOnCompletionListener(this);
        this.mediaPlayer.setOnPreparedListener(this);
        this.mediaPlayer.setOnErrorListener(this);
        try {
            String path = playlist.get(getCurrentIndex()).getPath();
            File file = new File(path);
            if (file.exists()) {
                this.mediaPlayer.setDataSource(path);
                this.mediaPlayer.prepare();
            } else {
                playNext();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void startForegroundNotification() {
        // The serviceRunning check makes the body run once per running session, so a repeated
        // SETDATAPLAYER does not create the channel or call startForeground again.
        if (!serviceRunning) {
            serviceRunning = true;
            this.notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // The channel id must match the one passed to the builder in updateNotification.
                // IMPORTANCE_LOW keeps the notification from making sound.
                NotificationChannel mChannel = new NotificationChannel("sampleapps.mp3player.equalizer", channelName,
                        NotificationManager.IMPORTANCE_LOW);
                mChannel.enableVibration(false);
                mChannel.enableLights(true);
                this.notificationManager.createNotificationChannel(mChannel);
            }
            // updateNotification must run first, since the build below reads the builder it
            // creates; true selects the variant with the play icon.
            updateNotification(true);
            // Every later notify, and the cancel in stopPlayback, reuse this notification id.
            startForeground(191195, this.notificationBuilder.build());
        }
    }

    /**
     * Builds a new builder on each call. Title and artist fall back to string resources when the
     * playlist is empty. Action order matters: updateNotificationContent changes the icon of entry
     * 1 in notificationBuilder.mActions, the play/pause action.
     */
    public void updateNotification(boolean showPlayIcon) {
        Intent next = new Intent("com.sampleapps.mp3equalizer.ACTION.NEXT");
        Intent prev = new Intent("com.sampleapps.mp3equalizer.ACTION.PRIVE");
        Intent stop = new Intent("com.sampleapps.mp3equalizer.ACTION.STOP");

        Intent playpausepressIntent = new Intent("com.sampleapps.mp3equalizer.ACTION.PLAYPAUSE");
        // All four broadcasts share request code 0. Their distinct actions keep the PendingIntents
        // apart, and FLAG_UPDATE_CURRENT refreshes any existing one.
        PendingIntent mPlaypausePendingIntent = PendingIntent.getBroadcast(this, 0, playpausepressIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        PendingIntent nextPendingIntent = PendingIntent.getBroadcast(this, 0, next, PendingIntent.FLAG_UPDATE_CURRENT);
        PendingIntent prevPendingIntent = PendingIntent.getBroadcast(this, 0, prev, PendingIntent.FLAG_UPDATE_CURRENT);
        PendingIntent stopPendingIntent = PendingIntent.getBroadcast(this, 0, stop, PendingIntent.FLAG_UPDATE_CURRENT);

        Intent notificationIntent = new Intent(getApplicationContext(), PlayerActivity.class);
        notificationIntent.setAction("com.sampleapps.mp3equalizer.ACTION.OPENACTIVITY");
        notificationIntent.putExtra("notify", "open_notifi");
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

        // Tapping the notification opens the player screen; FLAG_CANCEL_CURRENT replaces any
        // earlier PendingIntent for it.
        PendingIntent intent = PendingIntent.getActivity(this, 0, notificationIntent, PendingIntent.FLAG_CANCEL_CURRENT);

        String title = playlist.isEmpty() ? getString(R.string.songs) : playlist.get(currentIndex).getTitle();
        String artist = playlist.isEmpty() ? getString(R.string.tit_artist) : playlist.get(currentIndex).artist;

        this.notificationBuilder = new NotificationCompat.Builder(getApplicationContext(),"sampleapps.mp3player.equalizer");
        // false draws the pause icon and sets the accent colour, and true draws the play icon; the
        // two branches otherwise add the same actions in the same order.
        if (!showPlayIcon) {
            this.notificationBuilder.setSmallIcon(R.mipmap.ic_launcher);
            this.notificationBuilder.setShowWhen(false);
            this.notificationBuilder.setContentTitle(title);
            this.notificationBuilder.setContentText(artist);
            this.notificationBuilder.setSubText(getString(R.string.now_playing));
            this.notificationBuilder.setContentIntent(intent);
            this.notificationBuilder.addAction(R.drawable.noti_prive, "Prive", prevPendingIntent);
            this.notificationBuilder.addAction(R.drawable.noti_pause, "Pause", mPlaypausePendingIntent);
            this.notificationBuilder.addAction(R.drawable.noti_next, "next", nextPendingIntent);
            this.notificationBuilder.addAction(R.drawable.noti_close, "Pause", stopPendingIntent);
            this.notificationBuilder.setColor(Color.parseColor("#5a9216"));
            androidx.media.app.NotificationCompat.MediaStyle mediaStyle = new androidx.media.app.NotificationCompat.MediaStyle();
            // The compact view shows actions 0 to 2, that is previous, play/pause and next; close
            // appears only in the expanded view.
            mediaStyle.setShowActionsInCompactView(0, 1, 2);
            this.notificationBuilder.setStyle(mediaStyle);
        } else {
            this.notificationBuilder.setSmallIcon(R.mipmap.ic_launcher);
            this.notificationBuilder.setShowWhen(false);
            this.notificationBuilder.setContentTitle(title);
            this.notificationBuilder.setContentText(artist);
            this.notificationBuilder.setSubText(getString(R.string.now_playing));
            this.notificationBuilder.setContentIntent(intent);
            this.notificationBuilder.addAction(R.drawable.noti_prive, "Prive", prevPendingIntent);
            this.notificationBuilder.addAction(R.drawable.noti_play, "Pause", mPlaypausePendingIntent);
            this.notificationBuilder.addAction(R.drawable.noti_next, "next", nextPendingIntent);
            this.notificationBuilder.addAction(R.drawable.noti_close, "Pause", stopPendingIntent);
            androidx.media.app.NotificationCompat.MediaStyle mediaStyle = new androidx.media.app.NotificationCompat.MediaStyle();
            mediaStyle.setShowActionsInCompactView(0, 1, 2);
            this.notificationBuilder.setStyle(mediaStyle);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        Log.e("Service", "Bind");
        // Bound clients get the MusicBinder, and through it this instance.
        return this.binder;
    }

    @Override
    public void onRebind(Intent intent) {
        Log.e("Service", "Re Bind");
        super.onRebind(intent);
    }

    public ArrayList<Song> getPlaylist() {
        return this.playlist;
    }

    public Song getCurrentSong() {
        // Returns null for an empty playlist; otherwise currentIndex must be inside the list.
        return playlist.isEmpty() ? null : playlist.get(getCurrentIndex());
    }

    public Song getNextSong() {
        // Returns the song at currentIndex itself, not the one after it, or null for an empty list
        // or an index past the end; both playlist adapters take it as the now-playing song.
        if (playlist.isEmpty()) {
            return null;
        }
        if (getCurrentIndex() <= playlist.size() - 1) {
            return playlist.get(getCurrentIndex());
        } else {
            return null;
        }
    }

    public int getCurrentIndex() {
        return this.currentIndex;
    }

    /**
     * Each call releases the previous Visualizer and makes a new one on the current audio session,
     * bound to the view. It uses the largest capture size and half the maximum rate, FFT only (waveform
     * false, fft true). A failure is printed and the view is still refreshed.
     */
    public void initVisualizer() {
        VisualizerManager.instance.reset();
        VisualizerManager.instance.bindView(this.visualizer);
        VisualizerManager manager = VisualizerManager.instance;
        int audioSessionId = mediaPlayer.getAudioSessionId();
        if (manager.visualizer == null) {
            try {
                manager.visualizer = new Visualizer(audioSessionId);
                // Index 1 of getCaptureSizeRange is the largest capture size the device allows.
                manager.visualizer.setCaptureSize(Visualizer.getCaptureSizeRange()[1]);
                manager.visualizer.setDataCaptureListener(new VisualizerListener(manager),
                        Visualizer.getMaxCaptureRate() / 2, false, true);
                Log.d("VisualizerManager", "=>CaptureSizeRangeMin:" + Visualizer.getCaptureSizeRange()[0]);
                Log.d("VisualizerManager", "=>CaptureSizeRangeMax:" + Visualizer.getCaptureSizeRange()[1]);
                Log.d("VisualizerManager", "=>MaxCaptureRate:" + Visualizer.getMaxCaptureRate());
                manager.visualizer.setEnabled(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        mediaPlayer.getAudioSessionId();
        // The manager is given the service's AudioManager for its own use.
        VisualizerManager.instance.audioManager = audioManager;

        if (this.visualizer != null) {
            this.visualizer.refresh();
        }
    }

    /**
     * While running, highlights the current track in the mini playlist and scrolls to it; when
     * stopped, it clears the highlight with an empty Song. It does nothing until
     * setMiniPlayerViews has been called.
     */
    public void updateMiniPlaylist() {
        if (this.miniPlaylistHolder != null) {
            if (serviceRunning) {
                miniPlaylistHolder.setPlayingSong(getNextSong());
                miniPlaylistView.scrollToPosition(getCurrentIndex());
            } else {
                miniPlaylistHolder.playingSong = new Song();
                miniPlaylistHolder.notifyDataSetChanged();
            }
        }
    }

    /**
     * The preset index saved in settings: below 10 it names a built-in preset, otherwise a
     * position in presets.
     */
    public int getSavedPresetIndex() {
        return settings.getEqualizerPreset();
    }

    /**
     * Fills the mini player with the current track's title, artist and album art, then shows it
     * with live controls while a player exists and the service runs, or hides it otherwise.
     * miniPlayerLayout and the text views are used without null checks, so bindMiniPlayerViews
     * must come first.
     */
    public void updateMiniViews() {
        if (!this.playlist.isEmpty()) {
            this.miniTitleText.setText(playlist.get(getCurrentIndex()).getTitle());
            this.miniArtistText.setText(playlist.get(getCurrentIndex()).getArtist());
            // The same art URI feeds both the thumbnail and the background image, each with its
            // own placeholder.
            ImageUtils.with(this.getApplicationContext()).load(getArtUri()).placeholder(R.drawable.ic_thumb_horizontal).into(miniAlbumArt);
            ImageUtils.with(this.getApplicationContext()).load(getArtUri()).placeholder(R.drawable.bg_header).into(backgroundImage);

        }
        if ((this.mediaPlayer != null) && (serviceRunning)) {
            this.miniPlayerLayout.setVisibility(View.VISIBLE);
            updatePlaybackViews();
        } else {
            this.miniPlayerLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Refreshes the full player screen only when a player exists and bindPlayerViews has set
     * titleTypeWriter. updateFavoriteState is called for its side effect of reloading
     * favoriteSongs before the contains check below.
     */
    public void updateUi() {
        if (this.mediaPlayer != null) {
            if (titleTypeWriter != null) {
                if (!playlist.isEmpty()) {
                    updateFavoriteState();
                    this.titleTypeWriter.setText(playlist.get(getCurrentIndex()).getTitle());
                    subtitleText.setText(playlist.get(getCurrentIndex()).getArtist());
                    if (serviceRunning) {
                        playerPlaylistHolder.setNowPlaying(getNextSong());
                        playerPlaylistView.scrollToPosition(getCurrentIndex());
                        if (this.favoriteSongs.contains(getCurrentSong())){
                            favoriteButton.setImageResource(R.drawable.favorite_on);
                        }else{
                            favoriteButton.setImageResource(R.drawable.favorite_off);
                        }
                    } else {
                        playerPlaylistHolder.nowPlaying = new Song();
                        playerPlaylistHolder.notifyDataSetChanged();
                    }
                }
                // The play/pause icon follows the live player state, not the isPaused flag.
                if (this.isPlaying()) {
                    ImageUtils.setImage(this,playPauseButton,
                            BitmapFactory.decodeResource(this.getResources()
                                    , R.drawable.ic_pause));
                } else {
                    ImageUtils.setImage(this,playPauseButton,
                            BitmapFactory.decodeResource(this.getResources()
                                    ,R.drawable.ic_play));
                }
            }
        }
    }

    /**
     * Spins the view about its centre, one turn every 15 seconds, without end; a null view throws
     * inside the try and is ignored.
     */
    public void startRotation(ImageView image) {
        try {
            RotateAnimation rotate = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF,
                    0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            rotate.setDuration(15000);
            rotate.setRepeatCount(Animation.INFINITE);
            image.startAnimation(rotate);
        } catch (Exception ignored) {
        }
    }

    /**
     * Ends the spin started by startRotation; a null view is ignored in the same way.
     */
    public void stopRotation(ImageView image) {
        try {
            image.clearAnimation();
        } catch (Exception ignored) {
        }
    }

    public void updateAlbumRotation() {
        // Matches the full player's art spin to whether the player is playing.
        if (isPlaying()) {
            startRotation(albumArt);
        } else {
            stopRotation(albumArt);
        }
    }

    /**
     * The central play/pause switch. With no player it only hides the mini player, and with
     * isPaused set it rebuilds the current track and goes foreground. Otherwise a playing player
     * is paused, with its icons, spin and reverb torn down; a paused one resumes only if audio
     * focus is granted, with the reverb reattached and both progress loops restarted. The
     * notification icon is refreshed after either.
     */
    public void togglePlayPause() {
        if (this.mediaPlayer != null) {
            if (!this.isPaused) {
                if (this.miniPlayerLayout != null) {
                    this.miniPlayerLayout.setVisibility(View.VISIBLE);
                }
                if (this.mediaPlayer.isPlaying()) {
                    if (playPauseButton != null) {
                        ImageUtils.setImage(this,playPauseButton,
                                BitmapFactory.decodeResource(this.getResources()
                                        , R.drawable.ic_play));
                        stopRotation(albumArt);
                    }
                    if (miniPlayPauseButton != null) {
                        ImageUtils.setImage(this,miniPlayPauseButton,
                                BitmapFactory.decodeResource(this.getResources()
                                        , R.drawable.ic_play_small));
                        stopRotation(miniAlbumArt);
                    }
                    // 2 and 3 are RemoteControlClient's paused and playing states.
                    updatePlaybackState(2);
                    this.mediaPlayer.pause();
                    settings.setPaused(true);
                    // The reverb is released while paused and rebuilt from the saved preset on
                    // resume.
                    if (presetReverb != null) {
                        presetReverb.release();
                        presetReverb = null;
                    }
                } else {
                    // 1 is AUDIOFOCUS_REQUEST_GRANTED. On a refusal nothing starts, but the
                    // notification is still refreshed below.
                    if (this.audioManager.requestAudioFocus(audioFocusListener, 3, 1) == 1) {
                        // The reverb is attached before start so that playback begins with it.
                        applyReverbPreset((short) EqualizerSettings.getInstance(this).getReverbPreset());
                        this.mediaPlayer.start();
                        settings.setPaused(false);
                        updatePlaybackState(3);

                        if (playPauseButton != null) {
                            startRotation(albumArt);
                            ImageUtils.setImage(this,playPauseButton,
                                    BitmapFactory.decodeResource(this.getResources()
                                            , R.drawable.ic_pause));
                        }
                        if (miniPlayPauseButton != null) {
                            startRotation(miniAlbumArt);
                            ImageUtils.setImage(this,miniPlayPauseButton,
                                    BitmapFactory.decodeResource(this.getResources()
                                            , R.drawable.ic_pause));

                        }

                        if (seekBar != null) {
                            // run() shows the position at once and the post keeps the loop going;
                            // the maximum is the track's duration in ms.
                            seekBarUpdater.run();
                            int total = this.mediaPlayer.getDuration();
                            seekBar.setMax(total);
                            seekBar.postDelayed(seekBarUpdater, updateIntervalMs);
                        }
						
						if (progressBar != null) {
                            progressBarUpdater.run();
                            int total2 = this.mediaPlayer.getDuration();
                            progressBar.setMax(total2);
                            progressBar.postDelayed(progressBarUpdater, updateIntervalMs);
                        }
                    }
                }

                updateNotificationContent();
            } else {
                // Clearing the flag first lets the togglePlayPause inside onPrepared take the
                // start branch once the rebuilt player is ready.
                this.isPaused = false;
                preparePlayer();
                startForegroundNotification();
                serviceRunning = true;
            }
        } else {
            if (this.miniPlayerLayout != null) {
                this.miniPlayerLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Queues a song right after the current one, for example at index 3 when currentIndex is 2. It
     * does nothing while stopped or while the playlist is empty.
     */
    public void addNextSong(Song song) {
        if (serviceRunning)
            if (!playlist.isEmpty()) {
                playlist.add(getCurrentIndex() + 1, song);
            }
    }

    /**
     * Updates the title, artist and play/pause icon on the existing builder and reposts it. It
     * needs a builder from updateNotification and a live player for isPlaying, and it posts
     * nothing until startForegroundNotification has set notificationManager.
     */
    public void updateNotificationContent() {
        String title = playlist.isEmpty() ? getString(R.string.songs) : playlist.get(currentIndex).getTitle();
        String artist = playlist.isEmpty() ? getString(R.string.tit_artist) : playlist.get(currentIndex).artist;
        this.notificationBuilder.setContentTitle(title);
        this.notificationBuilder.setContentText(artist);
        if (this.mediaPlayer.isPlaying()) {
            if (this.notificationManager != null) {
                // An Action keeps the icon it was built with, so entry 1 is replaced, not edited.
                this.notificationBuilder.mActions.set(1, new NotificationCompat.Action(R.drawable.noti_pause, "Pause", this.notificationBuilder.mActions.get(1).actionIntent));
                this.notificationManager.notify(191195, this.notificationBuilder.build());
            }
        } else if (this.notificationManager != null) {
            this.notificationBuilder.mActions.set(1, new NotificationCompat.Action(R.drawable.noti_play, "Pause", this.notificationBuilder.mActions.get(1).actionIntent));
            this.notificationManager.notify(191195, this.notificationBuilder.build());
        }

    }

    /**
     * Hands the mini player views to the service. updateMiniViews, updatePlaybackViews and the
     * progress loop read these fields directly, so this must be called before them.
     */
    public void bindMiniPlayerViews(RoundCornerProgressBar progressBar,
                                    ConstraintLayout miniPlayerLayout, TextView miniTitleText, TextView miniArtistText,
                                    ImageView miniPlayPauser, ImageView miniAlbumArt,
                                    ImageView backgroundImage, TextView timerTextView) {
        this.miniPlayerLayout = miniPlayerLayout;
        this.miniTitleText = miniTitleText;
        this.miniArtistText = miniArtistText;
        this.miniAlbumArt = miniAlbumArt;

        this.miniPlayPauseButton = miniPlayPauser;
        this.progressBar = progressBar;
        this.backgroundImage = backgroundImage;
        this.timerText = timerTextView;
    }

    /**
     * Hands in the full-screen visualizer, art, title and artist views; onPrepared fills them only
     * when fullTitleText and the player views are bound.
     */
    public void bindFullViews(VisualizerFullView screen, CircleImageView albumArt, TextView title,
                              TextView artist) {
        this.fullTitleText = title;
        this.fullArtistText = artist;
        this.albumArt = albumArt;
        this.visualizer = screen;
    }

    /**
     * Hands in the player screen controls that updateUi, onPrepared, togglePlayPause and the seek
     * bar loop use.
     */
    public void bindPlayerViews(TypeWriter titleView, TextView artistView, ImageView playPauseButton,
                                TextView durationText, TextView currentTimeText,
                                NowPlayingAdapter nowPlayingAdapter,
                                RecyclerView nowPlayingRecyclerView,
                                SeekBar seekBar,
                                ImageView favoriteButton
    ) {
        this.titleTypeWriter = titleView;
        this.subtitleText = artistView;
        this.playPauseButton = playPauseButton;
        this.durationText = durationText;
        this.currentTimeText = currentTimeText;
        this.playerPlaylistView = nowPlayingRecyclerView;
        this.playerPlaylistHolder = nowPlayingAdapter;
        this.seekBar = seekBar;
        this.favoriteButton = favoriteButton;
    }

    /**
     * Copies the songs into the existing list and stores the index as given. Nothing is prepared
     * until SETDATAPLAYER or another play call.
     */
    public void setPlaylist(ArrayList<Song> Songs, int currentIndex) {
        this.playlist.clear();
        this.playlist.addAll(Songs);
        setCurrentIndex(currentIndex);
    }

    public void setCurrentIndex(int toIndex) {
        this.currentIndex = toIndex;
    }

    /**
     * Each callback sets the large icon and reposts under the shared id. onLoadFailed uses
     * ic_thumb_horizontal, and onResourceReady the loaded art.
     */
    public void loadNotificationArt() {

        // Loads the current track's album art as a bitmap asynchronously. The callbacks run later
        // and repost whichever builder is current at that time under the shared id.
        ImageUtils.with(this)
                .asBitmap().load(ImageUtils.getAlbumArtUri(playlist.get(currentIndex).albumId))
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onLoadFailed(Drawable resource) {
                        Bitmap icon = BitmapFactory.decodeResource(getResources(), R.drawable.ic_thumb_horizontal);
                        notificationBuilder.setLargeIcon(icon);
                        if (notificationManager != null) {
                            notificationManager.notify(191195, notificationBuilder.build());
                        }
                    }

                    @Override
                    public void onLoadCleared(Drawable placeholder) {

                    }

                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        notificationBuilder.setLargeIcon(resource);
                        if (notificationManager != null) {
                            notificationManager.notify(191195, notificationBuilder.build());
                        }
                    }
                });
    }

    public Uri getArtUri() {
        // Album art URI for the current track's album id; it needs a non-empty playlist.
        return ImageUtils.getAlbumArtUri(playlist.get(currentIndex).albumId);
    }

    @Override
    public void onLowMemory() {
        Log.e("Service", "Low memory");
        super.onLowMemory();
    }

    /**
     * A track that fails to play is skipped by moving on to the next one.
     */
    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // Returning true tells MediaPlayer the error is handled, so onCompletion does not advance
        // a second time.
        playNext();
        return true;
    }

    /**
     * Chooses what follows a finished track from loop_music. 0 advances, jumping to a random track
     * under shuffle; 1 replays the same track; 999 advances and wraps to the first track at the
     * end. Any other value leaves playback stopped. The play icons and the paused remote state are
     * set first and changed back where playback continues.
     */
    @Override
    public void onCompletion(MediaPlayer mp) {
        EventBus.getDefault().post(new TrackChangeEvent(true));
        updatePlaybackState(2);

        if (this.miniPlayPauseButton != null)
            miniPlayPauseButton.setImageResource(R.drawable.ic_play_small);
        if (this.playPauseButton != null)
            playPauseButton.setImageResource(R.drawable.ic_play);
        if (settings.preferences.getInt("loop_music", 0) == 0) {
            if (settings.preferences.getBoolean("shuffle_music", false)) {
                // The same one-lower random pick as in the NEXT action, so that playNext lands on
                // the random index.
                currentIndex = DurationFormatter.randomIndex(playlist.size() - 1) - 1;
            }
            playNext();
        } else if (settings.preferences.getInt("loop_music", 0) == 1) {
            // Calling start on a completed player replays the track from the beginning.
            mediaPlayer.start();
            if (playPauseButton != null) {
                startRotation(albumArt);
                ImageUtils.setImage(this,playPauseButton,
                        BitmapFactory.decodeResource(this.getResources()
                                , R.drawable.ic_pause));
            }
            if (miniPlayPauseButton != null) {
                startRotation(miniAlbumArt);
                ImageUtils.setImage(this,miniPlayPauseButton,
                        BitmapFactory.decodeResource(this.getResources()
                                , R.drawable.ic_pause));
            }
        } else if (settings.preferences.getInt("loop_music", 0) == 999) {
            // With 5 songs, for example, index 4 goes to playFirst, while index 2 goes to playNext
            // and moves to 3.
            if (currentIndex == playlist.size() - 1)
                playFirst();
            else
                playNext();
        }
    }

    /**
     * Runs for each newly prepared player, and the order matters. Effects need this player's
     * session; togglePlayPause then starts playback when isPaused is clear; only after that do
     * updateUi and the mini playlist see a playing state.
     */
    @Override
    public void onPrepared(MediaPlayer mp) {
        this.mediaPlayer = mp;
        updatePlaybackState(3);
        applyAudioEffects();
        togglePlayPause();
        updateUi();
        updateMiniPlaylist();
        // The full-player views are filled only when bound; favoriteButton and albumArt are then
        // used without checks.
        if (this.titleTypeWriter != null
                && this.subtitleText != null
                && this.fullTitleText != null) {
            startRotation(albumArt);
            titleTypeWriter.setText(playlist.get(getCurrentIndex()).getTitle());
            subtitleText.setText(playlist.get(getCurrentIndex()).getArtist());
            String duration = this.playlist.get(getCurrentIndex()).duration != null ?
                    DurationFormatter.format(
                            Long.valueOf(this.playlist.get(getCurrentIndex()).duration)) :
                    getString(R.string.unknow);
            String artist = this.playlist.get(getCurrentIndex()).artist != null ?
                    this.playlist.get(getCurrentIndex()).artist :
                    getString(R.string.unknow);
            // Shows the length decoded by the player, in ms, formatted by DurationFormatter.
            durationText.setText(DurationFormatter.format((long) mediaPlayer.getDuration()));
            this.fullTitleText.setText(playlist.get(getCurrentIndex()).getTitle());
            this.fullArtistText.setText(playlist.get(getCurrentIndex()).getArtist());
            // The visualizer is rebuilt here because the new player has a new audio session.
            initVisualizer();
            ImageUtils.with(this.getApplicationContext()).load(getArtUri()).placeholder(R.drawable.ic_thumb_horizontal).into(albumArt);
            if(this.favoriteSongs.contains(getCurrentSong())){
                favoriteButton.setImageResource(R.drawable.favorite_on);
            }else{
                favoriteButton.setImageResource(R.drawable.favorite_off);
            }

        }
        if (this.miniTitleText != null
                && this.miniArtistText != null
                && this.miniPlayPauseButton != null) {

            startRotation(this.miniAlbumArt);
            this.miniTitleText.setText(this.playlist.get(getCurrentIndex()).getTitle());
            this.miniArtistText.setText(this.playlist.get(getCurrentIndex()).getArtist());
            if (this.mediaPlayer != null) {
                this.miniPlayerLayout.setVisibility(View.VISIBLE);
            } else {
                this.miniPlayerLayout.setVisibility(View.GONE);
            }

            if (isPlaying()) {
                miniPlayPauseButton.setImageResource(R.drawable.ic_pause);
            } else {
                miniPlayPauseButton.setImageResource(R.drawable.ic_play_small);
            }

            ImageUtils.with(this.getApplicationContext()).load(getArtUri()).placeholder(R.drawable.ic_thumb_horizontal).into(miniAlbumArt);
            ImageUtils.with(this.getApplicationContext()).load(getArtUri()).placeholder(R.drawable.bg_header).into(backgroundImage);

        }
        // The notification is refreshed last, after playback has started, so it picks up the pause
        // icon.
        updateNotificationContent();
        loadNotificationArt();

    }

    @Override
    public void onTrimMemory(int level) {
        Log.e("Service", "Trimmemory " + level);
        super.onTrimMemory(level);
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        Log.e("Service", "onTaskRemoved");
        super.onTaskRemoved(rootIntent);
    }

    /**
     * Handles control commands posted on EventBus as TextHolder, on the main thread. Because it is
     * sticky, the last TextHolder sent with postSticky is also delivered when onCreate registers.
     * Play/pause, next and previous need a running service; stop always runs.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onControlAction(TextHolder txt) {
        switch (txt.text) {
            case "com.sampleapps.mp3equalizer.ACTION.PLAYPAUSE":
                if (serviceRunning) {
                    togglePlayPause();
                }

                break;
            case "com.sampleapps.mp3equalizer.ACTION.NEXT":
                if (serviceRunning) {
                    playNext();
                }

                break;
            case "com.sampleapps.mp3equalizer.ACTION.PRIVE":
                if (serviceRunning) {
                    playPrevious();
                }

                break;
            case "com.sampleapps.mp3equalizer.ACTION.STOP":

                // Teardown happens here and clears serviceRunning. The STOP intent that follows
                // reaches onStartCommand, whose second stopPlayback does nothing and whose result
                // makes the service not sticky.
                stopPlayback();
                Intent intent = new Intent(this, MusicPlayerService.class);
                intent.setAction("com.sampleapps.mp3equalizer.ACTION.STOP");
                startService(intent);
                break;
            default:
                break;
        }
    }

    /**
     * Teardown runs only while serviceRunning, but the flag is cleared in every case.
     */
    public void stopPlayback() {

        // notificationManager is set here, because serviceRunning becomes true only during or
        // after startForegroundNotification, which assigns it.
        if (serviceRunning) {
            releaseRemoteControl();
            resetPlayer();
            resetSleepTimer();
            settings.setPaused(true);
            EventBus.getDefault().post(new PlaybackStopEvent(true));

            stopForeground(true);

            this.notificationManager.cancel(191195);
        }
        serviceRunning = false;
    }

    public void releaseRemoteControl() {
        if (this.remoteControlClient != null) {
            // 1 is RemoteControlClient's stopped state; the metadata is cleared and applied before
            // the client is unregistered and dropped.
            this.remoteControlClient.setPlaybackState(1);
            RemoteControlClient.MetadataEditor metadataEditor = this.remoteControlClient.editMetadata(true);
            metadataEditor.clear();
            metadataEditor.apply();
            this.audioManager.unregisterRemoteControlClient(this.remoteControlClient);
            this.remoteControlClient = null;

        }
    }

    /**
     * Listener for the focus requested in onCreate, and it ignores every change; pause on loss is
     * handled by audioFocusListener.
     */
    @Override
    public void onAudioFocusChange(int focusChange) {
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        serviceRunning = false;
        // The player, its effects, the sleep timer, the call listener and audio focus go with the
        // service.
        releaseMediaPlayer();
        if (equalizer != null) equalizer.release();
        if (bassBoost != null) bassBoost.release();
        if (virtualizer != null) virtualizer.release();
        // -1 releases any reverb and creates none.
        applyReverbPreset((short) -1);
        if (sleepTimer != null) sleepTimer.cancel();
        if (telephonyManager != null) telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
        audioManager.abandonAudioFocus(this);
        // Each receiver unregistered here was registered in onCreate; unregistering a receiver
        // that is not registered throws.
        this.unregisterReceiver(broadcastControl);
        unregisterReceiver(headsetReceiver);
        unregisterReceiver(mediaScannerReceiver);
        Log.e("Service", "Destroy");
        super.onDestroy();
    }

    /**
     * Returns both players' progress displays to the start, stops the spins, drops the remote
     * control client and rebuilds the notification builder with the pause icon variant.
     * progressBar is assumed bound whenever miniAlbumArt is, and seekBar, currentTimeText and
     * playPauseButton whenever albumArt is.
     */
    public void resetUi() {
        if (this.miniAlbumArt != null) {
            stopRotation(miniAlbumArt);
            this.progressBar.setProgress(0);
        }
        if (this.albumArt != null) {
            stopRotation(albumArt);
            this.seekBar.setProgress(0);
            this.seekBar.setProgress(0);
            this.currentTimeText.setText("00:00");
            ImageUtils.setImage(this,playPauseButton,
                    BitmapFactory.decodeResource(this.getResources()
                            , R.drawable.ic_play));

        }
        releaseRemoteControl();
        updateNotification(false);
    }

    /**
     * Runs stop, reset, release and then nulls the field. If stop throws in some player state, the
     * exception is printed and the remaining steps are skipped.
     */
    public void releaseMediaPlayer() {
        try {
            if (this.mediaPlayer != null) {
                this.mediaPlayer.stop();
                this.mediaPlayer.reset();
                this.mediaPlayer.release();
                this.mediaPlayer = null;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Counts down millis, ticking each second and showing the remaining time in timerText; 90000,
     * for example, gives about ninety ticks. When a player exists at the end, a playing track is
     * paused, and either way the text is cleared, the timer flag reset and the saved reverb preset
     * set to 0.
     */
    public void startSleepTimer(long millis) {

        if (sleepTimer != null) {
            sleepTimer.cancel();
        }
        if (timerText != null) {
            timerText.setText("");
        }


        sleepTimer = new CountDownTimer(millis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                String timeLeft = getString(R.string.turn_offtimmer) +
                        ": " + DurationFormatter.format(millisUntilFinished);
                if (timerText != null) {
                    timerText.setText(timeLeft);
                }
            }

            @Override
            public void onFinish() {
                if (mediaPlayer != null) {
                    if (mediaPlayer.isPlaying()) {
                        togglePlayPause();
                        if (timerText != null) {
                            timerText.setText("");
                        }
                        settings.setTimerActive(false);
                    } else {
                        if (timerText != null) {
                            timerText.setText("");
                        }
                        settings.setTimerActive(false);
                    }
                    settings.setReverbPreset(0);
                }
            }
        };
        sleepTimer.start();

    }

    /**
     * Called from stopPlayback. It cancels the countdown and resets the same settings onFinish
     * does, so a stop also clears the timer and the reverb choice.
     */
    public void resetSleepTimer() {
        if (sleepTimer != null) {
            sleepTimer.cancel();
        }

        if (timerText != null) {
            timerText.setText("");
        }
        settings.setReverbPreset(0);
        settings.setTimerActive(false);
    }

    /**
     * Gatekeeper for an activity; -1 is PERMISSION_DENIED, so write, read, record and phone state
     * must all be granted. With them and a running service, the activity stays and its full player
     * views are refreshed from the live player. With no running service, MainActivity replaces it
     * in a cleared task; with any permission missing, PlashActivity does. In both of those cases
     * the calling activity finishes.
     */
    public void checkPermissionsAndStart(Activity activity) {
        int writePermission = ContextCompat.checkSelfPermission(activity, "android.permission.WRITE_EXTERNAL_STORAGE");
        int readPermission = ContextCompat.checkSelfPermission(activity, "android.permission.READ_EXTERNAL_STORAGE");
        int recordPermission = ContextCompat.checkSelfPermission(activity, "android.permission.RECORD_AUDIO");
        int phonePermission = ContextCompat.checkSelfPermission(activity, "android.permission.READ_PHONE_STATE");
        Intent intent;
        if (writePermission != -1 && readPermission != -1 && recordPermission != -1 && phonePermission != -1) {
            refreshFavorites();
            if (serviceRunning) {
                if (!playlist.isEmpty() && playlist.get(getCurrentIndex()) != null) {
                    if (this.fullTitleText != null) {
                        fullTitleText.setText(playlist.get(getCurrentIndex()).getTitle());
                        fullArtistText.setText(playlist.get(getCurrentIndex()).getArtist());
                        if (mediaPlayer != null) {
                            durationText.setText(DurationFormatter.format((long) mediaPlayer.getDuration()));
                            currentTimeText.setText(DurationFormatter.format((long) mediaPlayer.getCurrentPosition()));
                            ImageUtils.with(this.getApplicationContext()).load(getArtUri()).placeholder(R.drawable.ic_thumb_horizontal).into(albumArt);
                            seekBar.setMax(mediaPlayer.getDuration());
                            seekBar.setProgress(mediaPlayer.getCurrentPosition());
                            // run() sets the position at once, and the post schedules the next
                            // tick.
                            seekBarUpdater.run();
                            seekBar.postDelayed(seekBarUpdater, updateIntervalMs);
                            updateAlbumRotation();
                            initVisualizer();
                        }
                    }
                }
                return;
            }
            intent = new Intent(activity, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        } else {
            intent = new Intent(activity, PlashActivity.class);
        }
        activity.startActivity(intent);
        activity.finish();
    }

    /**
     * An empty playlist is left as it is. Entries are matched by path. currentIndex moves to the
     * playing song's new position; if that song was the one removed, the song that took its place
     * (or the new last one) becomes current.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onDeleteSong(SongHolder song) {
        Song deleteSong = song.song;

        if (!playlist.isEmpty()) {
            Song currentSong = playlist.get(getCurrentIndex());
            for (int i = 0; i < playlist.size(); i++) {
                if (playlist.get(i).getPath().equals(deleteSong.getPath())) {
                    playlist.remove(i);
                    int index = playlist.indexOf(currentSong);
                    // Example with [A, B, C] and B current: removing A makes B index 0, removing B
                    // gives min(1, 1) = 1, which is C, and removing a current C gives min(2, 1) =
                    // 1.
                    currentIndex = index != -1 ? index : Math.min(i, Math.max(playlist.size() - 1, 0));
                }
            }
        }
    }

    /**
     * Hands in the mini playlist adapter and list used by updateMiniPlaylist and resetPlayer.
     */
    public void setMiniPlayerViews(SongAdapter adapter, RecyclerView recyclerView) {
        this.miniPlaylistHolder = adapter;
        this.miniPlaylistView = recyclerView;
    }

    /**
     * Replaces the reverb. Any current one is released; then, for a preset other than -1, a new
     * PresetReverb on session 0 (the output mix) is attached to the player as an aux effect at
     * full send level 1.0 and enabled. A failure leaves no reverb attached. applyReverbPreset(2),
     * for example, selects the medium room preset.
     */
    public void applyReverbPreset(short preset) {
        if (presetReverb != null) {
            presetReverb.release();
            presetReverb = null;
        }
        if (preset != -1) {
            try {
                presetReverb = new PresetReverb(0, 0);
                mediaPlayer.attachAuxEffect(presetReverb.getId());
                mediaPlayer.setAuxEffectSendLevel(1.0f);
                presetReverb.setPreset(preset);
                presetReverb.setEnabled(true);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Opens the favourites store under the DEFAULT_FAVORITE name and loads its songs into
     * favoriteSongs.
     */
    public void initFavorites() {
        favoriteDatabase = new FavoriteDatabase(getApplicationContext(),"DEFAULT_FAVORITE");
        favoriteRepository = new FavoriteInserter(favoriteDatabase);
        favoriteSongs = favoriteRepository.loadFavorites();
    }

    /**
     * Creates and registers the remote control client once. Its pending intent sends MEDIA_BUTTON
     * broadcasts to the receiver component set in onCreate, and 137 is passed as its transport
     * control flags here and in updatePlaybackState. On an error the client stays null.
     */
    public void registerRemoteControl() {
        if (this.remoteControlClient == null) {
            try {
                Intent mediaButtonIntent = new Intent("android.intent.action.MEDIA_BUTTON");
                mediaButtonIntent.setComponent(this.mediaButtonReceiverName);
                this.remoteControlClient = new RemoteControlClient(
                        PendingIntent.getBroadcast(getApplicationContext(), 0, mediaButtonIntent, 0));
                this.remoteControlClient.setTransportControlFlags(137);
                this.audioManager.registerRemoteControlClient(this.remoteControlClient);
            } catch (Exception ignored) {
            }

        }
    }

    /**
     * Publishes the playback state plus the current track's artist, album and title under metadata
     * keys 2, 1 and 7, but only when a client exists and the playlist is non-empty.
     */
    public void updatePlaybackState(int playbackState) {
        if ((this.remoteControlClient != null) && !this.playlist.isEmpty()) {
            this.remoteControlClient.setPlaybackState(playbackState);
            this.remoteControlClient.setTransportControlFlags(137);

            RemoteControlClient.MetadataEditor metadataEditor = this.remoteControlClient.editMetadata(true);
            metadataEditor.putString(2, this.getCurrentSong().artist);
            metadataEditor.putString(1, this.getCurrentSong().album);
            metadataEditor.putString(7, this.getCurrentSong().title);
            metadataEditor.apply();

        }
    }

    /**
     * Registers a receiver for storage and scanner broadcasts. The file data scheme is needed
     * because those broadcasts carry a file URI, and a filter without a scheme does not match
     * intents that carry data.
     */
    public void registerMediaScannerReceiver() {
        this.mediaScannerReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The filter also matches removal and unmount, but only scanner-finished is acted
                // on. It stops playback through a STOP intent when running and always posts
                // ReloadEvent.
                if (intent.getAction().equalsIgnoreCase("android.intent.action.MEDIA_SCANNER_FINISHED")) {
                    if (serviceRunning) {
                        Intent intent2 = new Intent(getApplicationContext(), MusicPlayerService.class);
                        intent2.setAction("com.sampleapps.mp3equalizer.ACTION.STOP");
                        startService(intent2);
                    }
                    EventBus.getDefault().post(new ReloadEvent(true));
                }
            }
        };
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.intent.action.MEDIA_REMOVED");
        intentFilter.addAction("android.intent.action.MEDIA_UNMOUNTED");
        intentFilter.addAction("android.intent.action.MEDIA_BAD_REMOVAL");
        intentFilter.addAction("android.intent.action.MEDIA_SCANNER_FINISHED");
        intentFilter.addDataScheme("file");
        registerReceiver(mediaScannerReceiver, intentFilter);
    }

    /**
     * Pauses only a playing player, since togglePlayPause on a paused one would resume it.
     */
    public void pauseIfPlaying() {
        if (mediaPlayer != null) {
            try {
                if (mediaPlayer.isPlaying()) {
                    MusicPlayerService.this.togglePlayPause();
                }
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Moves to progress in ms and, if the player is paused, resumes it through togglePlayPause,
     * which still needs audio focus to start.
     */
    public void seekTo(int progress) {
        if (this.mediaPlayer != null) {
            this.mediaPlayer.seekTo(progress);
            if (this.currentIndex == this.playlist.size() - 1) {
                this.mediaPlayer.isPlaying();
            }
            if (!this.mediaPlayer.isPlaying()) {
                togglePlayPause();
            }
        }
    }

    /**
     * Reloads favoriteSongs from the store and reports whether the current song's id appears among
     * them; it needs a non-empty playlist, because getCurrentSong returns null otherwise.
     */
    public boolean updateFavoriteState() {
        this.favoriteSongs = this.favoriteRepository.loadFavorites();
        boolean ismatch = false;
        for (int i = 0; i < this.favoriteSongs.size(); i++) {
            if (getCurrentSong().getId().equals(this.favoriteSongs.get(i).id)) {
                ismatch = true;
                break;
            }
        }
        return ismatch;
    }

    public void refreshFavorites() {
        favoriteSongs = favoriteRepository.loadFavorites();
    }

    /**
     * Handed to clients by onBind; getService gives them this service instance, whose public
     * fields and methods they then use directly.
     */
    public class MusicBinder extends Binder {
        public MusicPlayerService getService() {
            return MusicPlayerService.this;
        }
    }
}
