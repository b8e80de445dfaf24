// Stand-in for the Facebook Audience Network SDK (ads are not rebuilt here): only the members the app calls; it never fills.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements NoFill.Source {
    private InterstitialAdListener adListener;

    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Never fetches; the listener later hears NO_FILL on the main looper.
     */
    public void loadAd() {
        NoFill.answer(this);
    }

    /** Never true: this stand-in never fills. */
    public boolean isAdLoaded() {
        return false;
    }

    public boolean show() {
        return false;
    }

    public void destroy() {
        adListener = null;
    }

    @Override
    public AdListener listener() {
        return adListener;
    }
}
