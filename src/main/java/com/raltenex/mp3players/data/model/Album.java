/*
 * Carries one album's id, title, song count and art path between screens; the parcel constructor
 * and writeToParcel must read and write the same four fields in the same order (long, string, int,
 * string), or every field after a mismatch is read wrong.
 */
package com.raltenex.mp3players.data.model;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * One album of the media store, with its art path and song count. Parcelable, since it travels to
 * ListSongActivity as the "album_data" extra.
 */
public class Album implements Parcelable {
    public long id;
    public String name;
    public int songCount;
    /**
     * The art file path (the media store's ALBUM_ART column); null when the album has none.
     */
    public String albumArt;

    public Album(long id, String name, int songCount, String albumArt) {
        this.id = id;
        this.name = name;
        this.songCount = songCount;
        this.albumArt = albumArt;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; a Parcel keeps no field names,
     * so a reordered write or read shifts every later value.
     */
    public Album(Parcel in) {
        id = in.readLong();
        name = in.readString();
        songCount = in.readInt();
        albumArt = in.readString();
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getSongCount() {
        return songCount;
    }

    public String getAlbumArt() {
        return albumArt;
    }

    /**
     * The art path as a Uri, or null when the album has no art.
     */
    public Uri getArtUri() {
        return albumArt == null ? null : Uri.parse(albumArt);
    }

    @Override
    public int describeContents() {
        // Zero, since no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(name);
        dest.writeInt(songCount);
        dest.writeString(albumArt);
    }

    /**
     * Required by Parcelable so Android can rebuild Album objects and arrays from an Intent extra.
     */
    public static final Creator<Album> CREATOR = new Creator<Album>() {
        @Override
        public Album createFromParcel(Parcel in) {
            return new Album(in);
        }

        @Override
        public Album[] newArray(int size) {
            return new Album[size];
        }
    };
}
