// Plain stand-in for the AdMob banner, not the real service: an empty view that loads nothing.
// See README.md.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {
    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    /**
     * AdMob throws if the size or unit id is unset, but this stub never throws.
     */
    public void loadAd(AdRequest request) {
    }
}
