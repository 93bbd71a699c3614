/*
 * Static switch for libGDX logging: info and error messages print when it is on, and nothing
 * prints when it is off.
 */
package com.dalrarel.mtx.settings;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;

public class MtxLogger {

    /**
     * Turns the application's log output on or off.
     */
    public static void setLogs(boolean logs) {
        Gdx.app.setLogLevel(logs ? Application.LOG_INFO : Application.LOG_NONE);
    }
}
