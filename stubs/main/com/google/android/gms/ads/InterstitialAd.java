// Stand-in for the Google Mobile Ads SDK (ads are not rebuilt here): only the members the app calls; it never fills.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd implements AdRequest.Listened {
    private AdListener adListener;

    public InterstitialAd(Context context) {
    }

    /**
     * Ignored here, where the SDK requests ads for this unit id.
     */
    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        AdRequest.answerNoFill(this);
    }

    /** Never true: this stand-in never fills. */
    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }

    @Override
    public AdListener listener() {
        return adListener;
    }
}
