/*
 * The two states an AbstractGameManager can hold: running or paused.
 */
package com.dalrarel.mtx.game;

public enum GameState {
    GAME_RUNNING, GAME_PAUSED
}
