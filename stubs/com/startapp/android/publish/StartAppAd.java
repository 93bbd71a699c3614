// Plain stand-in for the StartApp interstitial, not the real service: no network; loadAd marks
// an ad loaded and showAd shows (records) a loaded one. See README.md.
package com.startapp.android.publish;

import android.content.Context;

public class StartAppAd {
    private boolean loaded;
    public int timesShown;

    public StartAppAd(Context context) {
    }

    /**
     * The ad is ready at once, while the real SDK loads it asynchronously.
     */
    public void loadAd() {
        loaded = true;
    }

    public boolean showAd() {
        if (!loaded) {
            return false;
        }
        loaded = false;
        timesShown++;
        return true;
    }
}
