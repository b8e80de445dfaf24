// Stand-in for the Google Mobile Ads SDK (ads are not rebuilt here): only the members the app calls; it never fills.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View implements AdRequest.Listened {
    private AdListener adListener;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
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
     * Ignores the request; the listener later hears no fill in place of the SDK's ad request.
     */
    public void loadAd(AdRequest adRequest) {
        AdRequest.answerNoFill(this);
    }

    public void destroy() {
        adListener = null;
    }

    @Override
    public AdListener listener() {
        return adListener;
    }
}
