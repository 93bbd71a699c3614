package com.dalrarel.mtx.asset;

/**
 * Base of a game's asset holder, handed to AbstractGame.setAssets.
 */
public abstract class AbstractAssets {
}
