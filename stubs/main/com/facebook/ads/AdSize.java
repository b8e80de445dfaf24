// Stand-in for the Facebook Audience Network SDK (ads are not rebuilt here): only the members the app calls; it never fills.
package com.facebook.ads;

public class AdSize {
    public static final AdSize BANNER_HEIGHT_50 = new AdSize();

    private AdSize() {
    }
}
