/*
 * Describes a playlist by an id, the table that stores its songs and a display name, and is passed
 * between screens as a Parcelable written and read in the order int, string, string.
 */
package com.raltenex.mp3players.data.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One playlist: the name shown and the name of its own song table. "DEFAULT_FAVORITE" names the
 * favourites list. Parcelable, since it travels to ListSongActivity as the "playlist_name" extra.
 */
public class Favorite implements Parcelable {
    public int id;
    public String tableName;
    public String name;

    public Favorite(int id, String tableName, String name) {
        this.id = id;
        this.tableName = tableName;
        this.name = name;
    }

    /**
     * Reads in writeToParcel's order; tableName and name are both strings, so swapping them would
     * not fail but would exchange table and label.
     */
    public Favorite(Parcel in) {
        id = in.readInt();
        tableName = in.readString();
        name = in.readString();
    }

    /**
     * Only the display name can change after creation; the table name stays as built, so a rename
     * leaves its songs where they are.
     */
    public void setName(String name) {
        this.name = name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(tableName);
        dest.writeString(name);
    }

    public static final Creator<Favorite> CREATOR = new Creator<Favorite>() {
        @Override
        public Favorite createFromParcel(Parcel in) {
            return new Favorite(in);
        }

        @Override
        public Favorite[] newArray(int size) {
            return new Favorite[size];
        }
    };
}
