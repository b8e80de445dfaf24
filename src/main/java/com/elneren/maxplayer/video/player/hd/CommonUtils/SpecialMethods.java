/*
 * Reports whether the Context's ConnectivityManager has any active network.
 */
package com.elneren.maxplayer.video.player.hd.CommonUtils;

import android.content.Context;
import android.net.ConnectivityManager;

public class SpecialMethods {

    public SpecialMethods(Context context) {
        this.context=context;
    }
    Context context;

    public boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Any non-null active network info counts as connected, even one still connecting.
        return cm.getActiveNetworkInfo() != null;
    }
}
