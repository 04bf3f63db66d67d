// Stand-in for the ad service's listener; never called, since no ad ever loads.
package com.google.android.gms.ads;

public abstract class AdListener {
    /**
     * Only onAdLoaded exists here; the real listener has more callbacks, such as onAdClosed.
     */
    public void onAdLoaded() {
    }
}
