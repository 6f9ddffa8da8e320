// Stand-in for the ad SDK's interstitial: with no ad server, a load completes at once and show
// shows nothing.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    private AdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    /**
     * The ad unit id is ignored and nothing checks it was set. The SDK's InterstitialAd throws
     * IllegalStateException when loadAd is called before setAdUnitId.
     */
    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        loaded = true;
        if (listener != null) {
            // The listener runs before loadAd returns, unlike the SDK, which reports a load later.
            listener.onAdLoaded();
        }
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        loaded = false;
    }
}
