/*
 * Screen base that owns one stage sized to the world from AppSettings and renders it every frame:
 * clear with the stored colour, act, then draw. The stage lives as long as the screen and is freed
 * by dispose. resize keeps the world size whatever size the window is.
 */
package com.dalrarel.mtx.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.dalrarel.mtx.game.AbstractGame;
import com.dalrarel.mtx.settings.AppSettings;

/**
 * A screen with one stage of the world size. render clears, acts and draws the stage.
 */
public abstract class AbstractScreen implements Screen {
    private final AbstractGame game;
    private final String screenName;
    private final Stage stage;
    /**
     * Clear colour; all four parts are 0 until setOpenGLClearColor is called, which gives a black
     * clear.
     */
    private float red, green, blue, alpha;

    public AbstractScreen(AbstractGame game, String screenName) {
        this.game = game;
        this.screenName = screenName;
        // AppSettings.setUp must have run before any screen is built, or the stage gets the
        // default world size of 0 by 0.
        stage = new Stage(AppSettings.WORLD_WIDTH, AppSettings.WORLD_HEIGHT, false);
    }

    public Stage getStage() {
        return stage;
    }

    public AbstractGame getGame() {
        return game;
    }

    public void setOpenGLClearColor(float red, float green, float blue, float alpha) {
        this.red = red;
        this.green = green;
        this.blue = blue;
        this.alpha = alpha;
    }

    /**
     * Fills the stage with the region, behind every other actor.
     */
    public void setBackgroundTexture(TextureRegion region) {
        Image background = new Image(region);
        background.setBounds(0, 0, AppSettings.WORLD_WIDTH, AppSettings.WORLD_HEIGHT);
        stage.addActor(background);
        // toBack after adding moves the image to index 0 of the root, so actors already on the
        // stage stay in front; each call adds one more image.
        background.toBack();
    }

    @Override
    public void render(float delta) {
        Gdx.gl.glClearColor(red, green, blue, alpha);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        stage.act(delta);
        stage.draw();
    }

    @Override
    public void resize(int width, int height) {
        // The window size is ignored, and false lets the fixed world stretch over the whole
        // window.
        stage.setViewport(AppSettings.WORLD_WIDTH, AppSettings.WORLD_HEIGHT, false);
    }

    @Override
    public void show() {
    }

    @Override
    public void hide() {
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    @Override
    public void dispose() {
        stage.dispose();
    }

    @Override
    public String toString() {
        return screenName;
    }
}
