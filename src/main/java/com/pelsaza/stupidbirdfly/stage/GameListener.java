package com.pelsaza.stupidbirdfly.stage;

/**
 * Callbacks from the actors of a round: a pipe passed, and the bird moved. GameController keeps
 * one static instance.
 */
public interface GameListener {

	void onPipePassed();

	void onBirdMoved();
}
