// Stand-in for the Facebook Audience Network SDK (ads are not rebuilt here): only the members the app calls; it never fills.
package com.facebook.ads;

public interface InterstitialAdListener extends AdListener {
    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);
}
