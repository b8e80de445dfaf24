/*
 * Clears the app's notifications when this started service is destroyed, and also when the user
 * removes its task from recents. On task removal it stops itself and asks ManagerDW to cancel
 * every download process. It then schedules one more full notification clear.
 */
package com.elneren.maxplayer.video.player.hd.CommonUtils;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

public class OnClearFromRecentService extends Service {

    public OnClearFromRecentService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The system does not restart the service if its process is killed.
        return START_NOT_STICKY;
    }


    @Override
    public void onDestroy() {

        super.onDestroy();

        NotificationManager mNotificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
        mNotificationManager.cancelAll();
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        stopSelf();
        ManagerDW.getInstance().cancelAllDownloadProcess();
        // The Handler is bound to the calling thread's looper. It runs a second cancelAll 200 ms
        // later, after the download cancel request above has been issued.
        new Handler().postDelayed(new ClearNotificationRunnable(),200);
    }
    class ClearNotificationRunnable implements Runnable {
        @Override
        public void run() {
            Log.e("ClearFromRecentService", "END");
            NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            mNotificationManager.cancelAll();
        }
    }
}
