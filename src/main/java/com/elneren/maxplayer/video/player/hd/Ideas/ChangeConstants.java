/*
 * Sends an image file through ACTION_SEND as a content URI rather than a file path, and shows the
 * send in a system chooser titled with the given name.
 */
package com.elneren.maxplayer.video.player.hd.Ideas;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.FileProvider;

import java.io.File;

public class ChangeConstants {

    /**
     * Shares a saved image through the app's FileProvider in a chooser.
     */
    public static void shareImageDialog(Activity activity, String path, String name) {
        // The authority has to match the provider declared for the app; FileProvider throws
        // IllegalArgumentException for a path outside its configured roots.
        Uri uri = FileProvider.getUriForFile(activity, "com.elneren.maxplayer.video.player.hd.provider", new File(path));
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("image/jpeg");
        share.putExtra(Intent.EXTRA_STREAM, uri);
        share.putExtra(Intent.EXTRA_SUBJECT, name);
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(share, name));
    }
}
