/*
 * Holds a world layer that can be shaken briefly and creates a pause/resume toggle button on the
 * screen's stage. While the controller reports the game running, act lets children act and runs a
 * short rotation wobble requested through setWobbling. In any state act re-pins the button to the
 * top-left of the camera view, so createPauseButton must run before the first act call.
 */
package com.pelsaza.stupidbirdfly.scene;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.pelsaza.stupidbirdfly.assets.Assets;
import com.pelsaza.stupidbirdfly.stage.GameController;
import com.pelsaza.stupidbirdfly.effects.ButtonEffects;
import com.dalrarel.mtx.game.GameState;
import com.dalrarel.mtx.scene2d.AbstractWorldScene2d;
import com.dalrarel.mtx.scene2d.ui.ButtonLight;
import com.dalrarel.mtx.settings.AppSettings;

public class PauseOverlay extends AbstractWorldScene2d {
    private float rotationAngle;
    private ButtonLight pauseButton;
    /**
     * Set by setWobbling; act clears it once wobbleTime reaches 0.1 s.
     */
    private boolean wobbling = false;
    private float wobbleTime = 0;
    /**
     * Tracks which icon the button shows and which state the next click requests.
     */
    private boolean paused = false;
    private GameController gameHost;

    public PauseOverlay(GameController gameHost, float x, float y, float width, float height) {
        super(x, y, width, height);
        this.gameHost = gameHost;
        wobbleTime = 0;
        // A centred origin makes the wobble rotate the layer about its middle.
        setOrigin(width/2,height/2);

    }

    @Override
    public void act(float delta) {
        // Outside GAME_RUNNING the layer and its children freeze, but the button below still
        // follows the camera.
        if (gameHost.getGameState() == GameState.GAME_RUNNING) {
            super.act(delta);
            // A wobble lasts about 0.1 s of running time; afterwards the rotation and the timer
            // reset to zero.
            if (wobbling && wobbleTime < 0.1f) {
                wobble(delta);
                wobbleTime += delta;
            } else {
                wobbling = false;
                wobbleTime=0;
                setRotation(0f);
            }
        }
        pauseButton.setPosition(getCameraPosition().x-AppSettings.WORLD_WIDTH/2+10* AppSettings.getWorldPositionXRatio(),
                AppSettings.WORLD_HEIGHT-pauseButton.getHeight()-10*AppSettings.getWorldPositionYRatio());

    }

    private void wobble(float delta) {
        // MathUtils.sin works in radians, so the angle advances 100 rad per second and wraps at
        // 360; at 60 fps that is about 1.67 rad per frame.
        rotationAngle += 100f * delta;
        rotationAngle %= 360f;
        // The tilt stays within 0.2 degrees either way.
        setRotation(MathUtils.sin(rotationAngle)*0.2f);
    }

    public void setWobbling(boolean wobbling) {
        this.wobbling = wobbling;
    }

    public void createPauseButton() {
        // Sized to the pause region's pixel size, without world scaling.
        pauseButton = new ButtonLight(Assets.getInstance().pauseButton.getRegionWidth(),
                Assets.getInstance().pauseButton.getRegionHeight(),
                Assets.getInstance().pauseButton, true);
        pauseButton.toFront();
        pauseButton.setPosition(getCameraPosition().x-AppSettings.WORLD_WIDTH/2+10* AppSettings.getWorldPositionXRatio(),
                AppSettings.WORLD_HEIGHT-pauseButton.getHeight()-10*AppSettings.getWorldPositionYRatio());
        pauseButton.addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Press feedback and sound on touch down; the state change waits for a full click.
                ButtonEffects.applyPressEffect(pauseButton);
                Assets.getInstance().passSound.play(Assets.soundVolume);

                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Toggles between paused and running, swapping the icon to start or pause to
                // match.
                if (!paused) {
                    gameHost.setGameState(GameState.GAME_PAUSED);
                    pauseButton.setTextureRegion(Assets.getInstance().startButton,true);

                }else  {
                    gameHost.setGameState(GameState.GAME_RUNNING);
                    pauseButton.setTextureRegion(Assets.getInstance().pauseButton,true);
                }
                paused = !paused;
            }
        });
        // Added to the stage rather than this layer, so the layer's rotation does not turn it and
        // the GAME_RUNNING gate in act does not stop it.
        gameHost.getScreen().getStage().addActor(pauseButton);
    }

    private Vector2 getCameraPosition() {
        float camerax = gameHost.getScreen().getStage().getCamera().position.x;
        float cameray = gameHost.getScreen().getStage().getCamera().position.y;
        return new Vector2(camerax, cameray);
    }
}
