// Plain stand-in for the StartApp SDK, not the real service: init does nothing. See README.md.
package com.startapp.android.publish;

import android.app.Activity;

public class StartAppSDK {

    public static void init(Activity activity, String devId, String appId, boolean returnAds) {
    }
}
