/*
 * Shares an audio file through the system chooser. shareAudio wraps the path in a URI and attaches
 * it as the send stream. It sets the file name without its extension as the subject and audio/mpeg
 * as the type. From Android N it uses this provider's content URI with a read grant, and earlier
 * versions get a plain file URI.
 */
package com.raltenex.mp3players.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import com.raltenex.mp3players.R;

import java.io.File;

public class FileProvider extends androidx.core.content.FileProvider {
    public static void shareAudio(Context context, String path) {
        Intent share = new Intent(Intent.ACTION_SEND);
        Uri contentUri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            File audioFile = new File(path);
            // getUriForFile throws IllegalArgumentException unless the file lies under a path
            // configured for this authority.
            contentUri = FileProvider.getUriForFile(context, "com.raltenex.mp3players.wtfprovider", audioFile);
        } else {
            contentUri = Uri.parse("file://" + path);
        }

        share.putExtra(Intent.EXTRA_STREAM, contentUri);
        // "/music/song.mp3" gives the subject "song"; a name without a dot is the subject as it is.
        String name = path.substring(path.lastIndexOf("/") + 1);
        share.putExtra(Intent.EXTRA_SUBJECT, name.contains(".") ? name.substring(0, name.lastIndexOf(".")) : name);
        share.setType("audio/mpeg");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }

        context.startActivity(Intent.createChooser(share, context.getString(R.string.share)));
    }
}
