/*
 * Holds two physics constants. Each is a base value scaled by an AppSettings world ratio when the
 * class is initialized.
 */
package com.pelsaza.stupidbirdfly.assets;

import com.badlogic.gdx.math.Vector2;
import com.dalrarel.mtx.settings.AppSettings;

public class GameConstants {

    public static final float flySpeedX = -280 * AppSettings.getWorldPositionXRatio();
    public static final Vector2 gravity = new Vector2(0, 3500 * AppSettings.getWorldPositionYRatio());
}
