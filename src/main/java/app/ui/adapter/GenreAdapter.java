/*
 * Supplies rows for a spinner-style list: each row pairs one name from the given list with an icon
 * picked by position from a fixed drawable table. The list is read live on every count and lookup.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltenex.mp3players.R;

import java.util.ArrayList;

public class GenreAdapter extends BaseAdapter {
    public ArrayList<String> names;
    public LayoutInflater inflter;
    /**
     * Ten icons, indexed by row position; rows 0 to 9 each get their own entry.
     */
    public int[] icons = {R.drawable.ic_normal, R.drawable.ic_classic, R.drawable.ic_dance, R.drawable.ic_flast, R.drawable.ic_folk, R.drawable.ic_heavy, R.drawable.ic_hiphop, R.drawable.ic_jazz, R.drawable.ic_pop, R.drawable.ic_rock};
    public GenreAdapter(Context applicationContext, ArrayList<String> names) {
        this.names = names;
        inflter = (LayoutInflater.from(applicationContext));
    }
    @Override
    public int getCount() {
        return names.size();
    }
    @Override
    public Object getItem(int i) {
        return names.get(i);
    }
    @Override
    public long getItemId(int i) {
        return 0;
    }
    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        view = inflter.inflate(R.layout.custom_spinner_items, null);
        ImageView icon = (ImageView) view.findViewById(R.id.imageView);
        TextView name = (TextView) view.findViewById(R.id.textView);
        name.setText(names.get(i));
        // Rows past the table fall back to the first icon, e.g. position 12 shows icons[0].
        if (i < 10)
            icon.setImageResource(icons[i]);
        else icon.setImageResource(icons[0]);
        return view;
    }
}
