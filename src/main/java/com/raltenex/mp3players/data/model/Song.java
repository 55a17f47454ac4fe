/*
 * Models one track as a mutable bean filled through setters, with identity by id alone so list
 * lookups and comparisons treat reloaded copies as the same track.
 */
package com.raltenex.mp3players.data.model;

/**
 * One music file as the loaders read it from the media store. Two songs are equal when their ids
 * are, so a song reloaded from a playlist table matches the one playing.
 */
public class Song {
    /**
     * Null until set, as for the empty Song the adapters use as "nothing playing".
     */
    public Long id;
    public String title;
    public String artist;
    public String album;
    public long albumId;
    public long artistId;
    public int trackNumber;
    /**
     * The file path (the media store's DATA column).
     */
    public String path;
    public String year;
    /**
     * Milliseconds, kept as the text the media store gave.
     */
    public String duration;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getArtist() {
        return artist;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public void setAlbum(String album) {
        this.album = album;
    }

    public void setAlbumId(long albumId) {
        this.albumId = albumId;
    }

    public void setArtistId(long artistId) {
        this.artistId = artistId;
    }

    public void setTrackNumber(int trackNumber) {
        this.trackNumber = trackNumber;
    }

    public String getPath() {
        return path;
    }

    /**
     * The setter is named after the DATA column, but the value lands in path.
     */
    public void setData(String path) {
        this.path = path;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    /**
     * Compares ids only: title, path and the rest are ignored, and two songs with null ids count
     * as equal, so every empty Song equals every other.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Song)) return false;
        Song other = (Song) o;
        return id == null ? other.id == null : id.equals(other.id);
    }

    @Override
    public int hashCode() {
        return id == null ? 0 : id.hashCode();
    }
}
