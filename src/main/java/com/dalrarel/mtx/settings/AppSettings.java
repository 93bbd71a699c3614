/*
 * Static screen and world sizes, set once by setUp and read everywhere else, for example by
 * AbstractScreen for its stage.
 */
package com.dalrarel.mtx.settings;

/**
 * Screen and world sizes of the running app. The world position ratios scale art made for the
 * target size to the world size.
 */
public class AppSettings {
    public static float SCREEN_W;
    public static float SCREEN_H;
    public static float WORLD_WIDTH;
    public static float WORLD_HEIGHT;
    private static float worldPositionXRatio = 1f;
    private static float worldPositionYRatio = 1f;

    public static void setUp(float screenW, float screenH, float worldW, float worldH,
            float targetW, float targetH) {
        SCREEN_W = screenW;
        SCREEN_H = screenH;
        WORLD_WIDTH = worldW;
        WORLD_HEIGHT = worldH;
        // Example: a world 480 wide for art made at 960 gives 0.5, so a position of 100 in the art
        // maps to 50. Before setUp, both ratios are 1.
        worldPositionXRatio = worldW / targetW;
        worldPositionYRatio = worldH / targetH;
    }

    public static float getWorldPositionXRatio() {
        return worldPositionXRatio;
    }

    public static float getWorldPositionYRatio() {
        return worldPositionYRatio;
    }
}
