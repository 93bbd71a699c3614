// Plain stand-in for libGDX's Android backend configuration, not the real one. See README.md.
package com.badlogic.gdx.backends.android;

public class AndroidApplicationConfiguration {
    public boolean useGL20;
}
