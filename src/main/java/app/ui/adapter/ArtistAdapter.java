/*
 * Lists Artist objects as rows from item_artist held in ArtistViewHolder. onBindViewHolder writes
 * each artist's name and song count and sets a click that hands the bound position, the artist and
 * the holder's thumbnail, name and count views to the ArtistClickListener. No image is loaded into
 * the thumbnail here.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.raltenex.mp3players.R;
import com.raltenex.mp3players.data.model.Artist;

import java.util.ArrayList;

public class ArtistAdapter extends
        RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Stored as passed, with no copy, so the caller's later changes to this list are what gets
     * read at the next bind.
     */
    public ArrayList<Artist> artists;
    public ArtistClickListener listener;
    public Context context;

    public ArtistAdapter(Context context, ArrayList<Artist> artists,
            ArtistClickListener listener) {
        this.listener = listener;
        this.context = context;
        this.artists = artists;
    }

    @Override
    public int getItemCount() {
        // There is no null check here, so the constructor must be given a list. An empty list
        // gives zero rows.
        return artists.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int
            viewType) {
        // The row is not attached to parent, since RecyclerView attaches it itself.
        View row = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.item_artist, parent, false);
        ArtistViewHolder holder = new ArtistViewHolder(row);
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int
            position) {
        // The cast holds because onCreateViewHolder only creates ArtistViewHolder.
        final ArtistViewHolder holder = (ArtistViewHolder) viewHolder;
        final Artist artist = artists.get(position);
        holder.nameText.setText(artist.getName());
        // A count of 5 gives 5, a space, then the localized songs string.
        holder.countText.setText(artist.getSongCount() + " " +
                                         context.getString(R.string
                                                                   .songs));
        // Each bind replaces the row's earlier listener. The position and the artist are those
        // captured at this bind.
        holder.itemView.setOnClickListener(new
                                                View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View view) {
                                                        if (listener != null) {
                                                            listener.onItemClick(position, artist,
                                                                                 holder.thumbnail, holder
                                                                                         .nameText, holder
                                                                                         .countText);
                                                        }
                                                    }
                                                });
    }


    /**
     * The caller gets the views along with the artist, so it can act on the row that was tapped.
     */
    public interface ArtistClickListener {
        void onItemClick(int position, Artist artist, ImageView thumb,
                TextView nameText, TextView countText);
    }

    /**
     * Finds its three views once, so a bind only sets values on them.
     */
    public class ArtistViewHolder extends
            RecyclerView.ViewHolder {
        public TextView nameText;
        public TextView countText;
        public ImageView thumbnail;

        public ArtistViewHolder(View itemView) {
            super(itemView);

            nameText = (TextView) itemView.findViewById(R.id.tv_name);
            countText = (TextView) itemView.findViewById(R.id
                                                                 .tv_count_song);
            // The thumbnail is found but is not filled by this adapter. It is only passed on to
            // the listener.
            thumbnail = (ImageView) itemView.findViewById(R.id.img_thumb);
        }
    }
}
