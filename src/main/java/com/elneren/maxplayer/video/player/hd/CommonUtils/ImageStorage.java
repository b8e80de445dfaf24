/*
 * Reports whether the named file exists in the status cache folder, resolving the external storage
 * root anew on every call.
 */
package com.elneren.maxplayer.video.player.hd.CommonUtils;

import android.os.Environment;

import java.io.File;

/**
 * The cache of status files lives in Status/VidStatus/image_catch on external storage.
 */
public class ImageStorage {

    public static boolean checkifImageExists(String name) {
        return new File(Environment.getExternalStorageDirectory(), "Status/VidStatus/image_catch/" + name).exists();
    }
}
