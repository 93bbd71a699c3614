/*
 * Draws a full-screen background image that follows the stage camera, so the picture stays fixed
 * on screen as the camera moves through the world.
 */
package com.pelsaza.stupidbirdfly.scene;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Scaling;
import com.pelsaza.stupidbirdfly.assets.Assets;
import com.pelsaza.stupidbirdfly.stage.GameController;
import com.dalrarel.mtx.scene2d.AbstractWorldScene2d;
import com.dalrarel.mtx.settings.AppSettings;

public class BackgroundScene extends AbstractWorldScene2d {
    private GameController game;
    private TextureRegion background;

    public BackgroundScene(GameController game, float x, float y, float width, float height) {
        super(x, y, width, height);
        this.game = game;
        this.background = Assets.getInstance().cityNightBackground;
        setBackgroundTexture(background, Scaling.fill, true, false);
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        // Runs after super.act so any actions on the scene apply first, then puts the lower-left
        // corner at the camera centre minus half the world size; a camera at (400, 240) in an 800
        // by 480 world gives (0, 0).
        setPosition(game.getScreen().getStage().getCamera().position.x - AppSettings.WORLD_WIDTH / 2f, game.getScreen().getStage().getCamera().position.y - AppSettings.WORLD_HEIGHT / 2f);
    }

    /**
     * Swaps the image, keeping the same fill scaling as the constructor.
     */
    public void setBackground(TextureRegion background) {
        setBackgroundTexture(background, Scaling.fill, true, false);
    }
}
