// Plain stand-in for the AdMob ad sizes, not the real service. See README.md.
package com.google.android.gms.ads;

public class AdSize {
    /**
     * Here BANNER carries no size, while in AdMob it is 320 by 50.
     */
    public static final AdSize BANNER = new AdSize();
}
