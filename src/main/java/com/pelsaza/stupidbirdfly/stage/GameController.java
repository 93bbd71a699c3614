package com.pelsaza.stupidbirdfly.stage;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.pelsaza.stupidbirdfly.assets.Assets;
import com.pelsaza.stupidbirdfly.config.GameConfig;
import com.pelsaza.stupidbirdfly.data.ScoreStore;
import com.pelsaza.stupidbirdfly.models.Bird;
import com.pelsaza.stupidbirdfly.scene.BackgroundScene;
import com.pelsaza.stupidbirdfly.scene.GameScene;
import com.pelsaza.stupidbirdfly.scene.PauseOverlay;
import com.dalrarel.mtx.game.AbstractGameManager;
import com.dalrarel.mtx.screen.AbstractScreen;
import com.dalrarel.mtx.settings.AppSettings;

/**
 * Builds the stack of layers on the stage and turns taps into bird flaps.
 */
public class GameController extends AbstractGameManager {

    // A listener class.
    public static GameListener listener;

    /**
     * On-stage managements.
     */
    private PauseOverlay rootLayer;
    private GameScene gameLayer;
    private BackgroundScene backgroundLayer;

    /**
     * The score data is stored here
     */
    private ScoreStore scoreStore;

    /**
     * The configuration of the game
     */
    private GameConfig gameConfig;

    /**
     * Touch location storage
     */
    Vector3 touchPoint;

    /**
     * Set a LISTENER to this game controller
     *
     * @param listener
     */
    public void setListener(GameListener listener) {
        // The field is static, so setting it through any controller replaces the listener for all
        // of them.
        GameController.listener = listener;
    }

    public GameController(Stage stage, AbstractScreen screen, GameConfig gameConfig) {
        super(stage, screen);

        this.gameConfig = gameConfig;
        touchPoint = new Vector3();

        // The score store is assigned before the layers receive this controller, so getScoreStore
        // already returns it while they are being built.
        initScore();
        initLayers();
    }

    /**
     * Initialize the Score Data Store.
     */
    public void initScore() {
        scoreStore = ScoreStore.getInstance();
    }

    /**
     * Initialize the layers that graphically used to separate the UI
     * elements.
     */
    public void initLayers() {

        rootLayer = new PauseOverlay(this, 0, 0,
                AppSettings.WORLD_WIDTH, AppSettings.WORLD_HEIGHT);
        gameLayer = new GameScene(this, 0, 0,
                AppSettings.WORLD_WIDTH, AppSettings.WORLD_HEIGHT);
        backgroundLayer = new BackgroundScene(this, 0, 0,
                AppSettings.WORLD_WIDTH, AppSettings.WORLD_HEIGHT);
        // Group children draw in insertion order, so gameLayer draws above backgroundLayer. Hit
        // testing runs in reverse, so gameLayer gets touches first.
        rootLayer.addActor(backgroundLayer);
        rootLayer.addActor(gameLayer);
        getStage().addActor(rootLayer);

        rootLayer.createPauseButton();

        backgroundLayer.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
            }
        });

    }

    /**
     * Polled once per frame. touchPoint ends up in stage world coordinates.
     */
    public void handleInput(float dt) {
        getStage().getCamera().unproject(touchPoint.set(Gdx.input.getX(), Gdx.input.getY(), 0));
        // True only on the frame a touch begins, so holding a finger down gives a single flap.
        if (Gdx.input.justTouched()) {
            // Taps after the round ends are ignored here.
            if (!gameLayer.isRoundOver()) {
                gameLayer.getBird().setState(Bird.BirdState.FLYING);
                gameLayer.getBird().setCollidable(true);
                gameLayer.removeHintImage();
                // Plays at the shared Assets.soundVolume. flapSound must already be loaded.
                Assets.getInstance().flapSound.play(Assets.soundVolume);
            }
        }
    }

    /**
     * @return the rootLayer
     */
    public PauseOverlay getRootLayer() {
        return rootLayer;
    }

    /**
     * @return the scoreStore
     */
    public ScoreStore getScoreStore() {
        return scoreStore;
    }

    public GameScene getGameLayer() {
        return gameLayer;
    }

    public BackgroundScene getBackgroundLayer() {
        return backgroundLayer;
    }
}
