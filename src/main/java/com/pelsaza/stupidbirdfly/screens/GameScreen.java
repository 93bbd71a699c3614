/*
 * Runs the playing screen. The constructor builds a GameController on this screen's stage, marks
 * it running, and sends input first to the stage and then to a back-key listener that returns to a
 * new MenuScreen through a fade. Each frame, render draws through the superclass, moves the camera
 * to follow the bird, and lets the controller handle input with the frame delta.
 */
package com.pelsaza.stupidbirdfly.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.AlphaAction;
import com.pelsaza.stupidbirdfly.StupidBirdGame;
import com.pelsaza.stupidbirdfly.config.GameConfig;
import com.pelsaza.stupidbirdfly.stage.GameController;
import com.dalrarel.mtx.game.AbstractGame;
import com.dalrarel.mtx.game.GameState;
import com.dalrarel.mtx.screen.AbstractScreen;
import com.dalrarel.mtx.settings.AppSettings;

public class GameScreen extends AbstractScreen implements GameConfig {

    private GameController gameWorld;

    /**
     * Static, so these are read once when the class initializes rather than for each screen.
     */
    public static float worldRatioX = AppSettings.getWorldPositionXRatio();
    public static float worldRatioY = AppSettings.getWorldPositionYRatio();

    public GameScreen(AbstractGame game, String name) {
        super(game, name);

        setOpenGLClearColor(0.1f, 0.1f, 0.1f, 1f);
        setupWorld();
        setupHud();

        InputAdapter backListeners = new InputAdapter() {

            @Override
            public boolean keyDown(int keycode) {
                if (keycode == Input.Keys.BACK || keycode == Input.Keys.ESCAPE) {


                    // Constructing the MenuScreen runs its constructor at once, which installs its
                    // own input processor before the transition starts.
                    AbstractScreen previousScreen = new MenuScreen(getGame(), "Playing Screen");

                    // A zero-length fade makes the menu invisible right away, so its 0.5 s fade-in
                    // starts from transparent.
                    previousScreen.getStage().addAction(Actions.fadeOut(0));

                    // make GameScreen fade out
                    AlphaAction fadeOut = Actions.fadeOut(1f);
                    AlphaAction fadeIn = Actions.fadeIn(0.5f);
                    getGame().setScreenWithTransition(GameScreen.this, fadeOut, previousScreen, fadeIn, true);

                    // The ad calls are skipped when no resolver is set.
                    if (StupidBirdGame.getResolver() != null) {
                        StupidBirdGame.getResolver().setBannerVisible(false);
                        StupidBirdGame.getResolver().showInterstitial();
                    }
                }

                return false;
            }

        };
        // The stage sees each event first; the back listener gets a key only if the stage returns
        // false.
        InputMultiplexer multiplexer = new InputMultiplexer(getStage(), backListeners);
        Gdx.input.setInputProcessor(multiplexer);
        Gdx.input.setCatchBackKey(true);


    }

    public void setupWorld() {

        gameWorld = new GameController(getStage(), this, this);
        gameWorld.setGameState(GameState.GAME_RUNNING);

    }

    public void setupHud() {

    }



    @Override
    public void render(float delta) {
        super.render(delta);
        // keep the camera following the player
        getStage().getCamera().position.x = gameWorld.getGameLayer().getBird().getX() - AppSettings.WORLD_WIDTH / 2f + gameWorld.getGameLayer().getBird().getWidth() * 2;
        // Without update() the moved position never reaches the camera's matrices.
        getStage().getCamera().update();
        gameWorld.handleInput(delta);
    }

}
