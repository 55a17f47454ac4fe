/*
 * Shows a list of Album objects as grid rows inflated from item_album and wrapped in GridHolder.
 * getItemCount sizes the list from the albums field, onCreateViewHolder builds the holder, and
 * onBindViewHolder fills the cover, name and song count and sets the row click. A click passes the
 * bound position, the album and the holder's thumbnail, name and count views to the
 * AlbumClickListener, when one was given.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import com.raltenex.mp3players.R;
import com.raltenex.mp3players.adapter.viewholder.GridHolder;
import com.raltenex.mp3players.data.model.Album;

import java.util.ArrayList;

public class AlbumAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The constructor stores the caller's list itself, so the caller's later edits show after a
     * notify call.
     */
    public ArrayList<Album> albums;
    public AlbumClickListener listener;
    public Context context;

    public AlbumAdapter(Context context, ArrayList<Album> albums,
            AlbumClickListener listener) {
        this.albums = albums;
        this.listener = listener;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no row is bound. The other methods index albums directly
        // and run only for positions below this count.
        return albums == null ? 0 : albums.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry gets view type 1 and an album gets type 0. onCreateViewHolder does not read
        // the type, so both inflate the same layout.
        if (albums.get(position) == null) {
            return 1;
        }
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int
            viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself. The parent is still
        // passed so the row's layout params are resolved.
        View row = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.item_album, parent, false);
        return new
               GridHolder(row);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int
            position) {
        // onCreateViewHolder only returns GridHolder, so every bound holder passes this check and
        // the casts below hold.
        if (holder instanceof
                GridHolder) {
            final Album album = albums.get(position);
            String path = album.getAlbumArt();
            // Glide shows thumb_album_default while the art at this path loads. dontAnimate drops
            // the fade so a recycled row swaps images at once.
            RequestBuilder request = Glide.with(context)
                    .load(path)
                    .placeholder(R.drawable.thumb_album_default)
                    .dontAnimate();
            // The name view is set selected because a TextView needs the selected state before a
            // marquee can scroll.
            request.into(((GridHolder) holder).img_thumb);
            ((GridHolder) holder).tv_name_album.setText(album.getName());
            ((GridHolder) holder).tv_name_album.setSelected(true);
            ((GridHolder) holder).tv_count_song.setText(album.getSongCount() + " " +
                                                                context.getString(R.string
                                                                                          .songs));
            ((GridHolder) holder).itemView.setOnClickListener(new
                                                                   View.OnClickListener() {
                                                                       @Override
                                                                       public void onClick(View view) {
                                                                           // Without a listener a tap does nothing. The
                                                                           // position passed is the one captured at this bind.
                                                                           if (listener != null) {
                                                                               listener.onItemClick(position, album, ((GridHolder) holder).img_thumb, ((GridHolder) holder)
                                                                                                            .tv_name_album, ((GridHolder) holder)
                                                                                                            .tv_count_song);
                                                                           }
                                                                       }
                                                                   });
        }
    }


    /**
     * Gets the tapped row's position, its album and the holder's three views.
     */
    public interface AlbumClickListener {
        void onItemClick(int position, Album album, ImageView thumb,
                TextView name, TextView count);
    }
}
