/*
 * Lists music folders found on primary external storage, followed by those on a removable or
 * secondary storage root when one exists. onReload checks three runtime permissions and either
 * runs loadFolders or restarts PlashActivity. loadFolders scans both roots with FolderLoader on
 * the calling thread, joins the results and hands them to a new FolderAdapter, whose
 * sdcardPosition marks where the second root's folders start. A tapped folder opens
 * ListSongActivity with its path and name. A SongHolder event removes that song from each folder
 * holding it and refreshes the rows.
 */
package com.raltenex.mp3players.ui.fragment.tab_main.folder;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import androidx.core.content.ContextCompat;
import app.common.util.text.PathUtils;
import app.ui.adapter.FolderAdapter;
import app.ui.base.ReloadableFragment;
import app.state.flags.SongHolder;
import app.music.loader.FolderLoader;
import app.music.callback.folder.FolderCallback;
import app.playlist.dialog.SongActionListener;

import com.raltenex.mp3players.R;
import com.raltenex.mp3players.data.model.Folder;
import com.raltenex.mp3players.data.model.Song;
import com.raltenex.mp3players.ui.activity.PlashActivity;
import com.raltenex.mp3players.ui.activity.listsong.ListSongActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FragmentFolder extends ReloadableFragment implements FolderAdapter.FolderClickListener,
    FolderCallback, SongActionListener {

    public RecyclerView rv_folder;
    public FolderAdapter adapter;
    public ArrayList<Folder> externalFolders;
    public ArrayList<Folder> folders;
    public FolderLoader primaryScanner;
    public FolderLoader secondaryScanner;
    public LinearLayoutManager layoutManager;
    public long lastClickTime = 0;
    /**
     * Number of folders from primary storage, which is also the index of the first folder from the
     * second root.
     */
    public int folderCount;
    public String storagePath;

    public FragmentFolder() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_folder, container, false);
        bindViews(view);
        return view;
    }

    @Override
    public void onItemClick(int position, Folder data, ImageView i1, TextView tv1, TextView tv2) {
        // The same 1000 ms guard as in the artist list: only a click at least a second after the
        // last accepted one opens a folder.
        if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
            return;
        }
        Intent intent = new Intent(getContext(), ListSongActivity.class);
        intent.putExtra("folder_path", data.getFile().getPath());
        intent.putExtra("folder_name", data.getFile().getName());
        startActivity(intent);
        lastClickTime = SystemClock.elapsedRealtime();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (!(context instanceof OnFragmentInteractionListener)) {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onCreate(Bundle saveInstanceState) {
        super.onCreate(saveInstanceState);
    }

    @Override
    public void onSongPlay(Song s) {
    }

    @Override
    public void onSetRingtone(Song s) {
    }

    @Override
    public void onSongRemove(Song s) {

    }

    @Override
    public void onSongDeleted(Song s) {
    }

    public void bindViews(View v) {
        ButterKnife.bind(this, v);
        onReload();
    }

    @Override
    public void onReload() {
        int p1 = ContextCompat.checkSelfPermission(getContext(), "android.permission.WRITE_EXTERNAL_STORAGE");
        int p2 = ContextCompat.checkSelfPermission(getContext(), "android.permission.READ_EXTERNAL_STORAGE");
        int p3 = ContextCompat.checkSelfPermission(getContext(), "android.permission.RECORD_AUDIO");
        // -1 is PackageManager.PERMISSION_DENIED; the list loads only when write, read and
        // record-audio access are all granted.
        if (p1 != -1 && p2 != -1 && p3 != -1) {
            loadFolders();
        } else {
            // If any one is missing, PlashActivity is started with the "reload" extra set to "ok"
            // and the host activity is finished.
            startActivity(new Intent(getContext(), PlashActivity.class).putExtra("reload", "ok"));
            getActivity().finish();
        }
    }

    @Override
    public void onFoldersLoaded(ArrayList<Folder> folders) {
        setupFolderList(this.folders);
        adapter.sdcardPosition = folderCount;
    }

    public void setupFolderList(ArrayList<Folder> folders) {
        adapter = new FolderAdapter(getContext(), folders, this);
        layoutManager = new LinearLayoutManager(getContext());
        rv_folder.setLayoutManager(layoutManager);
        rv_folder.setHasFixedSize(true);
        rv_folder.setAdapter(adapter);
    }

    public interface OnFragmentInteractionListener {
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onDeleteSong(SongHolder s) {
        Song song = s.song;
        // Every folder is searched, so a song listed in several folders is removed from each, and
        // each removal lowers that folder's count by one.
        for (int i = 0; i < folders.size(); i++) {
            Folder folder = folders.get(i);
            for (int j = 0; j < folder.getSongs().size(); j++) {
                if (folder.getSongs().get(j).getPath().equals(song.getPath())) {
                    // remove(j--) steps back so the song that shifts into slot j is tested next:
                    // after removing slot 1, j becomes 0, the loop raises it to 1, and the former
                    // slot 2 is checked.
                    folder.getSongs().remove(j--);
                    folder.setSongCount(folder.getSongCount() - 1);
                    // Writes the folder back at the same index, so this depends on adapter.folders
                    // keeping the same order as folders.
                    adapter.folders.set(i, folder);
                    int size = adapter.folders.size();
                    // Refresh every row, then the changed folder's row
                    adapter.notifyItemRangeChanged(0, size);
                    adapter.notifyItemRangeChanged(i, 1);
                }
            }
        }
    }

    public void loadFolders() {
        externalFolders = new ArrayList<>();
        folders = new ArrayList<>();
        // The primary scan runs synchronously, so when reached from onCreateView the main thread
        // waits for it; its result replaces the empty list created just above.
        primaryScanner =
                new FolderLoader(requireActivity(), Environment.getExternalStorageDirectory(), this);
        this.folders = primaryScanner.loadInBackground();
        // Taken before the second root is appended: 5 primary folders and 3 from the second root
        // give an 8-row list with sdcardPosition 5.
        folderCount = folders.size();
        Context context = requireActivity();
        String sdCardPath;
        // Take the first storage root that is removable or listed in SECONDARY_STORAGE
        try {
            String secondaryStorage = System.getenv("SECONDARY_STORAGE");
            List<String> roots = new ArrayList<>();
            for (File file : context.getExternalFilesDirs(null)) {
                String root;
                try {
                    // Cuts off the app-specific part, so /storage/XXXX/Android/data/pkg/files
                    // yields the root /storage/XXXX; a null entry from getExternalFilesDirs throws
                    // here and is skipped.
                    root = file.getPath().split("/Android")[0];
                } catch (Exception e) {
                    e.printStackTrace();
                    root = null;
                }
                if (root != null) {
                    // A root is kept if its directory is on removable storage or its path appears
                    // anywhere in the SECONDARY_STORAGE variable, which may be unset.
                    if (Environment.isExternalStorageRemovable(file)
                            || secondaryStorage != null && secondaryStorage.contains(root)) {
                        roots.add(root);
                    }
                }
            }
            String[] rootArray = roots.toArray(new String[0]);
            if (rootArray.length != 0) {
                sdCardPath = rootArray[0];
            } else {
                sdCardPath = "";
            }
        } catch (Exception e) {
            // Any failure during detection falls back to an empty path, so only primary storage
            // folders are shown.
            sdCardPath = "";
        }
        if (!TextUtils.isEmpty(sdCardPath)) {
            storagePath = PathUtils.concat(sdCardPath, "/");
            secondaryScanner = new FolderLoader(requireActivity(), new File(storagePath), this);
            externalFolders = secondaryScanner.loadInBackground();
            // A null result from the second scan is ignored and leaves the primary folders as they
            // are.
            if (externalFolders != null) {
                folders.addAll(externalFolders);
            }
        }
        setupFolderList(folders);
        adapter.sdcardPosition = folderCount;
    }
}
