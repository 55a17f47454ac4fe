/*
 * Single-method callback that delivers the whole list of loaded folders in one call.
 */
package app.music.callback.folder;

import com.raltenex.mp3players.data.model.Folder;

import java.util.ArrayList;

/**
 * Receives the folders FolderLoader found.
 */
public interface FolderCallback {
    void onFoldersLoaded(ArrayList<Folder> folders);
}
