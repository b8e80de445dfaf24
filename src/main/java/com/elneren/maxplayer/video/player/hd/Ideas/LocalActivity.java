/*
 * Base activity that holds at most one progress dialog at a time. progressDialog always dismisses
 * any earlier dialog before it shows a new spinner, and progressDialogDismiss clears the field.
 * GoogleInterstital uses that pair to cover the wait for an ad, and the ad listener ends the wait
 * on load or on failure.
 */
package com.elneren.maxplayer.video.player.hd.Ideas;

import android.app.Activity;
import android.app.ProgressDialog;
import android.support.v7.app.AppCompatActivity;

import com.elneren.maxplayer.video.player.hd.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Base of the status image screens: messages, a progress dialog and the Google interstitial.
 */
public class LocalActivity extends AppCompatActivity {

    public Alert alert = new Alert();

    private ProgressDialog progressDialog;

    public Activity getActivity() {
        return this;
    }

    public void progressDialog(Activity activity) {
        progressDialogDismiss();
        // The last two arguments make the dialog indeterminate and not cancelable, so the back key
        // cannot close it; only progressDialogDismiss does.
        progressDialog = ProgressDialog.show(activity, null, activity.getString(R.string.please_wait), true, false);
    }

    public void progressDialogDismiss() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = null;
    }

    /**
     * Waits behind a progress dialog for the interstitial, shows it once loaded, and closes the
     * dialog either way.
     */
    public void GoogleInterstital() {
        progressDialog(getActivity());
        // A new ad object is made on each call, and the listener captures it so it can be shown
        // once it has loaded.
        final InterstitialAd interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.admob_Interstitial));
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                progressDialogDismiss();
                interstitialAd.show();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                progressDialogDismiss();
            }
        });
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }
}
