/*
 * Base game that runs three setup hooks in a fixed order and swaps screens after an exit action.
 * setScreenWithTransition chains the current screen's action with a posted runnable. That runnable
 * shows the next screen, starts its action and, if asked, disposes the old screen.
 */
package com.dalrarel.mtx.game;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.dalrarel.mtx.asset.AbstractAssets;
import com.dalrarel.mtx.screen.AbstractScreen;

/**
 * Base game: create() sets up the app settings, the assets and the loading screen, in that order.
 */
public abstract class AbstractGame extends Game {
    private AbstractAssets assets;

    public abstract void setUpAppSettings();

    public abstract void setUpAssets();

    public abstract void setUpLoadingScreen();

    @Override
    public void create() {
        // App settings must go first: each AbstractScreen builds its stage from
        // AppSettings.WORLD_WIDTH and WORLD_HEIGHT in its constructor, and the loading screen is
        // one of them.
        setUpAppSettings();
        setUpAssets();
        setUpLoadingScreen();
    }

    public void setAssets(AbstractAssets assets) {
        this.assets = assets;
    }

    /**
     * Runs currentAction on the current screen's stage; when it ends, the next screen is shown at
     * the start of the next frame, nextAction runs on its stage and the current screen is disposed
     * if asked.
     */
    public void setScreenWithTransition(final AbstractScreen current, Action currentAction,
            final AbstractScreen next, final Action nextAction, final boolean disposeCurrent) {
        current.getStage().addAction(Actions.sequence(currentAction, Actions.run(new Runnable() {
            @Override
            public void run() {
                // The switch is posted rather than run at once, so setScreen and the dispose of
                // the current stage happen after that stage has finished acting, not inside its
                // own action loop.
                Gdx.app.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        setScreen(next);
                        next.getStage().addAction(nextAction);
                        if (disposeCurrent) {
                            current.dispose();
                        }
                    }
                });
            }
        })));
    }
}
