/*
 * Binds a list of songs to rows showing title, duration with artist, and album art, and forwards
 * row and overflow taps to a NowPlayingListener. The row whose path matches the public playingSong
 * field is recolored and its thumbnail spun, while other rows get the plain colors and lose any
 * spin. The constructor keeps the caller's list reference, so removeItem changes that list too.
 */
package app.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import common.utils.ImageUtils;

import app.ui.listener.NowPlayingListener;
import core.music.player.util.DurationFormatter;

import com.raltenex.mp3players.R;
import com.raltenex.mp3players.data.model.Song;

import java.util.ArrayList;

public class LightSongAdapter extends RecyclerView.Adapter{
    public ArrayList<Song> songs;
    public NowPlayingListener listener;
    public Context context;
    public Song playingSong;
    /**
     * Holds only the animation created by the latest bind of the playing row; each such bind
     * replaces it.
     */
    public RotateAnimation rotateAnimation;

    public class LightSongViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public TextView durationView;
        public ImageView thumbView;
        public ImageView moreView;
        public LightSongViewHolder(View v) {
            super(v);
            titleView = (TextView) v.findViewById(R.id.tv_name);
            durationView = (TextView) v.findViewById(R.id.tv_duration);
            thumbView = (ImageView) v.findViewById(R.id.img_thumb);
            moreView = (ImageView) v.findViewById(R.id.img_more);
        }
    }

    public LightSongAdapter(Context context, ArrayList<Song> songs, NowPlayingListener l) {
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
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_song_light, parent, false);
        return new LightSongViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because onCreateViewHolder only creates LightSongViewHolder instances.
        LightSongViewHolder viewHolder = (LightSongViewHolder) holder;
        final Song item = songs.get(position);
        viewHolder.titleView.setText(item.title);
        String durationText, artistText;
        // A null duration or artist shows the unknow string instead, e.g. null duration with
        // artist A renders as the unknow text, a dash, then A.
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
        ImageUtils.with(context)
                .load(ImageUtils.getAlbumArtUri(item.albumId))
                .placeholder(R.drawable.ic_song)
                .into(viewHolder.thumbView);

        // The listener gets the whole list plus the position captured at bind time, which is why
        // removeItem rebinds later rows.
        viewHolder.itemView.setOnClickListener(view -> {
            if (listener != null) {
                listener.onSongClick(songs, position);
            }
        });

        viewHolder.moreView.setOnClickListener(view -> {
            if (listener != null) {
                listener.onMoreClick(item, position);
            }
        });

        // With playingSong null this block is skipped, so colors and animation stay as the view
        // last had them.
        if (playingSong != null) {
            if (playingSong.getPath().equals(item.getPath())) {
                viewHolder.titleView.setTextColor(Color.parseColor("#f50857"));
                viewHolder.durationView.setTextColor(Color.parseColor("#d60181"));
                // spin the thumbnail of the playing song
                rotateAnimation = new RotateAnimation(0f, 360f,
                        Animation.RELATIVE_TO_SELF, 0.5f,
                        Animation.RELATIVE_TO_SELF, 0.5f);

                // One full turn about the thumbnail's center every 15000 ms.
                rotateAnimation.setDuration(15000);

                // A repeat count of -1 is Animation.INFINITE, so the spin continues until
                // clearAnimation.
                rotateAnimation.setRepeatCount(-1);

                viewHolder.thumbView.startAnimation(rotateAnimation);
            } else {
                viewHolder.titleView.setTextColor(Color.parseColor("#ffffff"));
                viewHolder.durationView.setTextColor(Color.parseColor("#ffffff"));
                // Stops a spin left on a recycled view that earlier showed the playing song.
                viewHolder.thumbView.clearAnimation();
            }
        }

    }

    /**
     * Removes the song at position from the shared list, then asks rows from position on to rebind
     * so their click listeners capture updated positions; the count passed is the list size after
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
