// Plain stand-in for the AdMob interstitial, not the real service: no network; loadAd marks it
// loaded and show records that it showed. See README.md.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    private boolean loaded;
    public int timesShown;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest request) {
        loaded = true;
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * This counts a show even when no ad is loaded, while AdMob then shows nothing.
     */
    public void show() {
        loaded = false;
        timesShown++;
    }
}
