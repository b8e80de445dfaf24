/*
 * Shared values: the external storage root, read once when the class loads, and a request code for
 * the status grid.
 */
package com.elneren.maxplayer.video.player.hd.Ideas;

import android.os.Environment;

public class Constant {

    /**
     * The external storage root; saved images go into its fashionhub folder.
     */
    public static final String storagePath = Environment.getExternalStorageDirectory().getAbsolutePath();

    public static final int STATUS_GRID_REQUEST_CODE = 102;
}
