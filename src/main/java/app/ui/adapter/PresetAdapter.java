/*
 * Lists preset names in custom_item_dialog rows and keeps one of them marked as selected. Each
 * bind sets a PresetClickListener on the row and a DeletePresetClickListener on its delete button.
 * Both listeners reach back into this adapter's public fields: the selection listener updates
 * selectedPosition and reports to stateHolder, and the delete listener edits presets, calls
 * dbHelper and reports to deleteListener. onBindViewHolder paints the selected row with the
 * gradient background and white text.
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

import core.music.player.database.PresetDbHelper;

import com.raltenex.mp3players.R;

import java.util.ArrayList;

public class PresetAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * DeletePresetClickListener changes this list, so it must be the same list the adapter
     * displays.
     */
    public ArrayList<String> presets;
    public Context context;
    public PresetStateHolder stateHolder;
    public PresetDeleteListener deleteListener;
     public PresetDbHelper dbHelper;
     /**
      * Starts at 0, so the first row is highlighted until PresetClickListener changes it.
      */
     public int selectedPosition = 0;

    public PresetAdapter(Context context, PresetDbHelper db, ArrayList<String> presets,
            PresetStateHolder stateHolder, PresetDeleteListener deletelistener) {
        this.context = context;
        this.presets = presets;
        this.stateHolder = stateHolder;
        this.deleteListener = deletelistener;
        this.dbHelper = db;
    }

    @Override
    public int getItemCount() {
        // No null check, so a list must be supplied.
        return presets.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
            int viewType) {
        View row = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_item_dialog, parent, false);
        PresetViewHolder holder = new PresetViewHolder(row);
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
        final PresetViewHolder holder = (PresetViewHolder) viewHolder;

        holder.nameText.setText(presets.get(position));
        // New listeners are made on each bind and capture this bind's position and holder.
        holder.itemView.setOnClickListener(new PresetClickListener(this, position, holder));

        holder.deleteButton.setOnClickListener(new DeletePresetClickListener(this, position));
        // Both branches set the background and colour, so a recycled holder never keeps another
        // row's highlight.
        if (selectedPosition == position) {
            holder.itemView.setBackgroundResource(R.drawable
                    .gradient_background);
            holder.nameText.setTextColor(Color.WHITE);
        } else {
            holder.itemView.setBackgroundResource(R.drawable
                    .gradient_background_white);
            holder.nameText.setTextColor(Color.BLACK);

        }

    }

    public class PresetViewHolder
            extends RecyclerView.ViewHolder {

        public TextView nameText;
        public ImageView deleteButton;

        public PresetViewHolder(View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.tv_name);
            deleteButton = (ImageView) itemView.findViewById(R.id.btn_delete);
        }
    }

    /**
     * Receives the name of the preset that was tapped.
     */
    public interface PresetStateHolder {

        public void onPresetSelected(String name);
    }

    /**
     * Called after a preset has been removed from both the database and the list.
     */
    public interface PresetDeleteListener {

        public void onPresetDeleted(int position);
    }

}
