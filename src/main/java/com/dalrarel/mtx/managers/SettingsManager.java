/*
 * Static flags stored as booleans in the preferences named by PREFS_NAME. Every setter goes
 * through setFlag, which writes and flushes at once, and every getter reads the preferences again.
 */
package com.dalrarel.mtx.managers;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

/**
 * Music, sound, vibration and first-launch flags, kept in the libGDX preferences.
 */
public class SettingsManager {
    private static final String PREFS_NAME = "mtx_settings";
    private static final String MUSIC = "music";
    private static final String SOUND = "sound";
    private static final String VIBRATION = "vibration";
    private static final String FIRST_LAUNCH_DONE = "first_launch_done";

    private static Preferences getPrefs() {
        return Gdx.app.getPreferences(PREFS_NAME);
    }

    private static void setFlag(String key, boolean value) {
        Preferences prefs = getPrefs();
        prefs.putBoolean(key, value);
        // Flushing on each write puts the flag on disk straight away, rather than waiting for a
        // later save.
        prefs.flush();
    }

    public static boolean isMusicOn() {
        // An unset key reads false, so music is off on a first start until setMusic(true) is
        // called.
        return getPrefs().getBoolean(MUSIC, false);
    }

    public static void setMusic(boolean music) {
        setFlag(MUSIC, music);
    }

    public static void setSound(boolean sound) {
        setFlag(SOUND, sound);
    }

    public static void setVibration(boolean vibration) {
        setFlag(VIBRATION, vibration);
    }

    public static boolean isFirstLaunchDone() {
        return getPrefs().getBoolean(FIRST_LAUNCH_DONE, false);
    }

    public static void setFirstLaunchDone(boolean done) {
        setFlag(FIRST_LAUNCH_DONE, done);
    }
}
