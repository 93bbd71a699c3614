package com.pelsaza.stupidbirdfly.stage;

/**
 * Callbacks for the start and end of a game. GameController keeps one static instance.
 */
public interface GameListener {

	void onGameStart();

	void onGameOver();
}
