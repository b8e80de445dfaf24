// Stand-in for the device's media store (the host's part, not the app's): a ContentProvider for the
// authority "media" over one SQLite table. It answers query, insert and delete for
// MediaStore.Video.Media.EXTERNAL_CONTENT_URI with the caller's own projection, selection,
// arguments and order. The host registers it with Robolectric.setupContentProvider and adds a row
// per video file, as Android's media scanner would.
package stubs;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

public class MediaStoreProvider extends ContentProvider {

    private static final String TABLE = "video";

    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        // Held in memory only, so the rows last just as long as this provider, unlike the device's
        // lasting store.
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT, title TEXT,"
                + " _display_name TEXT, duration INTEGER, mime_type TEXT)");
        return true;
    }

    /** Adds the row the media scanner would add for a video file; its title is the name without extension. */
    public static Uri addVideo(Context context, File file, long durationMillis) {
        String name = file.getName();
        ContentValues values = new ContentValues();
        values.put(MediaStore.Video.Media.DATA, file.getAbsolutePath());
        values.put(MediaStore.Video.Media.DISPLAY_NAME, name);
        values.put(MediaStore.Video.Media.TITLE, name.contains(".") ? name.substring(0, name.lastIndexOf('.')) : name);
        values.put(MediaStore.Video.Media.DURATION, durationMillis);
        // Always video/mp4, where the scanner takes the type from the file.
        values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
        return context.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        checkUri(uri);
        return db.query(TABLE, projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        checkUri(uri);
        return ContentUris.withAppendedId(uri, db.insertOrThrow(TABLE, null, values));
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        checkUri(uri);
        return db.delete(TABLE, selection, selectionArgs);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // Android's media store updates rows; here any update throws.
        throw new UnsupportedOperationException("The media store stand-in does not update rows");
    }

    @Override
    public String getType(Uri uri) {
        // Always null, unlike the media store, which gives a MIME type for its URIs.
        return null;
    }

    private static void checkUri(Uri uri) {
        if (!MediaStore.Video.Media.EXTERNAL_CONTENT_URI.equals(uri)) {
            throw new IllegalArgumentException("The media store stand-in only serves " + MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
        }
    }
}
