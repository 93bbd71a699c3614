// Plain stand-in for libGDX's Android backend (the renderer and device layer), not the real one:
// it keeps the game listener and hands back a plain View, so no GL surface is made and the game
// is not run on Android here. See README.md.
package com.badlogic.gdx.backends.android;

import android.app.Activity;
import android.view.View;

import com.badlogic.gdx.ApplicationListener;

public class AndroidApplication extends Activity {
    protected ApplicationListener listener;

    /**
     * This ignores config, which libGDX reads to set up its surface.
     */
    public View initializeForView(ApplicationListener listener, AndroidApplicationConfiguration config) {
        this.listener = listener;
        return new View(this);
    }
}
