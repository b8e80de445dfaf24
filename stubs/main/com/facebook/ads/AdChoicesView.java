// Stand-in for the Facebook Audience Network SDK (ads are not rebuilt here): only the members the app calls; it never fills.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class AdChoicesView extends View {
    /**
     * Ignores the ad and draws nothing, unlike the SDK's AdChoices icon.
     */
    public AdChoicesView(Context context, NativeAd nativeAd, boolean expandable) {
        super(context);
    }
}
