/*
 * Caches the thumbnail, album name and song count views of one grid cell. They are looked up once
 * in the constructor, so binding avoids repeated findViewById calls.
 */
package com.raltenex.mp3players.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.raltenex.mp3players.R;

/**
 * Holds the views of one item_album cell.
 */
public class GridHolder extends RecyclerView.ViewHolder {
    public ImageView img_thumb;
    public TextView tv_name_album;
    public TextView tv_count_song;

    public GridHolder(View itemView) {
        super(itemView);
        // Each field is null if the inflated layout lacks that ID.
        img_thumb = itemView.findViewById(R.id.img_thumb);
        tv_name_album = itemView.findViewById(R.id.tv_name_album);
        tv_count_song = itemView.findViewById(R.id.tv_count_song);
    }
}
