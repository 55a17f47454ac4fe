/*
 * Binds songs to rows with title, duration and artist, and cropped album art, sending row and
 * overflow taps to a NowPlayingListener. setPlayingSong stores the current song and rebinds every
 * row, and binding colors the row whose path equals that song's path differently from the rest.
 */
package app.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import common.utils.ImageUtils;

import app.ui.listener.NowPlayingListener;
import core.music.player.util.DurationFormatter;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import com.raltenex.mp3players.R;
import com.raltenex.mp3players.data.model.Song;

import java.util.ArrayList;

public class SongAdapter extends RecyclerView.Adapter{
    public ArrayList<Song> songs;
    public NowPlayingListener listener;
    public Context context;
    public Song playingSong;

    /**
     * notifyDataSetChanged rebinds all visible rows, so the highlight moves to the new song at
     * once.
     */
    public void setPlayingSong(Song song) {
        this.playingSong = song;
        notifyDataSetChanged();
    }

    public class SongViewHolder extends RecyclerView.ViewHolder{
        public TextView titleView;
        public TextView durationView;
        public ImageView thumbView;
        public ImageView moreView;
        public SongViewHolder(View v) {
            super(v);
            titleView = (TextView) v.findViewById(R.id.tv_name);
            durationView = (TextView) v.findViewById(R.id.tv_duration);
            thumbView = (ImageView) v.findViewById(R.id.img_thumb);
            moreView = (ImageView) v.findViewById(R.id.img_more);
        }
    }

    public SongAdapter(Context context, ArrayList<Song> songs, NowPlayingListener l) {
        this.listener  = l;
        this.context = context;
        this.songs = songs;
    }

    @Override
    public int getItemCount() {
        return songs.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_song, parent, false);
        return new SongViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because onCreateViewHolder only returns SongViewHolder instances.
        SongViewHolder viewHolder = (SongViewHolder) holder;
        final Song item = songs.get(position);
        viewHolder.titleView.setText(item.title);
        String durationText, artistText;
        // Null duration or artist falls back to the unknow string, so the second line always reads
        // duration, a dash, then artist.
        if (songs.get(position).duration == null) {
            durationText = context.getString(R.string.unknow);
        } else {
            durationText = DurationFormatter.format(Long.valueOf(songs.get(position).duration));
        }
        if (songs.get(position).artist == null) {
            artistText = context.getString(R.string.unknow);
        } else {
            artistText = songs.get(position).artist;
        }
        viewHolder.durationView.setText(durationText + " - " + artistText);
        // Album art for item.albumId is cached on disk in every form and center-cropped, with
        // ic_song shown until it loads.
        ImageUtils.with(context)
                .load(ImageUtils.getAlbumArtUri(item.albumId))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .centerCrop()
                .placeholder(R.drawable.ic_song)
                .into(viewHolder.thumbView);

        viewHolder.itemView.setOnClickListener(view -> {
            // Exceptions from onSongClick are printed here, so a failing click handler does not
            // crash the list.
            try {
                if (listener != null) {
                    listener.onSongClick(songs, position);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        });
        // The overflow tap passes the song captured at bind time together with its bound position.
        viewHolder.moreView.setOnClickListener(view -> {
            if (listener != null) {
                listener.onMoreClick(item, position);
            }
        });
        // Skipped while playingSong is null, leaving the row's colors as they were.
        if (playingSong != null) {
            // A null path on the playing song counts as no match, so every row gets the plain
            // colors.
            if (playingSong.getPath() != null && playingSong.getPath().equals(item.getPath())) {
                viewHolder.titleView.setTextColor(Color.parseColor("#f50857"));
                viewHolder.durationView.setTextColor(Color.parseColor("#d60181"));
            } else {
                viewHolder.titleView.setTextColor(Color.parseColor("#ffffff"));
                viewHolder.durationView.setTextColor(Color.parseColor("#ffffff"));
            }
        }

    }

    /**
     * Removes from the list shared with the caller, then rebinds rows from position on so the
     * captured positions in click listeners update; the count passed is the list size after
     * removal.
     */
    public void removeItem(int position) {
        songs.remove(position);
        notifyItemRangeRemoved(position, 1);
        int lastItemIndex = songs.size();

        //update item in adapter if it is needed
        notifyItemRangeChanged(position, lastItemIndex);
    }
}
