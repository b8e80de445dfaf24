/*
 * Static helpers that pick a clickable background attribute by API level and check for mobile or
 * Wi-Fi connectivity.
 */
package com.elneren.maxplayer.video.player.hd.CommonUtils;

import android.content.Context;
import android.content.res.TypedArray;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import com.elneren.maxplayer.video.player.hd.R;

public class Utility {

    public static final String REMOTE_KEY_RELATED_BANNER_DESC = "desc";
    /**
     * On API 21 and up this resolves the theme's borderless selectable background, otherwise the
     * bordered one, and returns its resource id. It returns 0 when the theme defines none. The
     * TypedArray is recycled after the read.
     */
    public static int getClickableBGBorderLessIfGreaterThen21(Context context){
        int[] attrsArray;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            attrsArray = new int[] {R.attr.selectableItemBackgroundBorderless};
        } else {
            attrsArray = new int[] {R.attr.selectableItemBackground};
        }
        TypedArray typedArray = context.obtainStyledAttributes(attrsArray);
        int backgroundResource = typedArray.getResourceId(0, 0);
        typedArray.recycle();

        return backgroundResource;
    }

    /**
     * Either mobile or Wi-Fi counts as online when it is connected or still connecting. Any
     * exception is printed and treated as offline.
     */
    public static boolean isInternetConnected(Context context){
        try {
            ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivity != null) {
                NetworkInfo mobileNetwork = connectivity.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                NetworkInfo wifiNetwork = connectivity.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                return  (mobileNetwork != null && mobileNetwork.isConnectedOrConnecting()) || (wifiNetwork != null && wifiNetwork.isConnectedOrConnecting());

            } else
                return false;
        }
        catch (Exception e){
            System.out.println(""+e.toString());
        }
        return false;
    }
}
