/*
 * Builds the main menu. It shows a background and ground strip, then a column of title, bobbing
 * bird and play button stacked downward from the top-right button, plus rate, fan-page, music,
 * sound and more-games buttons. Each button plays the press effect and sound on touch-down and
 * acts on click. Platform actions go through StupidBirdGame's resolver and are skipped when it is
 * null. The static musicEnabled and effectsEnabled flags outlive each screen, so a menu rebuilt
 * after a game starts with matching icons and music. Back or Escape asks the resolver to prompt
 * quitting.
 */
package com.pelsaza.stupidbirdfly.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.AlphaAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.pelsaza.stupidbirdfly.StupidBirdGame;
import com.pelsaza.stupidbirdfly.assets.Assets;
import com.pelsaza.stupidbirdfly.effects.ButtonEffects;
import com.pelsaza.stupidbirdfly.models.BobbingActor;
import com.dalrarel.mtx.animation.AnimationCreator;
import com.dalrarel.mtx.game.AbstractGame;
import com.dalrarel.mtx.scene2d.ui.ButtonLight;
import com.dalrarel.mtx.screen.AbstractScreen;
import com.dalrarel.mtx.settings.AppSettings;

public class MenuScreen extends AbstractScreen {

    private ButtonLight topRightButton;
    private ButtonLight musicButton;
    private ButtonLight soundButton;
    private ButtonLight moreGamesButton;
    private ButtonLight topLeftButton;
    /**
     * Static, so the choice survives across MenuScreen instances. The constructor and setupButtons
     * read it, and the music button flips it.
     */
    public static boolean musicEnabled = true;
    /**
     * Tracks whether Assets.soundVolume is 1 or 0; only the sound button flips it.
     */
    public static boolean effectsEnabled = true;

    private ButtonLight playButton;
    private Image titleImage;
    private BobbingActor birdActor;
    private Image groundImage;

    /**
     * Both ratios are read from AppSettings when each instance is created. worldRatioY scales the
     * vertical gaps between the stacked title, bird and play button.
     */
    private float worldRatioX = AppSettings.getWorldPositionXRatio();
    private float worldRatioY = AppSettings.getWorldPositionYRatio();

    public MenuScreen(AbstractGame game, String name) {
        super(game, name);
        // The background runs first, so the ground joins the stage before the buttons and is drawn
        // beneath them.
        setupBackground();
        setupButtons();
        // This runs on every construction, so coming back from a game calls playMusic again while
        // music is enabled.
        if (musicEnabled) {
            Assets.getInstance().playMusic();
        }
        InputAdapter backListeners = new InputAdapter() {

            @Override
            public boolean keyDown(int keycode) {
                if (keycode == Input.Keys.BACK || keycode == Input.Keys.ESCAPE) {
                    if (StupidBirdGame.getResolver() != null) {
                        StupidBirdGame.getResolver().promptQuit();
                    }
                }

                // The key is never consumed, so it stays visible to other processors.
                return false;
            }

        };
        // The stage handles events first; the back listener gets a key only when the stage returns
        // false.
        InputMultiplexer multiplexer = new InputMultiplexer(getStage(), backListeners);
        Gdx.input.setInputProcessor(multiplexer);
        Gdx.input.setCatchBackKey(true);
    }

    public void setupBackground() {

        setOpenGLClearColor(0.1f, 0.1f, 0.1f, 1f);
        setBackgroundTexture(Assets.getInstance().cityNightBackground);

        groundImage = new Image(Assets.getInstance().cityGround);
        // The ground region's pixel size is scaled by the world ratios, like the title and bird,
        // so it stretches with the world.
        groundImage.setWidth(Assets.getInstance().cityGround.getRegionWidth() * AppSettings.getWorldPositionXRatio());
        groundImage.setHeight(Assets.getInstance().cityGround.getRegionHeight() * AppSettings.getWorldPositionYRatio());
        groundImage.setPosition(0, 0);
        getStage().addActor(groundImage);

    }

