/*
 * Static helpers for images and messages: Glide requests typed as SongRequestManager, album art
 * Uris from an album id or a file path, setting a bitmap on a view, and short toasts under several
 * names that all look the same.
 */
package common.utils;

import android.content.ContentUris;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import java.io.File;

import app.ui.base.SongRequestManager;

/**
 * Image requests through the app's SongRequestManager, album art Uris, and short toasts.
 */
public class ImageUtils {

    /**
     * The cast assumes Glide is set up to return SongRequestManager from with; any other
     * RequestManager throws ClassCastException here.
     */
    public static SongRequestManager with(Context context) {
        return (SongRequestManager) Glide.with(context);
    }

    public static Uri getAlbumArtUri(long albumId) {
        return ContentUris.withAppendedId(Uri.parse("content://media/external/audio/albumart"), albumId);
    }

    public static Uri getAlbumArtUri(String path) {
        // Wraps a plain file path as a file Uri; the path is not checked to exist.
        return Uri.fromFile(new File(path));
    }

    public static void setImage(Context context, ImageView view, Bitmap bitmap) {
        // The context is unused; the bitmap is set directly on the view.
        view.setImageBitmap(bitmap);
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context context, int messageId) {
        showToast(context, context.getString(messageId));
    }

    /**
     * The success, warning, error and failure variants all show the same short toast; the kind
     * changes nothing on screen.
     */
    public static void showSuccess(Context context, String message) {
        showToast(context, message);
    }

    public static void showSuccess(Context context, int messageId) {
        showToast(context, context.getString(messageId));
    }

    public static void showWarning(Context context, String message) {
        showToast(context, message);
    }

    public static void showWarning(Context context, int messageId) {
        showToast(context, context.getString(messageId));
    }

    public static void showError(Context context, String message) {
        showToast(context, message);
    }

    public static void showError(Context context, int messageId) {
        showToast(context, context.getString(messageId));
    }

    public static void showFailure(Context context, int messageId) {
        showToast(context, context.getString(messageId));
    }
}
