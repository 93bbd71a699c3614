/*
 * Group for a game world, placed by its bounds. Its background image is kept as child 0, so it is
 * drawn before, and beneath, every other child.
 */
package com.dalrarel.mtx.scene2d;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Scaling;

/**
 * A group with bounds and an optional background image behind its children.
 */
public class AbstractWorldScene2d extends Group {
    private Image background;

    public AbstractWorldScene2d(float x, float y, float width, float height) {
        setBounds(x, y, width, height);
    }

    /**
     * Replaces the background image, which stays behind all children.
     */
    public void setBackgroundTexture(TextureRegion region, Scaling scaling, boolean fillParent,
            boolean touchable) {
        // Removing the old image first leaves at most one background when this is called again.
        if (background != null) {
            background.remove();
        }
        background = new Image(new TextureRegionDrawable(region), scaling);
        background.setSize(getWidth(), getHeight());
        background.setFillParent(fillParent);
        // With touchable false the image takes no touches.
        background.setTouchable(touchable ? Touchable.enabled : Touchable.disabled);
        addActorAt(0, background);
    }
}
