/*
 * Lists the play queue as rows from item_now_playing and marks the song set through setNowPlaying.
 * onBindViewHolder shows title, duration and artist, loads album art from the song's path, and
 * sends taps to the NowPlayingListener with the whole list and the position. The row whose id
 * equals the now-playing song's id gets pink text and a spinning thumbnail. Other rows get white
 * text and have their animation cleared. setNowPlaying rebinds every row so the highlight moves.
 */
package app.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.listener.NowPlayingListener;
import core.music.player.util.DurationFormatter;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import common.utils.ImageUtils;

import com.raltenex.mp3players.R;
import com.raltenex.mp3players.data.model.Song;

import java.util.ArrayList;

public class NowPlayingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public ArrayList<Song> songs;
    public Context context;
    public NowPlayingListener listener;
    /**
     * Null until setNowPlaying is called. While it is null, onBindViewHolder sets no colours and
     * no animation.
     */
    public Song nowPlaying;
    /**
     * Holds the animation from the most recent highlighted bind. Each such bind replaces it with a
     * new one.
     */
    public RotateAnimation rotateAnimation;

    public NowPlayingAdapter(Context context, ArrayList<Song> songs, NowPlayingListener
            listener) {
        this.listener = listener;
        this.context = context;
        this.songs = songs;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return songs != null ? songs.size() : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View row = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_now_playing,
                                                                    parent, false);
        return new NowPlayingViewHolder(row);
    }

    public void setNowPlaying(Song song) {
        nowPlaying = song;
        // A full rebind is needed because both the old and the new highlighted rows must change,
        // and their positions are not tracked.
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder
            (final RecyclerView.ViewHolder viewHolder, final int position) {
        final NowPlayingViewHolder holder = (NowPlayingViewHolder) viewHolder;
        final Song song = songs.get(position);
        holder.nameText.setText(song.title);
        String duration;
        // The duration is a string parsed with Long.valueOf, so non-numeric text throws
        // NumberFormatException. A null duration shows the unknow string.
        if (songs.get(position).duration != null) {
            duration = DurationFormatter.format(Long.valueOf(songs.get(position).duration));
        } else {
            duration = context.getString(R.string.unknow);
        }
        String artist;
        if (songs.get(position).artist != null) {
            artist = songs.get(position).artist;
        } else {
            artist = context.getString(R.string.unknow);
        }
        // The row text is the duration, a spaced dash, then the artist. Either part falls back to
        // the unknow string when it is null.
        holder.durationText.setText(duration + " - " + artist);
        // The art URI is built from the song's file path. The result is cached on disk in all
        // forms, center-cropped, and shows ic_song until it loads.
        ImageUtils.with(context).load(ImageUtils.getAlbumArtUri(song.path))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .centerCrop().placeholder(R.drawable.ic_song).into(holder.thumbnail);

        holder.itemView.setOnClickListener(new
                                              View.OnClickListener() {
                                                  @Override
                                                  public void onClick(View view) {
                                                      if (listener != null) {
                                                          // The listener gets the whole list and the position,
                                                          // not the single song.
                                                          listener.onSongClick(songs, position);
                                                      }
                                                  }
                                              });
        if (nowPlaying != null) {
            // When nowPlaying has a null id, no row matches, so every row is white and still. A
            // song whose own id is null also never matches.
            if (nowPlaying.getId() == null || !nowPlaying.getId().equals(song.getId())) {
                holder.nameText.setTextColor(Color.parseColor
                                                     ("#ffffff"));
                holder.durationText.setTextColor(Color.parseColor
                                                         ("#ffffff"));
                // Clearing the animation stops a spin that a recycled holder may still be running
                // from another row.
                stopAnimation(holder.thumbnail);
            } else {
                holder.nameText.setTextColor(Color.parseColor
                                                     ("#f50857"));
                holder.durationText.setTextColor(Color.parseColor
                                                         ("#d60181"));
                // Mode 1 is RELATIVE_TO_SELF, so 0.5f pivots at the thumbnail's centre. One full
                // turn takes 15000 ms, and a repeat count of -1 (INFINITE) keeps it turning until
                // it is cleared.
                rotateAnimation = new RotateAnimation(0.0f, 360.0f,
                                                      1, 0.5f, 1, 0.5f);
                rotateAnimation.setDuration(15000);
                rotateAnimation.setRepeatCount(-1);
                holder.thumbnail.startAnimation(rotateAnimation);
            }

        }

    }

    /**
     * Removes any running animation from the view. This has no effect if none is running.
     */
    public void stopAnimation(ImageView thumb) {
        thumb.clearAnimation();
    }

    /**
     * Finds the title, duration and thumbnail views once per holder.
     */
    public class NowPlayingViewHolder extends RecyclerView.ViewHolder {
        public TextView nameText;
        public TextView durationText;
        public ImageView thumbnail;

        public NowPlayingViewHolder(View itemView) {
            super(itemView);

            nameText = (TextView) itemView.findViewById(R.id.tv_name);
            durationText = (TextView) itemView.findViewById(R.id.tv_duration);
            thumbnail = (ImageView) itemView.findViewById(R.id.img_thumb);
        }
    }


}
