/*
 * Random int helper with both ends included, unlike UtilsRandomizer; 1 and 3 give 1, 2 or 3.
 */
package com.pelsaza.stupidbirdfly.utils;

import com.badlogic.gdx.math.MathUtils;

public class Randomizer {

    /**
     * A number from min to max, both included.
     */
    public static int randomInt(int min, int max) {
        return MathUtils.random(min, max);
    }
}
