/*
 * Queries the external video collection, always sorted by title, and turns each cursor row into a
 * Video. Both listing methods go through fetchVideos and differ only in the selection.
 * deleteVideos handles one id at a time: it looks up the file path first, then deletes the row and
 * then the file.
 */
package com.elneren.maxplayer.video.player.hd.VideoPlayer.StaticDataUtils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.elneren.maxplayer.video.player.hd.VideoPlayer.ModalBeanData.Video;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads and deletes videos through the device's media store. Values always travel as selection
 * arguments.
 */
public class GetDatUtility {

    /**
     * The order matters: fetchVideos reads the columns by index 0 to 3 in this order, which is
     * also the order of the Video constructor's arguments.
     */
    private static final String[] PROJECTION = {MediaStore.Video.Media._ID, MediaStore.Video.Media.TITLE,
            MediaStore.Video.Media.DATA, MediaStore.Video.Media.DURATION};

    private Context context;

    public GetDatUtility(Context context) {
        this.context = context;
    }

    public List<Object> fetchAllVideos() {
        return fetchVideos(null, null);
    }

    /**
     * Only the files directly inside the folder; its subfolders are left out.
     */
    public List<Object> fetchVideosByFolder(String folderPath) {
        // Example for /sdcard/Movies: /sdcard/Movies/a.mp4 matches the first pattern and not the
        // second, while /sdcard/Movies/x/b.mp4 matches both patterns and is excluded.
        return fetchVideos(MediaStore.Video.Media.DATA + " LIKE ? AND " + MediaStore.Video.Media.DATA + " NOT LIKE ?",
                new String[]{folderPath + "/%", folderPath + "/%/%"});
    }

    private List<Object> fetchVideos(String selection, String[] selectionArgs) {
        List<Object> videos = new ArrayList<Object>();
        Cursor cursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, PROJECTION,
                selection, selectionArgs, MediaStore.Video.Media.TITLE + " ASC");
        // The resolver can return null; callers then get an empty list instead of an exception.
        if (cursor == null) {
            return videos;
        }
        try {
            while (cursor.moveToNext()) {
                videos.add(new Video(cursor.getLong(0), cursor.getString(1), cursor.getString(2), cursor.getLong(3)));
            }
        } finally {
            // Closing in finally releases the cursor even if reading a row throws.
            cursor.close();
        }
        return videos;
    }

    /**
     * Removes each video's media store row and then its file.
     */
    public void deleteVideos(List<Long> ids) {
        ContentResolver resolver = context.getContentResolver();
        for (Long id : ids) {
            String[] selectionArgs = {String.valueOf(id)};
            Cursor cursor = resolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Video.Media.DATA}, MediaStore.Video.Media._ID + " = ?", selectionArgs, null);
            // The path has to be read before the delete, because the row is gone afterwards. If no
            // row matches, path stays null and no file is touched.
            String path = null;
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    path = cursor.getString(0);
                }
                cursor.close();
            }
            resolver.delete(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, MediaStore.Video.Media._ID + " = ?", selectionArgs);
            if (path != null) {
                new File(path).delete();
            }
        }
    }
}
