/*
 * Lists Favorite playlists as choices in item_playlist_add rows, for adding to a playlist. Each
 * row shows only its name, with the more button hidden. Row 0 is styled apart with the favorite
 * icon and bold larger text, and the DEFAULT_FAVORITE marker is shown as the localized
 * favorite-songs label. A tap reports only the position to the PlaylistAddListener.
 */
package app.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.music.player.listener.PlaylistAddListener;

import com.raltenex.mp3players.R;
import com.raltenex.mp3players.data.model.Favorite;

import java.util.ArrayList;

public class PlaylistAddAdapter extends
        RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The list is read at each bind, so the caller's edits show after a notify call.
     */
    public ArrayList<Favorite> favorites;
    public Context context;
    public PlaylistAddListener listener;

    public PlaylistAddAdapter(Context context, ArrayList<Favorite> favorites,
            PlaylistAddListener listener) {
        this.listener = listener;
        this.favorites = favorites;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // No null check here, so a list must be passed in.
        return favorites.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
            int viewType) {
        // Uses the add-to-playlist row layout, which has a name, more button, separator and
        // thumbnail.
        View row = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.item_playlist_add, parent, false);
        PlaylistAddViewHolder holder = new PlaylistAddViewHolder(row);
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder,
            final int position) {
        final PlaylistAddViewHolder addHolder = (PlaylistAddViewHolder) holder;

        // The name must not be null, because equals is called on it below.
        String name = favorites.get(position).name;
        // Hidden on every row, since picking a playlist needs no per-row menu.
        addHolder.moreButton.setVisibility(View.GONE);
        addHolder.nameText.setText(name);
        // Black is set on every bind, so recycled holders all share one text colour.
        addHolder.nameText.setTextColor(Color.BLACK);

        // Row 0 gets the favorite icon, bold 16sp text and no separator line; the other rows get
        // the layout's look back, as a recycled holder may have shown row 0.
        if (position == 0) {
            addHolder.lineSpace.setVisibility(View.GONE);
            addHolder.thumbnail.setImageResource(R.drawable.favorite_on);
            addHolder.nameText.setTypeface(Typeface.DEFAULT_BOLD);
            addHolder.nameText.setTextSize(16);
        } else {
            addHolder.lineSpace.setVisibility(View.VISIBLE);
            addHolder.thumbnail.setImageResource(R.drawable.ic_queue);
            addHolder.nameText.setTypeface(Typeface.DEFAULT);
            addHolder.nameText.setTextSize(15);
        }
        // This check is independent of position. A marker stored at row 2 would get the
        // favorite-songs label but keep the ordinary playlist styling.
        if (name.equals("DEFAULT_FAVORITE")) {
            addHolder.nameText.setText(context.getString(R.string.favorite_song));
        } else {
            addHolder.nameText.setText(name);
        }
        // The listener is replaced on each bind and sends that bind's position.
        addHolder.itemView.setOnClickListener(new
                                                View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View view) {
                                                        if (listener != null) {
                                                            // Only the index is sent, so the caller must look
                                                            // the favorite up in its own list.
                                                            listener.onItemClick(position);
                                                        }
                                                    }
                                                });
    }

    /**
     * lineSpace is a plain View because only its visibility is changed.
     */
    public class PlaylistAddViewHolder
            extends RecyclerView.ViewHolder {
        public TextView nameText;
        public ImageView moreButton;
        public View lineSpace;
        public ImageView thumbnail;

        public PlaylistAddViewHolder(View itemView) {
            super(itemView);

            nameText = (TextView) itemView.findViewById(R.id.tv_name);
            moreButton = (ImageView) itemView.findViewById(R.id.btn_more);
            lineSpace = itemView.findViewById(R.id.line_space);
            thumbnail = (ImageView) itemView.findViewById(R.id.img_thumb);
        }
    }
}
