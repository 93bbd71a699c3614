/*
 * Builds the game-over screen from scene2d move actions: a title and a score board slide in from
 * above, and replay, share and home buttons rise from below. On construction the run's distance is
 * shown; if it beats the stored best it is saved, and the best is then read back for the board.
 * Each button plays a press effect and a flap sound on touch-down and acts on click. Replay and
 * home switch screens through the game's screen transition. Share writes a screenshot of the
 * current frame to a PNG and hands it to the platform resolver. Banner and ad calls are made only
 * when a resolver is set.
 */
package com.pelsaza.stupidbirdfly.scene;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.PixmapIO;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.AlphaAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.pelsaza.stupidbirdfly.StupidBirdGame;
import com.pelsaza.stupidbirdfly.assets.Assets;
import com.pelsaza.stupidbirdfly.effects.ButtonEffects;
import com.pelsaza.stupidbirdfly.data.ScoreStore;
import com.pelsaza.stupidbirdfly.screens.GameScreen;
import com.pelsaza.stupidbirdfly.screens.MenuScreen;
import com.pelsaza.stupidbirdfly.stage.GameController;
import com.dalrarel.mtx.scene2d.AbstractWorldScene2d;
import com.dalrarel.mtx.scene2d.ui.ButtonLight;
import com.dalrarel.mtx.screen.AbstractScreen;
import com.dalrarel.mtx.settings.AppSettings;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public class GameOverScene extends AbstractWorldScene2d {


    private Image titleImage;
    private ButtonLight leftButton, shareButton;
    private ButtonLight menuButton;
    private ScoreBoard scoreBoard;
    /**
     * World ratios, read once when the scene is created, used to size the title and to space the
     * buttons.
     */
    private float scaleX = AppSettings.getWorldPositionXRatio();
    private float scaleY = AppSettings.getWorldPositionYRatio();
    /**
     * Height where the title comes to rest; the board and the buttons are stacked below it.
     */
    private float topY = 0;
    private GameScene gameScene;
    private GameController context;

    /**
     * context must be taken from the game scene before buildUi, which reads the score store and
     * the current screen from it.
     */
    public GameOverScene(GameScene gameScene, float x, float y, float width, float height) {
        super(x, y, width, height);
        this.gameScene = gameScene;
        this.context = this.gameScene.getGameHost();
        computeTopY();
        buildUi();

    }

    private void computeTopY() {
        // Leaves 200 scaled units above the title; a world height of 800 with a ratio of 1 gives
        // 600.
        topY = (AppSettings.WORLD_HEIGHT - 200 * AppSettings.getWorldPositionYRatio());
    }

    private void buildUi() {
        computeTopY();
        titleImage = new Image(Assets.getInstance().gameOverText);

        titleImage.setWidth(Assets.getInstance().gameOverText.getRegionWidth() * scaleX);
        titleImage.setHeight(Assets.getInstance().gameOverText.getRegionHeight() * scaleY);
        // Starts twice the world height up, off screen; the 0.3 s move ends horizontally centred
        // at topY.
        titleImage.setPosition(getX() + AppSettings.WORLD_WIDTH / 2 - titleImage.getWidth() / 2 - gameScene.getBird().getWidth(), AppSettings.WORLD_HEIGHT * 2.0f);
        titleImage.addAction(Actions.moveTo(AppSettings.WORLD_WIDTH / 2 - titleImage.getWidth() / 2, topY, 0.3f));

        float w = Assets.getInstance().gameOverBoard.getRegionWidth() * AppSettings.getWorldPositionXRatio();
        float h = Assets.getInstance().gameOverBoard.getRegionHeight() * AppSettings.getWorldPositionYRatio();
        scoreBoard = new ScoreBoard(AppSettings.WORLD_WIDTH / 2 - w / 2, AppSettings.WORLD_HEIGHT * 2, w, h);
        // Falls with a bounce over one second and settles under the title, its top 5 percent of
        // its height below topY.
        scoreBoard.addAction(Actions.moveTo(AppSettings.WORLD_WIDTH / 2 - w / 2, topY - h * 1.05f, 1.0f, Interpolation.bounceOut));
        scoreBoard.setScore(gameScene.getDistance());
        // A new best is submitted and the scores reloaded before setBest, so the board shows this
        // run as the best; an equal distance leaves the stored best as it is.
        if (gameScene.getDistance() > context.getScoreStore().getBestScore()) {
            context.getScoreStore().submitScore(gameScene.getDistance());
            context.getScoreStore().loadScores();
        }
        scoreBoard.setBest(context.getScoreStore().getBestScore());
        // The title is added after the board, so it is drawn over it where they overlap.
        addActor(scoreBoard);
        addActor(titleImage);
        buildButtons();
        if (StupidBirdGame.getResolver() != null) {
            StupidBirdGame.getResolver().setBannerVisible(true);
        }

    }

    private void buildButtons() {
        leftButton = new ButtonLight(100, 80, Assets.getInstance().playIcon, true);

        // Starts twice the world height below the origin and rises in 0.5 s to line up with the
        // board's left edge.
        leftButton.setPosition(AppSettings.WORLD_WIDTH / 2 - scoreBoard.getWidth() / 2, AppSettings.WORLD_HEIGHT * -2);
        float x = AppSettings.WORLD_WIDTH / 2 - scoreBoard.getWidth() / 2;
        // Both lower buttons share this y, a 30 scaled unit gap under the board; topY 600, board
        // height 300, button height 80 and a ratio of 1 give 190.
        float y = topY - scoreBoard.getHeight() - leftButton.getHeight() - 30 * scaleY;

        leftButton.addAction(Actions.moveTo(x, y, 0.5f));

        leftButton.addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                ButtonEffects.applyPressEffect(leftButton);

                Assets.getInstance().flapSound.play(Assets.soundVolume);

                // Calling super keeps ClickListener's press tracking, which clicked relies on.
                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void clicked(InputEvent event, float x, float y) {
                System.out.println("Clicked");
                //play again
                AbstractScreen playScreen = new GameScreen(context.getScreen().getGame(), "Play Screen");

                // The old screen stays for 0.8 s and then vanishes, while the new one, held
                // transparent until then, appears at full alpha with no fade.
                playScreen.getStage().addAction(Actions.fadeOut(0.0f));
                AlphaAction alpha1 = Actions.fadeIn(0.0f);
                SequenceAction fadeOutSequence = Actions.sequence(Actions.delay(0.8f), Actions.fadeOut(0.0f));

                context.getScreen().getGame().setScreenWithTransition(context.getScreen(), fadeOutSequence, playScreen, alpha1, true);
                // The current score is reset after the transition has been started.
                ScoreStore.resetCurrentScore();
                if (StupidBirdGame.getResolver() != null) {
                    StupidBirdGame.getResolver().setBannerVisible(false);
                }

            }
        });
        addActor(leftButton);

        shareButton = new ButtonLight(100, 80, Assets.getInstance().shareButton, true);
        shareButton.setPosition(AppSettings.WORLD_WIDTH / 2 + scoreBoard.getWidth() - shareButton.getWidth(), AppSettings.WORLD_HEIGHT * -2);
        // Right-aligns with the board's right edge; the board's x is already final because its
        // move only changes y.
        x = scoreBoard.getX() + scoreBoard.getWidth() - shareButton.getWidth();
        shareButton.addAction(Actions.moveTo(x, y, 0.5f));
        addActor(shareButton);

        shareButton.addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                ButtonEffects.applyPressEffect(shareButton);

                Assets.getInstance().flapSound.play(Assets.soundVolume);

                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void clicked(InputEvent event, float x, float y) {
                System.out.println("Clicked");

                if (StupidBirdGame.getResolver() != null) {
                    // The folder name from the resolver is joined to the external storage root to
                    // form the path.
                    String folderName = StupidBirdGame.getResolver().prepareStorageDir();

                    // The same file name is reused, so each share overwrites the previous
                    // screenshot. It is written before shareImage() is called so the file
                    // exists when sharing.
                    FileHandle file = new FileHandle(Gdx.files.getExternalStoragePath() + "/" +
                            folderName + "/" + "cleverbird.png");
                    // The capture reads from the window origin, using the world width and height
                    // as pixel counts.
                    saveScreenshot(file, 0, 0, (int) AppSettings.WORLD_WIDTH, (int) AppSettings.WORLD_HEIGHT);

                    StupidBirdGame.getResolver().shareImage();
                }
            }
        });

        //menu button
        menuButton = new ButtonLight(80, 80, Assets.getInstance().homeButton, true);
        // Starts at x 300 and bounces left to the screen's left edge, 10 units above the bottom.
        menuButton.setPosition(300, 10);

        menuButton.addAction(Actions.moveTo(0, 10, 0.5f, Interpolation.bounceOut));
        addActor(menuButton);

        menuButton.addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                ButtonEffects.applyPressEffect(menuButton);

                Assets.getInstance().flapSound.play(Assets.soundVolume);

                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void clicked(InputEvent event, float x, float y) {
                //menu
                AbstractScreen menuScreen = new MenuScreen(context.getScreen().getGame(), "Playing Screen");
                menuScreen.getStage().addAction(Actions.fadeOut(0.0f));//her halükarda alt seviyede çakışmasın başlamadan kapat

                // The game-over screen fades out over 1 s and the menu fades in over 0.5 s; an
                // interstitial ad is also requested when the banner is hidden.
                AlphaAction alpha1 = Actions.fadeOut(1.0f);
                AlphaAction alpha2 = Actions.fadeIn(0.5f);
                context.getScreen().getGame().setScreenWithTransition(context.getScreen(), alpha1, menuScreen, alpha2, true);

                if (StupidBirdGame.getResolver() != null) {
                    StupidBirdGame.getResolver().setBannerVisible(false);
                    StupidBirdGame.getResolver().showInterstitial();
                }

            }
        });

    }

    /**
     * Reads the region into a pixmap, writes it as PNG and disposes the pixmap to free its native
     * memory.
     */
    private void saveScreenshot(FileHandle file, int x, int y, int w, int h) {

        Pixmap pixmap = captureFrame(x, y, w, h, true);
        PixmapIO.writePNG(file, pixmap);
        pixmap.dispose();
    }


    private static Pixmap captureFrame(int x, int y, int w, int h, boolean flipY) {

        // A pack alignment of 1 keeps each read row at exactly w * 4 bytes with no padding, which
        // the row copy below depends on.
        Gdx.gl.glPixelStorei(GL20.GL_PACK_ALIGNMENT, 1);
        Pixmap pixmap = new Pixmap(w, h, Pixmap.Format.RGBA8888);
        ByteBuffer pixels = pixmap.getPixels();
        // Pixels are read straight into the pixmap's own buffer, so the pixmap holds the image
        // with no further copy.
        Gdx.gl.glReadPixels(x, y, w, h, GL20.GL_RGBA, GL20.GL_UNSIGNED_BYTE, pixels);

        final int numBytes = w * h * 4;
        byte[] lines = new byte[numBytes];
        if (flipY) {
            // OpenGL rows start at the bottom, so copy them in reverse order
            final int numBytesPerLine = w * 4;
            for (int i = 0; i < h; i++) {
                ((Buffer) pixels).position((h - i - 1) * numBytesPerLine);
                pixels.get(lines, i * numBytesPerLine, numBytesPerLine);
            }
            ((Buffer) pixels).clear();
            pixels.put(lines);
        } else {
            ((Buffer) pixels).clear();
            pixels.get(lines);
        }


        return pixmap;
    }

}
