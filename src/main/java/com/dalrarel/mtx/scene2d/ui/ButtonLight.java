/*
 * Actor that shows one region at a given size, with its origin at the centre so that scaling and
 * rotation act around the middle.
 */
package com.dalrarel.mtx.scene2d.ui;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.dalrarel.mtx.scene2d.AbstractActor;

/**
 * A button drawn from one texture region, scaled around its centre.
 */
public class ButtonLight extends AbstractActor {

    public ButtonLight(float width, float height, TextureRegion region, boolean active) {
        setSize(width, height);
        setOrigin(width / 2, height / 2);
        setTextureRegion(region, active);
    }
}
