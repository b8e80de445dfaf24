/*
 * Process-wide registry of running AsyncTasks, created lazily by getInstance. Callers register a
 * task with addDownload and drop it with removeDownload. cancelAllDownloadProcess calls
 * cancel(true) on each task, which may interrupt its worker thread, then empties the list. Every
 * method locks the one instance, so the cancel loop never overlaps an add or a remove.
 */
package com.elneren.maxplayer.video.player.hd.CommonUtils;

import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the downloads in progress, so that leaving the app can cancel them all.
 */
public class ManagerDW {

    private static ManagerDW instance;

    private final List<AsyncTask<?, ?, ?>> downloads = new ArrayList<AsyncTask<?, ?, ?>>();

    public static synchronized ManagerDW getInstance() {
        if (instance == null) {
            instance = new ManagerDW();
        }
        return instance;
    }

    public synchronized void addDownload(AsyncTask<?, ?, ?> download) {
        downloads.add(download);
    }

    public synchronized void removeDownload(AsyncTask<?, ?, ?> download) {
        downloads.remove(download);
    }

    public synchronized void cancelAllDownloadProcess() {
        for (AsyncTask<?, ?, ?> download : downloads) {
            download.cancel(true);
        }
        downloads.clear();
    }
}
