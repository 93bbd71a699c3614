/*
 * Font loading helper that applies a texture filter pair, chosen from Filter, to the loaded font's
 * texture.
 */
package com.dalrarel.mtx.utils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.BitmapFont;

public class UtilsAssets {

    public enum Filter {
        Linear_Linear(TextureFilter.Linear, TextureFilter.Linear);

        /**
         * Minification and magnification filters, passed to Texture.setFilter.
         */
        private final TextureFilter min, mag;

        Filter(TextureFilter min, TextureFilter mag) {
            this.min = min;
            this.mag = mag;
        }
    }

    /**
     * Loads path + ".fnt" with its page path + ".png".
     */
    public static BitmapFont loadFont(String path, boolean flip, Filter filter) {
        BitmapFont font = new BitmapFont(Gdx.files.internal(path + ".fnt"),
                Gdx.files.internal(path + ".png"), flip);
        // Only the texture of the font's first region is filtered.
        font.getRegion().getTexture().setFilter(filter.min, filter.mag);
        return font;
    }
}
