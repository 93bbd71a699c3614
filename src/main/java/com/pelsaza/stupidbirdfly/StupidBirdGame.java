/*
 * Sets up the libGDX game on the mtx AbstractGame base and keeps the platform ActionResolver
 * static, so any code can reach it through getResolver. setUpAppSettings picks the screen sizes
 * and seeds default settings once. setUpAssets loads every asset, setUpLoadingScreen shows
 * LoadingScreen, and dispose frees assets and clears the current score.
 */
package com.pelsaza.stupidbirdfly;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.pelsaza.stupidbirdfly.assets.Assets;
import com.pelsaza.stupidbirdfly.data.ScoreStore;
import com.pelsaza.stupidbirdfly.resolver.ActionResolver;
import com.pelsaza.stupidbirdfly.screens.LoadingScreen;
import com.dalrarel.mtx.game.AbstractGame;
import com.dalrarel.mtx.managers.SettingsManager;
import com.dalrarel.mtx.settings.AppSettings;
import com.dalrarel.mtx.settings.MtxLogger;

public class StupidBirdGame extends AbstractGame {
    private Assets assets;
    /**
     * Static, so the last constructor call decides the resolver; it stays null if only the no-arg
     * constructor is used.
     */
    static ActionResolver resolver;

    @SuppressWarnings("unused")
	public StupidBirdGame(){}
    
    public StupidBirdGame(ActionResolver resolver) {
        StupidBirdGame.resolver = resolver;
    }
    
    public static ActionResolver getResolver() {
        return resolver;
    }

    @Override
    public void create() {
        super.create();
    }

    @Override
    public void setUpAppSettings() {
        Texture.setEnforcePotImages(false);

        int realWidth = Gdx.graphics.getWidth();
        int realHeight = Gdx.graphics.getHeight();

        // Only the last two arguments change with orientation. A 720x1280 portrait screen gives
        // setUp(720,1280,720,1280,480,800), and a 1280x720 landscape screen gives
        // setUp(720,1280,720,1280,800,480).
        if(realWidth < realHeight) {

            AppSettings.setUp(
                    realWidth,
                    realHeight,
                    realWidth,
                    realHeight,
                    480,
                    800 );
        }
        else {
            AppSettings.setUp(
                    realHeight,
                    realWidth,
                    realHeight,
                    realWidth,
                    800,
                    480);
        }

        MtxLogger.setLogs(true);

        // Seeds music, sound and vibration on first launch only, so later user choices are not
        // overwritten.
        if(!SettingsManager.isFirstLaunchDone()) {
            SettingsManager.setMusic(true);
            SettingsManager.setSound(true);
            SettingsManager.setVibration(true);
 

            SettingsManager.setFirstLaunchDone(true);
        }

    }

    @Override
    public void setUpAssets() {
        assets = Assets.getInstance();
        assets.loadAll();

        setAssets(assets);
    }

    @Override
    public void setUpLoadingScreen() {
        setScreen(new LoadingScreen(this, "Loading Screen"));
    }

    @Override
    public void dispose() {
        super.dispose();
        // Assets are freed before the reference is dropped, and setAssets(null) clears the base
        // class's reference too.
        assets.disposeAll();
        assets = null;
        ScoreStore.resetCurrentScore();
        setAssets(null);
    }
}
