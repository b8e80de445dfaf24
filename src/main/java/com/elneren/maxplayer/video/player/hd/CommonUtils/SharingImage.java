/*
 * Prepares a cached video for sharing and sends it to other apps. inilizeOnShare finds the cached
 * file under external storage and copies it to a name ending in .mp4. The returned File then goes
 * to one of the share methods. Each wraps it in a content URI from the app's FileProvider
 * authority and starts an ACTION_SEND intent. The per-app methods pin the intent to one package,
 * while generalShare leaves the choice to the system.
 */
package com.elneren.maxplayer.video.player.hd.CommonUtils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Parcelable;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.widget.Toast;

import com.elneren.maxplayer.video.player.hd.model.ModelVideoList;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class SharingImage {

    /**
     * Used to build FileProvider URIs, query packages, start activities and show toasts.
     */
    Context context;
    /**
     * Assigned only when the cached file exists. Otherwise it keeps its earlier value, and that is
     * what the log line prints.
     */
    File source;


    String filenametext;

    public SharingImage(Context context) {
        this.context = context;
    }

    /**
     * The name is the URL up to its last '.', with spaces turned into "%20". For example, "my
     * clip.mp4" becomes "my%20clip", which is copied to "my%20clip.mp4" in the same folder.
     * Returns null when no cached file exists or the copy fails. A URL without '.' makes
     * substring throw.
     */
    public File inilizeOnShare(ModelVideoList lis) {
        String videoUrl = lis.getVideourl();


        // The cache folder is fixed relative to the external storage root:
        // Status/VidStatus/image_catch/.
        File sdCard = Environment.getExternalStorageDirectory();

        File copiedFile = null;
        String videoName = videoUrl.substring(0, videoUrl.lastIndexOf('.')).replace(" ", "%20");
        // ImageStorage checks existence using the same encoded name that builds the path below.
        if (ImageStorage.checkifImageExists(videoName)) {
            source = new File(sdCard, "Status/VidStatus/image_catch/" + videoName);
            File destination = new File(sdCard, "Status/VidStatus/image_catch/" + videoName + ".mp4");
            // Set before the copy, so a successful copy returns the destination.
            copiedFile = destination;
            try {
                fileCopy(source, destination);
            } catch (IOException e) {
                e.printStackTrace();
                // A failed copy gives no file to share.
                copiedFile = null;
            }
        }
        Log.d("SOURCE", "" + source);
        Log.d("despath", "" + copiedFile);
        return copiedFile;
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK allows starting from a non-Activity Context. Any exception is
     * swallowed, including getUriForFile rejecting a file outside the provider's paths.
     */
    public void generalShare(File file) {
        try {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            Uri uri = FileProvider.getUriForFile(context, "com.elneren.maxplayer.video.player.hd.provider", file);
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
            shareIntent.setType("video/mp4");
            shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(shareIntent);
        } catch (Exception ex) {

        }
    }

    /**
     * setPackage limits delivery to WhatsApp. When it is not installed, startActivity throws
     * ActivityNotFoundException and a toast is shown. The outer catch silently swallows any other
     * exception.
     */
    public void whatsappShare(File file) {
        try {
            Uri uri = FileProvider.getUriForFile(context, "com.elneren.maxplayer.video.player.hd.provider", file);
            Intent shareVideoIntent = new Intent(Intent.ACTION_SEND);
            shareVideoIntent.setPackage("com.whatsapp");
            shareVideoIntent.setType("video/mp4");
            // setFlags replaces all flags with the read grant, which lets the receiving app open
            // the content URI.
            shareVideoIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            shareVideoIntent.putExtra(Intent.EXTRA_STREAM, uri);
            try {
                context.startActivity(shareVideoIntent);
            } catch (ActivityNotFoundException ex) {
                Toast.makeText(context, "Whatsapp have not been installed.", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception ex) {

        }
    }

    /**
     * Same single-package pattern as whatsappShare, aimed at Hike.
     */
    public void hikeShare(File file) {
        try {
            Uri uri = FileProvider.getUriForFile(context, "com.elneren.maxplayer.video.player.hd.provider", file);
            Intent shareVideoIntent = new Intent(Intent.ACTION_SEND);
            shareVideoIntent.setType("video/mp4");
            shareVideoIntent.setPackage("com.bsb.hike");
            shareVideoIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            shareVideoIntent.putExtra(Intent.EXTRA_STREAM, uri);
            try {
                context.startActivity(shareVideoIntent);
            } catch (ActivityNotFoundException ex) {
                Toast.makeText(context, "Hike Messanger have not been installed.", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception ex) {

        }
    }

    /**
     * Same single-package pattern, aimed at Instagram.
     */
    public void instagramShare(File file) {
        try {
            Uri uri = FileProvider.getUriForFile(context, "com.elneren.maxplayer.video.player.hd.provider", file);
            Intent shareVideoIntent = new Intent(Intent.ACTION_SEND);
            shareVideoIntent.setType("video/mp4");
            shareVideoIntent.setPackage("com.instagram.android");
            shareVideoIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            shareVideoIntent.putExtra(Intent.EXTRA_STREAM, uri);
            try {
                context.startActivity(shareVideoIntent);
            } catch (ActivityNotFoundException ex) {
                Toast.makeText(context, "Instagram have not been installed.", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception ex) {

        }
    }

    /**
     * Builds the intent step by step rather than through the constructor. The effect matches the
     * other single-package methods, aimed at Facebook Messenger.
     */
    public void fbmessagnerShare(File file) {
        try {
            Uri uri = FileProvider.getUriForFile(context, "com.elneren.maxplayer.video.player.hd.provider", file);
            Intent newIntent = new Intent();
            newIntent.setAction(Intent.ACTION_SEND);
            newIntent.setType("video/mp4");
            newIntent.putExtra(Intent.EXTRA_STREAM, uri);
            newIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            newIntent.setPackage("com.facebook.orca");
            try {
                context.startActivity(newIntent);
            } catch (android.content.ActivityNotFoundException ex) {
                Toast.makeText(context, "Please Install Facebook Messenger", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception ex) {

        }
    }

    /**
     * Asks the PackageManager for every activity that handles a video/mp4 ACTION_SEND. It keeps
     * those whose package or activity name contains the Facebook app's package and shows a chooser
     * over them. The first match becomes the chooser's main intent, and the rest go in
     * EXTRA_INITIAL_INTENTS.
     */
    public void facebookShare(File file) {
        try {
            Uri uri = FileProvider.getUriForFile(context, "com.elneren.maxplayer.video.player.hd.provider", file);
            List<Intent> targetedShareIntents = new ArrayList<Intent>();
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("video/mp4");
            List<ResolveInfo> resInfo = context.getPackageManager().queryIntentActivities(share, 0);
            if (!resInfo.isEmpty()) {
                for (ResolveInfo info : resInfo) {
                    Intent targetedShare = new Intent(Intent.ACTION_SEND);
                    targetedShare.setType("video/*");
                    if (info.activityInfo.packageName.toLowerCase().contains("com.facebook.katana") ||
                            info.activityInfo.name.toLowerCase().contains("com.facebook.katana")) {
                        targetedShare.putExtra(Intent.EXTRA_STREAM, uri);
                        targetedShare.setPackage(info.activityInfo.packageName);
                        targetedShareIntents.add(targetedShare);
                    }
                }
                // With no Facebook match the list is empty, so remove(0) throws. The outer catch
                // then ends the call with nothing shown.
                Intent chooserIntent = Intent.createChooser(targetedShareIntents.remove(0), "Share Image");
                chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, targetedShareIntents.toArray(new Parcelable[]{}));
                context.startActivity(chooserIntent);
            }
        } catch (Exception ex) {

        }


    }


    /**
     * Copies in 1 KB chunks. A failure, a missing source included, reaches the caller as an
     * IOException, and both streams are closed on every path.
     */
    public void fileCopy(File source, File dest) throws IOException {
        int length;
        try (InputStream inputStream = new FileInputStream(source);
             OutputStream outputStream = new FileOutputStream(dest)) {
            byte buffer[] = new byte[1024];

            // read returns -1 at end of stream. With a 1024-byte buffer a file stream does not
            // return 0, so the loop stops only at the end.
            while ((length = inputStream.read(buffer)) > 0) {

                outputStream.write(buffer, 0, length);

            }
        }
    }


}
