// Plain stand-in for the AdMob ad request, not the real service: no network. See README.md.
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
