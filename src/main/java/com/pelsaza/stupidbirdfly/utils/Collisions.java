/*
 * Bird hit tests by rectangle overlap; Rectangle.overlaps is strict, so rectangles that only touch
 * at an edge do not collide.
 */
package com.pelsaza.stupidbirdfly.utils;

import com.badlogic.gdx.math.Rectangle;

public class Collisions {

    public static boolean collidesWithPipe(Rectangle bird, Rectangle pipe) {
        return bird.overlaps(pipe);
    }

    public static boolean collidesWithCoin(Rectangle bird, Rectangle coin) {
        return bird.overlaps(coin);
    }
}
