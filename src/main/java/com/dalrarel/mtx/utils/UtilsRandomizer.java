/*
 * Random int helper that draws from a caller's Random.
 */
package com.dalrarel.mtx.utils;

import java.util.Random;

public class UtilsRandomizer {

    /**
     * A number from min up to max - 1.
     */
    public static int getRandomExclusive(Random random, int min, int max) {
        // max must be above min, or nextInt throws; for example, 3 and 7 give a value from 3 to 6.
        return min + random.nextInt(max - min);
    }
}
