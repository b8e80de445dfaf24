/*
 * Static helpers shared by the activities: typed getters and setters for one private preference
 * file, a connectivity check, a dialog theme wrapper, storage and permission checks, and date
 * formatting. CreateDir combines the storage and permission checks to make the save folder and
 * returns its path. Apart from the preference file, none of them keeps state. The setters, the
 * connectivity check and the formatters catch exceptions and fall back to false, an empty string
 * or doing nothing, while the getters let exceptions through.
 */
package com.elneren.maxplayer.video.player.hd.Ideas;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.view.ContextThemeWrapper;

import com.elneren.maxplayer.video.player.hd.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Utils {
    public static String TAG = "Utils";

    /**
     * Each setter writes to the same file as its matching getter. A key must be read with the type
     * it was written with, because reading it as another type throws ClassCastException, which the
     * getters do not catch.
     */
    public static void setPref(Context context, String key, String value) {

        try {
            // All values go into one private preference file named after the package.
            // apply() writes asynchronously, and any exception is only printed.
            SharedPreferences pref = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = pref.edit();
            editor.putString(key, value);
            editor.apply();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Returns defaultValue when the key has never been written.
     */
    public static String getPref(Context context, String key, String defaultValue) {
        return context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).getString(key, defaultValue);
    }

    public static void setPref(Context context, String key, int value) {

        try {
            SharedPreferences pref = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = pref.edit();
            editor.putInt(key, value);
            editor.apply();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static int getPref(Context context, String key, int defaultValue) {
        return context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).getInt(key, defaultValue);
    }

    // long
    public static void setPref(Context context, String key, long value) {

        try {
            SharedPreferences pref = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = pref.edit();
            editor.putLong(key, value);
            editor.apply();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static long getPref(Context context, String key, long defaultValue) {
        return context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).getLong(key, defaultValue);
    }

    /**
     * A null Boolean fails when unboxed for putBoolean; the catch prints the error and nothing is
     * stored.
     */
    public static void setPref(Context context, String key, Boolean value) {

        try {
            SharedPreferences pref = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = pref.edit();
            editor.putBoolean(key, value);
            editor.apply();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static boolean getPref(Context context, String key, Boolean defaultValue) {
        return context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).getBoolean(key, defaultValue);
    }

    // Check Internet Connection
    public static boolean isInternetConnected(Context context) {
        try {
            ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivity == null)
                return false;

            // Checks only the mobile and Wi-Fi network types, in that order. A connecting network
            // counts as connected, so true does not mean traffic can flow yet.
            NetworkInfo connectionMobile = connectivity.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            NetworkInfo connectionWifi = connectivity.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if (connectionMobile != null && connectionMobile.isConnectedOrConnecting()) {
                return true;
            } else if (connectionWifi != null && connectionWifi.isConnectedOrConnecting()) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            // Any failure, such as a missing network-state permission, is treated as offline.
            System.out.println("" + e.toString());
            return false;
        }
    }

    public static ContextThemeWrapper GetDialogContext(Activity activity){
        ContextThemeWrapper ctw;
        // Uses the Holo light dialog theme from API 11 on, and a plain light theme without a title
        // bar below that.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            ctw = new ContextThemeWrapper(activity, android.R.style.Theme_Holo_Light_Dialog_NoActionBar);
        } else {
            ctw = new ContextThemeWrapper(activity, android.R.style.Theme_Light_NoTitleBar);
        }
        return ctw;
    }

    // SDCard Mounted or exist
    public static boolean isSDcardMounted(){
        // True only for MEDIA_MOUNTED, so read-only mounts and removed storage both count as not
        // mounted.
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            return true;
        }else{
            return false;
        }
    }

    // Format Date as per requirement
    public static String format(String date, String fromFormat, String toFormat){
        // Parses date with fromFormat and prints it with toFormat, both in the default locale.
        // Example: "14:05" read with "HH:mm" and written with "h:mm a" gives "2:05 PM" in an
        // English locale. Text that does not parse gives an empty string.
        SimpleDateFormat formaterIn = new SimpleDateFormat(fromFormat, Locale.getDefault());
        Date myDate;
        try {
            myDate = formaterIn.parse(date);
            SimpleDateFormat formaterOut = new SimpleDateFormat(toFormat, Locale.getDefault());
            date = formaterOut.format(myDate);
        } catch (Exception e) {
            System.out.println("" + e.toString());
            date = "";
        }
        return date;
    }

    public static String format(long mDate, String toFormat){
        // Formats epoch milliseconds in the device's time zone and locale; the empty string is
        // returned only if formatting itself throws.
        SimpleDateFormat formaterIn = new SimpleDateFormat(toFormat, Locale.getDefault());
        Date myDate;
        String date = "";
        try {
            myDate = new Date(mDate);
            date = formaterIn.format(myDate);
        } catch (Exception e) {
            System.out.println("" + e.toString());
        }
        return date;
    }

    public static boolean hasExternalStoragePermission(Context _oContext){
        // checkCallingOrSelfPermission also covers this process when it is not handling an IPC
        // call, so from app code it reports whether the app holds the write permission.
        return _oContext.checkCallingOrSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    //Create Directory fashionhub
    public static String CreateDir(final Activity activity, boolean scanner){
        // Stays empty unless storage is mounted, the write permission is held and the folder
        // exists afterwards, so callers get an empty string in each failure case.
        String path = "";
        if(isSDcardMounted() && hasExternalStoragePermission(activity)){
            // Creates the folder under Constant.storagePath if needed. mkdirs also creates missing
            // parents, and its result is not checked, so existence is tested again below.
            File f = new File(Constant.storagePath, "fashionhub");
            if (!f.exists()) {
                f.mkdirs();
            }
            File folder = new File(Constant.storagePath, "fashionhub");
            if (!folder.exists()) {
                folder.mkdirs();
            }
            File file = new File(Constant.storagePath, "fashionhub");
            // path is set only when the folder really exists after the creation attempts.
            if (file.exists()){
                path = file.getAbsolutePath();
            }
            File f1 = new File(Constant.storagePath);
            // The scan prompt appears only when scanner is true, the storage root exists and the
            // folder still could not be created.
            if(f1.exists() && (!file.exists() && scanner)) {
                try {
                    AlertDialog.Builder builder = new AlertDialog.Builder(GetDialogContext(activity));
                    builder.setMessage(R.string.sdcard_scan_message);
                    builder.setCancelable(true);
                    builder.setPositiveButton(R.string.btn_sdcard_scan,
                            new DialogInterface.OnClickListener(){
                                public void onClick(DialogInterface dialog, int which){
                                    try {

                                        if (dialog != null)
                                            dialog.dismiss();
                                        // Asks the media scanner to index the storage root path.
                                        MediaScannerConnection.scanFile(activity, new String[]{Constant.storagePath}, null, null);

                                    } catch (Exception e) {
                                        System.out.println("" + e.toString());
                                    }
                                }
                            });
                    builder.setNegativeButton("Cancel",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    if (dialog != null) {
                                        try {
                                            dialog.dismiss();
                                        }catch (Exception e){
                                            System.out.println("" + e.toString());
                                        }
                                    }
                                }
                            }
                    );
                    AlertDialog alert = builder.create();
                    alert.show();
                    // Button colours come from the APP_COLOR_THEME preference, white if unset.
                    // Color.parseColor throws on a malformed value, which the outer catch prints
                    // after the dialog is already showing with its default colours.
                    int color = Color.parseColor(Utils.getPref(activity,"APP_COLOR_THEME","#FFFFFF"));
                    alert.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(color);
                    alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(color);
                } catch (Exception e) {
                    System.out.println("" + e.toString());
                }
            }

        }
        // An empty string here means the folder is unavailable; callers build file paths from
        // whatever is returned.
        return path;
    }

}
