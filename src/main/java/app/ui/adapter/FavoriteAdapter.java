/*
 * Lists Favorite playlists as rows from item_playlist in FavoriteViewHolder. onBindViewHolder sets
 * each row's label, icon and more button, and hands clicks to a FavoriteListener. A tap on the row
 * sends onItemClick with the bound position, the favorite, the thumbnail and the name view. A tap
 * on the more button sends onMoreClick with the position and the favorite.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.music.player.listener.FavoriteListener;

import com.raltenex.mp3players.R;
import com.raltenex.mp3players.data.model.Favorite;

import java.util.ArrayList;

public class FavoriteAdapter extends
        RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Read at every bind, so the caller's changes show after a notify call.
     */
    public ArrayList<Favorite> favorites;
    public Context context;
    public FavoriteListener listener;

    public FavoriteAdapter(Context context, ArrayList<Favorite> favorites,
            FavoriteListener listener) {
        this.listener = listener;
        this.favorites = favorites;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // There is no null check, so a list must be supplied. An empty list gives no rows.
        return favorites.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
            int viewType) {
        // Favorites use the playlist row layout, which has the name, thumbnail and more button
        // found by the holder.
        View row = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.item_playlist, parent, false);
        FavoriteViewHolder holder = new FavoriteViewHolder(row);
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder,
            final int position) {
        // The cast holds since onCreateViewHolder only returns FavoriteViewHolder.
        final FavoriteViewHolder favoriteHolder = (FavoriteViewHolder) holder;
        final Favorite favorite = favorites.get(position);
        // The name must not be null, because equals is called on it next.
        String name = favorite.name;

        // "DEFAULT_FAVORITE" is a stored marker. It shows the localized favorite-songs label and
        // the heart icon, and its more button is hidden, so that row cannot send onMoreClick.
        // Other rows get the playlist icon and the more button back, as a recycled holder may
        // have shown that row.
        if (name.equals("DEFAULT_FAVORITE")) {
            favoriteHolder.nameText.setText(context.getString(R.string.favorite_song));
            favoriteHolder.moreButton.setVisibility(View.GONE);
            favoriteHolder.thumbnail.setImageResource(R.drawable.heart);
        } else {
            favoriteHolder.nameText.setText(name);
            favoriteHolder.moreButton.setVisibility(View.VISIBLE);
            favoriteHolder.thumbnail.setImageResource(R.drawable.ic_queue);
        }
        // Set on every bind, which replaces the listener a recycled holder had. The position and
        // favorite are those of this bind.
        favoriteHolder.itemView.setOnClickListener(new
                                                      View.OnClickListener() {
                                                          @Override
                                                          public void onClick(View view) {
                                                              // With no listener, taps are ignored.
                                                              if (listener != null) {
                                                                  // Only the thumbnail and name views are passed,
                                                                  // since this row has no count view.
                                                                  listener.onItemClick(position, favorite, favoriteHolder.thumbnail, favoriteHolder.nameText);
                                                              }
                                                          }
                                                      }
        );
        // Set on every row, including the default row whose hidden button cannot be tapped.
        favoriteHolder.moreButton.setOnClickListener(new
                                                             View.OnClickListener() {
                                                                 @Override
                                                                 public void onClick(View view) {
                                                                     if (listener != null) {
                                                                         // The more button sends the position and the
                                                                         // favorite, but no views.
                                                                         listener.onMoreClick(position, favorite);
                                                                     }
                                                                 }
                                                             });
    }

    /**
     * Looks up the name, more button and thumbnail once per holder.
     */
    public class FavoriteViewHolder extends
            RecyclerView.ViewHolder {
        public TextView nameText;
        public ImageView moreButton;
        public ImageView thumbnail;

        public FavoriteViewHolder(View itemView) {
            super(itemView);

            nameText = (TextView) itemView.findViewById(R.id.tv_name);
            moreButton = (ImageView) itemView.findViewById(R.id.btn_more);
            thumbnail = (ImageView) itemView.findViewById(R.id.img_thumb);
        }
    }
}
