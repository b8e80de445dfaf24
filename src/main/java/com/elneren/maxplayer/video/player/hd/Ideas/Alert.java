/*
 * Small UI helpers for the status screens: a short toast, and a two-button dialog whose Settings
 * button opens the system wireless settings while Close only dismisses it.
 */
package com.elneren.maxplayer.video.player.hd.Ideas;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.widget.Toast;

import com.elneren.maxplayer.video.player.hd.R;

/**
 * Messages of the status image screens.
 */
public class Alert {

    public void showAlertToast(Activity activity, String message) {
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Offers the system's network settings, or closing the dialog.
     */
    public void showNointernetSettingDialog(final Activity activity, String title, String message) {
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(R.string.settings, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The settings screen is started from the captured activity. The dialog
                        // closes by itself after any button click, so nothing here dismisses it.
                        activity.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                    }
                })
                .setNegativeButton(R.string.close, null)
                .show();
    }
}
