// Stand-in for the Facebook Audience Network SDK (ads are not rebuilt here): only the members the app calls; it never fills.
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

/** Answers a load later on the main looper with the no-fill error, as the SDK does when it has no ad. */
final class NoFill {
    private NoFill() {
    }

    /** An ad whose listener is read when the answer arrives, so one set after loadAd still hears it. */
    interface Source extends Ad {
        AdListener listener();
    }

    static void answer(final Source ad) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                AdListener listener = ad.listener();
                if (listener != null) {
                    listener.onError(ad, AdError.NO_FILL);
                }
            }
        });
    }
}
