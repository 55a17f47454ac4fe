/*
 * Lists Folder objects as rows from item_folder in FolderViewHolder. Each row shows the folder
 * name and song count, plus a storage label on some rows. The label reads SD card on the row at
 * sdcardPosition and internal on row 0, and is hidden on all other rows. A tap passes the bound
 * position, the folder and the holder's thumbnail, name and count views to the
 * FolderClickListener.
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
import com.raltenex.mp3players.data.model.Folder;

import java.util.List;

public class FolderAdapter extends
        RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Read at each bind, so the caller's edits show after a notify call.
     */
    public List<Folder> folders;
    public FolderClickListener listener;
    public Context context;
    // Position whose row is labelled as SD card storage
    public int sdcardPosition;

    /**
     * sdcardPosition is not set here and starts at 0 until the caller assigns it.
     */
    public FolderAdapter(Context context, List<Folder> folders,
            FolderClickListener listener) {
        this.listener = listener;
        this.context = context;
        this.folders = folders;
    }

    @Override
    public int getItemCount() {
        // No null check, so the constructor must receive a list.
        return folders.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int
            viewType) {
        View row = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.item_folder, parent, false);
        FolderViewHolder holder = new FolderViewHolder(row);
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int
            position) {
        // The cast holds because onCreateViewHolder always builds FolderViewHolder.
        final FolderViewHolder holder = (FolderViewHolder) viewHolder;
        final Folder folder = folders.get(position);
        holder.nameText.setText(folder.getName());
        // For example, 8 songs gives 8, a space, then the localized songs string.
        holder.countText.setText(folder.getSongCount() + " " +
                                         context.getString(R.string
                                                                   .songs));

        // The SD card test runs first, so when sdcardPosition is 0, row 0 reads SD card and no row
        // reads internal. With sdcardPosition 3, row 0 is internal, row 3 is SD card and every
        // other row hides the label.
        if (position == sdcardPosition) {
            // The label is made visible again because a recycled holder may have had it hidden.
            holder.memoryText.setVisibility(View.VISIBLE);
            holder.memoryText.setText(context.getString(R.string
                                                                .txt_sdcard));
            // The four arguments are left, top, right and bottom, so the storage icon sits left of
            // the text at its own size.
            holder.memoryText.
                    setCompoundDrawablesWithIntrinsicBounds
                            (context.getResources().getDrawable(R.drawable
                                                                        .ic_external),
                             null, null, null);
        } else if (position == 0) {
            holder.memoryText.setVisibility(View.VISIBLE);
            holder.memoryText.setText(context.getString(R.string
                                                                .txt_internal));
            holder.memoryText.
                    setCompoundDrawablesWithIntrinsicBounds
                            (context.getResources().getDrawable(R.drawable
                                                                        .ic_internal),
                             null, null, null);
        } else {
            // GONE also removes the label's space, so ordinary rows lay out without it.
            holder.memoryText.setVisibility(View.GONE);
        }
        // The listener is replaced on every bind and carries that bind's position and folder.
        holder.itemView.setOnClickListener(new
                                                View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View view) {
                                                        if (listener != null) {
                                                            listener.onItemClick(position, folder,
                                                                                 holder.thumbnail, holder
                                                                                         .nameText, holder
                                                                                         .countText);
                                                        }
                                                    }
                                                });
    }

    /**
     * Receives the tapped folder along with the row's views.
     */
    public interface FolderClickListener {
        void onItemClick(final int position, Folder folder, ImageView thumb, TextView
                nameText, TextView countText);
    }

    /**
     * Finds the thumbnail, name, count and storage label views once per holder.
     */
    public class FolderViewHolder extends
            RecyclerView.ViewHolder {
        public ImageView thumbnail;
        public TextView nameText;
        public TextView countText;
        public TextView memoryText;

        public FolderViewHolder(View itemView) {
            super(itemView);

            nameText = (TextView) itemView.findViewById(R.id.tv_name);
            countText = (TextView) itemView.findViewById(R.id
                                                                 .tv_count_song);
            thumbnail = (ImageView) itemView.findViewById(R.id.img_thumb);
            memoryText = (TextView) itemView.findViewById(R.id
                                                                  .tv_memory_name);
        }
    }
}