    public void setupButtons() {
        topRightButton = new ButtonLight(91, 63, Assets.getInstance().rateButton,
                true);
        // Anchored 10 units in from the top-right corner using SCREEN_W and SCREEN_H rather than
        // the world size.
        topRightButton.setPosition(AppSettings.SCREEN_W - topRightButton.getWidth() - 10,
                AppSettings.SCREEN_H - topRightButton.getHeight() - 10);
        getStage().addActor(topRightButton);

        topRightButton.addListener(new ClickListener() {

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                ButtonEffects.applyPressEffect(topRightButton);
                Assets.getInstance().passSound.play(Assets.soundVolume);
                // Calling super keeps ClickListener tracking the press, which is what lets clicked
                // fire on release over the button.
                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (StupidBirdGame.getResolver() != null) {
                    StupidBirdGame.getResolver().rateApp();
                }
            }
        });



        // Top Left Button

        topLeftButton = new ButtonLight(91, 63, Assets.getInstance().fanpageButton,
                true);
        // Sits 10 units left of the top-right button on the same row, so that button must be
        // positioned first.
        topLeftButton.setPosition(topRightButton.getX() - topLeftButton.getWidth() - 10,
                topRightButton.getY());
        getStage().addActor(topLeftButton);

        topLeftButton.addListener(new ClickListener() {

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                ButtonEffects.applyPressEffect(topLeftButton);
                Assets.getInstance().passSound.play(Assets.soundVolume);
                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (StupidBirdGame.getResolver() != null) {
                    StupidBirdGame.getResolver().openFacebookPage();
                }
            }
        });

        titleImage = new Image(Assets.getInstance().logoText);
        titleImage.setWidth(Assets.getInstance().logoText.getRegionWidth() * AppSettings.getWorldPositionXRatio());
        titleImage.setHeight(Assets.getInstance().logoText.getRegionHeight() * AppSettings.getWorldPositionYRatio());
        // The title is centered horizontally, and its top sits worldRatioY*50 below the top-right
        // button's bottom. For example, with the button at y 500, ratio 1 and title height 100, y
        // = 500 - 50 - 100 = 350.
        titleImage.setPosition(AppSettings.WORLD_WIDTH / 2f - titleImage.getWidth() / 2, topRightButton.getY() - worldRatioY*50 - titleImage.getHeight());

        getStage().addActor(titleImage);

        // Bird
        Animation animation = AnimationCreator.getAnimationFromMultiTextures(Assets.getAnimationAtlas(), "birdmenu", 3,
                0.05f, false, false);
        // The bird's size comes from the first key frame scaled by the world ratios. It is then
        // centered and placed worldRatioY*30 below the title's bottom.
        float width = animation.getKeyFrame(0).getRegionWidth() * AppSettings.getWorldPositionXRatio();
        float height = animation.getKeyFrame(0).getRegionHeight() * AppSettings.getWorldPositionYRatio();

        birdActor = new BobbingActor(animation, AppSettings.WORLD_WIDTH / 2f - width / 2, titleImage.getY() - worldRatioY*30 - height, width, height);
        getStage().addActor(birdActor);

        playButton = new ButtonLight(230, 160, Assets.getInstance().playButton, true);
        // Centered and stacked worldRatioY*30 below the bird, which completes the title, bird and
        // button column.
        playButton.setPosition(AppSettings.WORLD_WIDTH/2f - playButton.getWidth()/2, birdActor.getY() - worldRatioY*30 - playButton.getHeight());
        getStage().addActor(playButton);

        playButton.addListener(new ClickListener() {

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                ButtonEffects.applyPressEffect(playButton);
                Assets.getInstance().passSound.play(Assets.soundVolume);
                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Constructing GameScreen replaces the input processor immediately, so menu
                // buttons stop getting input before the fade ends.
                AbstractScreen nextScreen = new GameScreen(getGame(), "Playing Screen");
                // A zero-length fade hides the new stage at once, so its 0.5 s fade-in starts from
                // transparent while this screen fades out over 1 s.
                nextScreen.getStage().addAction(Actions.fadeOut(0));

                // make MenuScreen fade out
                AlphaAction fadeOut = Actions.fadeOut(1f);
                AlphaAction fadeIn = Actions.fadeIn(0.5f);
                getGame().setScreenWithTransition(MenuScreen.this, fadeOut, nextScreen, fadeIn, true);

            }
        });


        musicButton = new ButtonLight(65, 64, Assets.getInstance().musicOn, true);

        // The icon is chosen from the static flag so a rebuilt menu shows the current state.
        if (musicEnabled) {
            musicButton.setTextureRegion(Assets.getInstance().musicOn, true);

        } else {

            musicButton.setTextureRegion(Assets.getInstance().musicOff, true);

        }
        // Flush with the world's right edge, 10 units above the bottom.
        musicButton.setPosition(AppSettings.WORLD_WIDTH - musicButton.getWidth(), 10);
        getStage().addActor(musicButton);

        musicButton.addListener(new ClickListener() {

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                ButtonEffects.applyPressEffect(musicButton);
                Assets.getInstance().passSound.play(Assets.soundVolume);
                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void clicked(InputEvent event, float x, float y) {
                // The icon, the music and the flag change together, so the flag keeps matching the
                // icon shown.
                if (musicEnabled) {

                    musicButton.setTextureRegion(Assets.getInstance().musicOff, true);
                    Assets.getInstance().stopMusic();
                    musicEnabled = false;

                } else {

                    musicButton.setTextureRegion(Assets.getInstance().musicOn, true);
                    Assets.getInstance().playMusic();
                    musicEnabled = true;

                }

            }
        });

        soundButton = new ButtonLight(65, 64, Assets.getInstance().soundOn,
                true);

        if (effectsEnabled) {

            soundButton.setTextureRegion(Assets.getInstance().soundOn, true);


        } else {

            soundButton.setTextureRegion(Assets.getInstance().soundOff, true);

        }

        // Placed from the music button's x and width plus a 10-unit gap, on the same y.
        soundButton.setPosition(musicButton.getX() - musicButton.getWidth() - 10, 10);
        getStage().addActor(soundButton);

        soundButton.addListener(new ClickListener() {

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                ButtonEffects.applyPressEffect(soundButton);
                Assets.getInstance().passSound.play(Assets.soundVolume);
                // touchDown runs before clicked, so this press sound uses the volume from before
                // the toggle: muting plays it at 1, and unmuting plays it at 0.
                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (effectsEnabled) {

                    // Volume 0 silences the later press sounds in this menu, since each one plays
                    // at Assets.soundVolume.
                    Assets.soundVolume = 0;
                    soundButton.setTextureRegion(Assets.getInstance().soundOff, true);

                    effectsEnabled = false;

                } else {


                    Assets.soundVolume = 1;
                    soundButton.setTextureRegion(Assets.getInstance().soundOn, true);

                    effectsEnabled = true;

                }

            }
        });



        // Bottom Left Button
        moreGamesButton = new ButtonLight(130, 136, Assets.getInstance().moreButton, true);

        moreGamesButton.setPosition(0, 0);
        getStage().addActor(moreGamesButton);
        float duration = 0.2f;
        // Pulses forever, scaling up to 1.05 over 0.2 s and back over 0.2 s, for a 0.4 s cycle.
        moreGamesButton.addAction(Actions.forever(Actions.sequence(Actions.scaleTo(1.05f, 1.05f, duration), Actions.scaleTo(1f, 1f, duration))));

        moreGamesButton.addListener(new ClickListener() {

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                ButtonEffects.applyPressEffect(moreGamesButton);
                Assets.getInstance().passSound.play(Assets.soundVolume);
                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (StupidBirdGame.getResolver() != null) {
                    StupidBirdGame.getResolver().openMoreGames();
                }
            }
        });


    }

}
