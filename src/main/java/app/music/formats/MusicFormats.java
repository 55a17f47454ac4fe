/*
 * Lowercase file endings, each with its leading dot, that are counted as music files.
 */
package app.music.formats;

/**
 * The file endings FolderLoader's filter accepts as music.
 */
public class MusicFormats {
    public static final String[] extensions = {".mp3", ".m4a", ".aac", ".wav", ".ogg", ".flac",
            ".wma", ".amr", ".mid", ".opus"};
}
