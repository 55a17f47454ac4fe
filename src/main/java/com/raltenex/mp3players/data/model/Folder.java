/*
 * Groups one directory's File, display name, song count and song list as a mutable bean filled
 * through setters.
 */
package com.raltenex.mp3players.data.model;

import java.io.File;
import java.util.ArrayList;

/**
 * A directory holding music, with its songs as FolderLoader found them.
 */
public class Folder {
    public File file;
    public String name;
    /**
     * Stored apart from songs and never computed from it, so it matches songs.size() only if the
     * caller sets both together.
     */
    public int songCount;
    public ArrayList<Song> songs;

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getSongCount() {
        return songCount;
    }

    public void setSongCount(int songCount) {
        this.songCount = songCount;
    }

    public ArrayList<Song> getSongs() {
        return songs;
    }

    public void setSongs(ArrayList<Song> songs) {
        this.songs = songs;
    }
}
