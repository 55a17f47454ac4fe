/*
 * Selects one row of a PresetAdapter. onClick reports the preset's name to the stateHolder, then
 * rebinds the previously selected row so it turns white-backed again. It then stores the new
 * position and paints this holder as selected directly, without waiting for a rebind.
 */
package app.ui.adapter;

import android.graphics.Color;
import android.view.View;

import com.raltenex.mp3players.R;

public
class PresetClickListener implements View.OnClickListener {
    public final PresetAdapter.PresetViewHolder holder;
    public final int position;
    public final PresetAdapter adapter;

    public PresetClickListener(PresetAdapter adapter, int position,
            PresetAdapter.PresetViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        String preset = adapter.presets.get(position);
        adapter.stateHolder.onPresetSelected(preset);
        adapter.notifyItemChanged(adapter.selectedPosition);
        adapter.selectedPosition = position;
        holder.itemView
                .setBackgroundResource(R.drawable
                                               .gradient_background);
        holder.nameText.setTextColor(Color.WHITE);
    }
}
