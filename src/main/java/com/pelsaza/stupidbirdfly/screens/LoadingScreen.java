/*
 * Screen that renders one frame, then replaces itself with a new MenuScreen and disposes its own
 * stage.
 */
package com.pelsaza.stupidbirdfly.screens;

import com.dalrarel.mtx.game.AbstractGame;
import com.dalrarel.mtx.screen.AbstractScreen;

/**
 * The assets are loaded before this screen is set, so its first frame moves on to the menu.
 */
public class LoadingScreen extends AbstractScreen {

    public LoadingScreen(AbstractGame game, String name) {
        super(game, name);
    }

    @Override
    public void render(float delta) {
        super.render(delta);
        getGame().setScreen(new MenuScreen(getGame(), "Menu Screen"));
        // The stage is disposed only after setScreen, once the game no longer renders this screen.
        dispose();
    }
}
