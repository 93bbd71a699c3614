/*
 * Desktop entry point that opens a titled 480 by 800 window with GL 2.0 and runs StupidBirdGame in
 * it through the LWJGL backend.
 */
package com.pelsaza.stupidbirdfly;

import com.badlogic.gdx.backends.lwjgl.LwjglApplication;
import com.badlogic.gdx.backends.lwjgl.LwjglApplicationConfiguration;

/**
 * Starts the game in a desktop window, without a platform resolver.
 */
public class DesktopLauncher {

    public static void main(String[] args) {
        LwjglApplicationConfiguration cfg = new LwjglApplicationConfiguration();
        cfg.title = "Stupid Bird Fly";
        cfg.useGL20 = true;
        cfg.width = 480;
        cfg.height = 800;
        new LwjglApplication(new StupidBirdGame(), cfg);
    }
}
