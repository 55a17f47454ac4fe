/*
 * Carries one artist's id, name, album count and song count between screens as a Parcelable;
 * reading and writing follow the same order, long, string, int, int.
 */
package com.raltenex.mp3players.data.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One artist of the media store with its album and track counts. Parcelable, since it travels to
 * ListSongActivity as the "artist_data" extra.
 */
public class Artist implements Parcelable {
    public long id;
    public String name;
    /**
     * albumCount has no getter; code outside reads the public field.
     */
    public int albumCount;
    public int songCount;

    public Artist(long id, String name, int albumCount, int songCount) {
        this.id = id;
        this.name = name;
        this.albumCount = albumCount;
        this.songCount = songCount;
    }

    /**
     * The two int reads must stay in writeToParcel's order, albumCount before songCount; swapping
     * one side would silently exchange the counts.
     */
    public Artist(Parcel in) {
        id = in.readLong();
        name = in.readString();
        albumCount = in.readInt();
        songCount = in.readInt();
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * The number of tracks.
     */
    public int getSongCount() {
        return songCount;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(name);
        dest.writeInt(albumCount);
        dest.writeInt(songCount);
    }

    /**
     * Lets Android rebuild Artist objects and arrays when an Intent extra holding one is read.
     */
    public static final Creator<Artist> CREATOR = new Creator<Artist>() {
        @Override
        public Artist createFromParcel(Parcel in) {
            return new Artist(in);
        }

        @Override
        public Artist[] newArray(int size) {
            return new Artist[size];
        }
    };
}
