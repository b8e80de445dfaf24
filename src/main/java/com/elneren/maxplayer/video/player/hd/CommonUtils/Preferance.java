/*
 * Static helpers that read and write one private SharedPreferences file: an ad click count,
 * per-file download values, and per-id like, dislike and last-count values. Each setter opens an
 * editor and calls commit, which writes to disk before returning. Per-item keys are a fixed prefix
 * plus the given name or id. That way one id can hold a like flag, a dislike flag and two last
 * counts side by side.
 */
package com.elneren.maxplayer.video.player.hd.CommonUtils;

import android.content.Context;
import android.content.SharedPreferences;

public class Preferance {

    public static SharedPreferences getPreferanse(Context activity) {
        // Every method goes through here, so all values share one file. MODE_PRIVATE limits access
        // to this app.
        return activity.getSharedPreferences("PANDEVIDEOSTATUS", Context.MODE_PRIVATE);
    }

    public static void saveAdsClickCount(Context activity, int count) {
        SharedPreferences preference = getPreferanse(activity);
        SharedPreferences.Editor editor = preference.edit();
        editor.putInt("adsclickecount", count);
        editor.commit();
    }

    public static int getAdsClickCount(Context activity) {
        return getPreferanse(activity).getInt("adsclickecount", 0);
    }

    public static void saveDownloadFileValue(Context activity, String fileName, int value) {
        SharedPreferences preference = getPreferanse(activity);
        SharedPreferences.Editor editor = preference.edit();
        // The key is "DOWN" plus the file name, so "clip.mp4" is stored under "DOWNclip.mp4". A
        // name never saved reads back as 0.
        editor.putInt("DOWN" + fileName, value);
        editor.commit();
    }

    public static int getDownloadFileValue(Context activity, String fileName) {
        return getPreferanse(activity).getInt("DOWN" + fileName, 0);
    }


    public static void setLike(Context activity, String id, boolean type) {
        SharedPreferences preference = getPreferanse(activity);
        SharedPreferences.Editor editor = preference.edit();
        editor.putBoolean("like" + id, type);
        editor.commit();

    }

    public static boolean getLike(Context activity, String id) {
        return getPreferanse(activity).getBoolean("like" + id, false);
    }

    public static void setDisLike(Context activity, String id, Boolean type) {
        SharedPreferences pref = getPreferanse(activity);
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean("dislike" + id, type);
        editor.commit();
    }

    /**
     * The result is boxed but never null, because getBoolean falls back to false.
     */
    public static Boolean getdisLike(Context activity, String id) {
        return getPreferanse(activity).getBoolean("dislike" + id, false);
    }


    public static void setLastLike(Context activity, String id, String likecount) {
        SharedPreferences pref = getPreferanse(activity);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString("lastlike" + id, likecount);
        editor.commit();
    }

    public static String getLastLike(Context activity, String id) {
        // Counts are kept as strings. An id with no saved value reads as "0", not null or an empty
        // string.
        return getPreferanse(activity).getString("lastlike" + id, "0");
    }

    public static void setLastDisLike(Context activity, String id, String dislike) {
        SharedPreferences pref = getPreferanse(activity);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString("lastdis" + id, dislike);
        editor.commit();
    }

    public static String getLastDisLike(Context activity, String id) {
        return getPreferanse(activity).getString("lastdis" + id, "0");
    }
}
