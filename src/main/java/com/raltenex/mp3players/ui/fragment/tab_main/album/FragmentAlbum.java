/*
 * Shows albums from AlbumLoader in a two-column grid with a count heading, and opens
 * ListSongActivity for a tapped album. onReload builds a fresh loader sorted by album key and runs
 * its load on a new thread. Results come back through onAlbumsLoaded, which posts the view setup
 * to the UI thread. initViews starts the first load, and each SongHolder event from EventBus
 * reloads the whole list.
 */
package com.raltenex.mp3players.ui.fragment.tab_main.album;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.adapter.AlbumAdapter;
import app.ui.base.Reloadable;
import app.ui.base.ReloadableFragment;
import app.music.player.data.loader.AlbumLoader;
import app.state.flags.SongHolder;
import app.music.player.ui.main.album.listener.AlbumLoadListener;

import butterknife.ButterKnife;

import com.raltenex.mp3players.R;
import com.raltenex.mp3players.data.model.Album;
import com.raltenex.mp3players.ui.activity.listsong.ListSongActivity;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FragmentAlbum extends ReloadableFragment implements AlbumAdapter.AlbumClickListener, AlbumLoadListener, Reloadable {

    /**
     * Result of the latest load, replaced as a whole on each reload and handed to the new adapter.
     */
    public ArrayList<Album> albums;
    public RecyclerView rv_album;
    public TextView tv_count_album;
    public AlbumAdapter adapter;
    public AlbumLoader presenter;
    /**
     * Reference to the thread started by the most recent reload; onAlbumsLoaded clears it, and a
     * later reload overwrites it.
     */
    public Thread loadThread;
    /**
     * elapsedRealtime of the last accepted tap; it starts at 0, so the first tap passes once the
     * device has been up for more than a second.
     */
    public long lastClickTime;
    public GridLayoutManager layoutManager;


    @Override
    public void onReload() {
        presenter = new AlbumLoader(getContext(), this);
        // Each reload resets the query to sort by album_key with the selection and its arguments
        // cleared.
        presenter.sortOrder = "album_key";
        presenter.selection = null;
        presenter.selectionArgs = null;
        // The load runs off the main thread, which is why onAlbumsLoaded posts all view work back
        // to the UI thread.
        loadThread = new Thread(() -> presenter.load());
        loadThread.start();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_album, container, false);
        initViews(view);

        return view;
    }

    @Override
    public void onItemClick(int position, Album album, ImageView imgAlbumCover, TextView tvAlbumName,
                            TextView tvTotalAlbum) {
        // Ignore clicks that follow the previous one within a second
        if (SystemClock.elapsedRealtime() - lastClickTime < 1000)
            return;

        // Example: taps at 5000 ms and 5600 ms give 600 < 1000, so the second tap is dropped;
        // lastClickTime changes only after a launch, so dropped taps do not extend the window.
        Intent intent = new Intent(getContext(), ListSongActivity.class);
        // The tapped Album travels to ListSongActivity as an intent extra under the key
        // album_data.
        intent.putExtra("album_data", album);
        startActivity(intent);
        lastClickTime = SystemClock.elapsedRealtime();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof AlbumInteractionListener) {
            AlbumInteractionListener mListener = (AlbumInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * Sticky delivery also passes on the last SongHolder posted before this subscriber registered,
     * and MAIN mode runs the call on the UI thread.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onDeleteSong(SongHolder songHolder) {
        onReload();
    }


    public void initViews(View view) {
        ButterKnife.bind(this, view);
        // The load starts only after binding, because onAlbumsLoaded writes to rv_album and
        // tv_count_album.
        onReload();
    }

    @Override
    public void onAlbumsLoaded(ArrayList<Album> albums) {
        loadThread = null;
        this.albums = albums;
        // onAlbumsLoaded can be reached from the load thread, so all view work is posted to the UI
        // thread; a load that ends after the fragment left its activity has nothing to update.
        if (getActivity() == null) return;
        getActivity().runOnUiThread(() -> {
            // A new layout manager and adapter are built for every load rather than the old
            // adapter being updated; span count 2 places two albums per row.
            layoutManager = new GridLayoutManager(getContext(), 2);
            rv_album.setLayoutManager(layoutManager);
            adapter = new AlbumAdapter(getContext(), this.albums, this);
            rv_album.setAdapter(adapter);
            // Example: a load of 12 albums shows "12 " followed by the tit_album string.
            tv_count_album.setText(albums.size() + " "+getString(R.string.tit_album));
        });
    }

    public interface AlbumInteractionListener {
    }
}
