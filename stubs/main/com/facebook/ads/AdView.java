// Stand-in for the Facebook Audience Network SDK (ads are not rebuilt here): only the members the app calls; it never fills.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View implements NoFill.Source {
    private AdListener adListener;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    /** Unfilled, the banner has nothing to size itself to, so wrap_content gives it no height. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(0, heightMeasureSpec));
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Never fetches anything; the listener later hears NO_FILL, where the SDK would request an ad.
     */
    public void loadAd() {
        NoFill.answer(this);
    }

    @Override
    public AdListener listener() {
        return adListener;
    }
}
