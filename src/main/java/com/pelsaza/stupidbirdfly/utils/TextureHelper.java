/*
 * Disposes a region's whole texture, after which every region sharing that texture is unusable.
 */
package com.pelsaza.stupidbirdfly.utils;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class TextureHelper {

    /**
     * Frees the texture the region lies on, with every other region on it.
     */
    public static void disposeTexture(TextureRegion region) {
        region.getTexture().dispose();
    }
}
