/*
 * Shared holder from which a game world's code reads its stage and screen, and through which it
 * sets and reads the run or pause state.
 */
package com.dalrarel.mtx.game;

import com.badlogic.gdx.scenes.scene2d.Stage;
import com.dalrarel.mtx.screen.AbstractScreen;

/**
 * Holds the stage and screen a game world lives on, and whether it runs or is paused.
 */
public class AbstractGameManager {
    private final Stage stage;
    private final AbstractScreen screen;
    /**
     * Null until setGameState is first called, since the constructor sets no state.
     */
    private GameState gameState;

    public AbstractGameManager(Stage stage, AbstractScreen screen) {
        this.stage = stage;
        this.screen = screen;
    }

    public Stage getStage() {
        return stage;
    }

    public AbstractScreen getScreen() {
        return screen;
    }

    public GameState getGameState() {
        return gameState;
    }

    public void setGameState(GameState gameState) {
        this.gameState = gameState;
    }
}
