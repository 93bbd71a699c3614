/*
 * These tests play rounds of the game: start installs the harness, runs two frames to reach the
 * menu, and enters a GameScene through play. They check flapping, how the course is built,
 * scoring, crashes, pausing, theme changes, coins and the game-over buttons. State is shared
 * across each test through the static GameHarness.calls audio log, the static
 * GameController.listener, and the "flappy_bird" preferences that hold the score history.
 * Positions assume the 480 by 800 world, where the course advances toward negative x.
 */
package com.pelsaza.stupidbirdfly;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.dalrarel.mtx.game.GameState;
import com.dalrarel.mtx.scene2d.ui.ButtonLight;
import com.pelsaza.stupidbirdfly.assets.Assets;
import com.pelsaza.stupidbirdfly.data.ScoreStore;
import com.pelsaza.stupidbirdfly.models.Bird;
import com.pelsaza.stupidbirdfly.models.ObstacleActor;
import com.pelsaza.stupidbirdfly.models.RemovableActor;
import com.pelsaza.stupidbirdfly.models.TextureActor;
import com.pelsaza.stupidbirdfly.scene.GameOverScene;
import com.pelsaza.stupidbirdfly.scene.GameScene;
import com.pelsaza.stupidbirdfly.scene.ImageStack;
import com.pelsaza.stupidbirdfly.screens.GameScreen;
import com.pelsaza.stupidbirdfly.screens.MenuScreen;
import com.pelsaza.stupidbirdfly.stage.GameController;

import org.junit.After;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static com.pelsaza.stupidbirdfly.GameHarness.calls;
import static com.pelsaza.stupidbirdfly.GameHarness.find;
import static com.pelsaza.stupidbirdfly.GameHarness.region;
import static com.pelsaza.stupidbirdfly.GameHarness.texts;
import static org.junit.Assert.*;

public class PlayTest {
    /**
     * When start(true) is used, the recorder writes resolver calls into this list, and the tests
     * read its tail.
     */
    private final List<String> log = new ArrayList<String>();
    private GameHarness harness;
    private GameScene scene;

    private void start(boolean withResolver) throws Exception {
        harness = GameHarness.install(withResolver ? MenuTest.recorder(log) : null);
        harness.frames(2);
        scene = harness.play();
    }

    /**
     * What a passed pipe tells the round, as ObstacleActor does.
     */
    private void passPipes(int count) {
        // This scores without flying. It works only while the static listener belongs to the
        // current round.
        for (int i = 0; i < count; i++) {
            GameController.listener.onPipePassed();
        }
    }

    @After
    public void exit() {
        // exitFreesTheAssetsAndForgetsTheCurrentScore disposes the game itself and clears harness,
        // and this check keeps it from being disposed twice.
        if (harness != null) {
            harness.game.dispose();
        }
    }

    @Test
    public void aTapFlapsTheBirdAndTheCourseIsBuiltAheadOfIt() throws Exception {
        start(false);
        Bird bird = scene.getBird();
        float x = bird.getX(), y = bird.getY();
        harness.frames(10);
        // Before the first flap the bird does not advance.
        assertEquals(x, bird.getX(), 0f);

        harness.flap();
        harness.frames(10);
        // One flap lifts the bird more than 55 units within 10 frames and tilts it to about -25
        // degrees.
        assertTrue(bird.getY() > y + 55);
        assertEquals(-25f, bird.getRotation(), 1f);
        assertTrue(find(scene, Image.class).stream().noneMatch(i -> region(i) == Assets.getInstance().tapTapButton));
        harness.frames(30);
        // Thirty frames later the bird has fallen back below that height with its nose turned
        // down, so rotation is now positive.
        assertTrue(bird.getY() < y + 55);
        assertTrue(bird.getRotation() > 0);

        for (int i = 0; i < 120; i++) {
            // The bird is held above 400 by flapping whenever it drops below that height, which
            // keeps it flying long enough to travel more than 500 units.
            if (bird.getY() < 400) harness.flap(); else harness.frames(1);
        }
        assertTrue(bird.getX() < x - 500);
        List<ObstacleActor> pipes = find(scene, ObstacleActor.class);
        assertTrue(pipes.size() >= 4);
        List<Float> gaps = new ArrayList<Float>();
        for (ObstacleActor lower : pipes) {
            for (ObstacleActor upper : pipes) {
                // Upper and lower pipes of one pair share an x position. The opening between them
                // is always 88 units.
                if (upper.getX() == lower.getX() && upper.getY() > lower.getY()) {
                    float bottom = lower.getY() + lower.getHeight();
                    assertEquals(88f, upper.getY() - bottom, 0.01f);
                    // The lower pipe's top sits a whole number of tenths of the sky above the
                    // ground. For example, with a groundHeight of 100 a step is 70, so a top at
                    // 310 is 3 steps. The 2 to 5 range matches getRandomExclusive(2, 6) in
                    // RulesTest.
                    float steps = (bottom - GameScene.groundHeight) / ((800 - GameScene.groundHeight) / 10);
                    assertEquals(Math.round(steps), steps, 0.01f);
                    assertTrue(steps >= 2 && steps <= 5);
                    gaps.add(bottom);
                }
            }
        }
        // Pipes are built more than 100 units ahead of the bird, which means at a smaller x.
        assertTrue(Collections.min(pipes, (a, b) -> Float.compare(a.getX(), b.getX())).getX() < bird.getX() - 100);
        List<RemovableActor> grounds = find(scene, RemovableActor.class);
        // Ground tiles are 480 wide. One of them must lie under the bird, and none may start more
        // than a screen plus 5 behind it, because passed tiles and pipes are removed.
        assertTrue(grounds.stream().anyMatch(g -> g.getX() <= bird.getX() && bird.getX() < g.getX() + 480));
        assertTrue(grounds.stream().allMatch(g -> g.getX() <= bird.getX() + 480 + 5));
        assertTrue(pipes.stream().allMatch(p -> p.getX() + p.getWidth() <= bird.getX() + 480 + 5));
        GameScreen screen = (GameScreen) harness.game.getScreen();
        // The camera trails the bird so that the bird stays left of the screen centre, 240 minus
        // two bird widths.
        assertEquals(bird.getX() - 240 + 2 * bird.getWidth(), screen.getStage().getCamera().position.x, 0.01f);
    }

    @Test
    public void eachPipePassedScoresOnceWithThePassSound() throws Exception {
        start(false);
        // Clearing the log drops the menu and start-up audio calls, so only the passes of this
        // round are counted.
        calls.clear();
        harness.flyThroughGaps(4f);

        Bird bird = scene.getBird();
        int passed = 0;
        // Pipes start at 240 - 480 * 1.6 = -528 and are spaced 4.5 bird widths apart. With a bird
        // 60 wide at x = -1100, the pipes at -528 and -798 lie past its right edge at -1040, but
        // -1068 does not, so passed is 2.
        for (float pipeX = 240 - 480 * 1.6f; pipeX > bird.getX() + bird.getWidth(); pipeX -= bird.getWidth() * 4.5f) passed++;
        for (ObstacleActor pipe : find(scene, ObstacleActor.class)) {
            // Only lower pipes, the ones with y below 0, become triggered, so each pair scores
            // once.
            assertEquals(pipe.getX() > bird.getX() + bird.getWidth() && pipe.getY() < 0, pipe.isTriggered());
        }
        assertTrue(passed >= 2);
        assertEquals(passed, scene.getDistance());
        assertTrue(texts(scene).contains(String.valueOf(passed)));
        assertEquals(passed, Collections.frequency(calls, "pass_sound.wav play 1.0"));
        assertFalse(scene.isRoundOver());
    }

    @Test
    public void aPipeCrashEndsTheRoundAndTheBestScoreOutlivesARestart() throws Exception {
        start(false);
        harness.flyThroughGaps(4f);
        int score = scene.getDistance();
        Bird bird = scene.getBird();
        ObstacleActor pipe = Collections.max(find(scene, ObstacleActor.class).stream()
                .filter(p -> p.getX() < bird.getX() && p.getY() < 0).toList(), (a, b) -> Float.compare(a.getX(), b.getX()));
        // The bird is placed 30 units inside the top of that pipe to force a collision. Two frames
        // are allowed for the crash to register.
        bird.setPosition(pipe.getX(), pipe.getY() + pipe.getHeight() - 30);
        harness.frames(2);

        assertTrue(scene.isRoundOver());
        assertTrue(bird.isParticleEffectActive());
        assertTrue(calls.contains("game-over.ogg play 1.0"));
        GameOverScene over = find(scene, GameOverScene.class).get(0);
        // The game-over panel shows the score and then the best score, and both are equal in a
        // first round.
        assertEquals(List.of(String.valueOf(score), String.valueOf(score)), texts(over));

        harness.game.dispose();
        harness = GameHarness.restart(null);
        harness.frames(2);
        scene = harness.play();
        // After a single flap the bird falls to the ground within 1.5 seconds and scores 0, while
        // the best score from before the restart is still shown.
        harness.flap();
        harness.seconds(1.5f);
        assertTrue(scene.isRoundOver());
        assertEquals(List.of("0", String.valueOf(score)), texts(find(scene, GameOverScene.class).get(0)));
    }

    @Test
    public void gameOverButtonsReplayShareAndGoHome() throws Exception {
        start(true);
        harness.flap();
        harness.seconds(2.5f);
        // The round is over by this point, and the last resolver call shows the banner.
        assertEquals("setBannerVisible true", log.get(log.size() - 1));

        harness.tap(340, 430);
        assertTrue(new java.io.File(GameHarness.DIR, "external/Stupid Bird Fly/cleverbird.png").isFile());
        // The image's folder name matches the text the recorder returns for String methods.
        assertEquals(List.of("prepareStorageDir", "shareImage"), log.subList(log.size() - 2, log.size()));

        // The replay button hides the banner at once. A new scene, with distance 0, is in place a
        // second later.
        harness.tap(140, 430);
        assertEquals("setBannerVisible false", log.get(log.size() - 1));
        harness.seconds(1f);
        assertNotSame(scene, harness.scene());
        assertEquals(0, harness.scene().getDistance());
        assertFalse(harness.scene().isRoundOver());

        scene = harness.scene();
        harness.flap();
        harness.seconds(2.5f);
        // The home button hides the banner and shows an interstitial, and MenuScreen appears
        // within 1.2 seconds.
        harness.tap(40, 750);
        harness.seconds(1.2f);
        assertTrue(harness.game.getScreen() instanceof MenuScreen);
        assertEquals(List.of("setBannerVisible false", "showInterstitial"), log.subList(log.size() - 2, log.size()));
    }

    @Test
    public void thePauseButtonStopsAndResumesTheWorld() throws Exception {
        start(false);
        harness.flap();
        harness.tap(45, 35);
        // The pause button is the first ButtonLight on the game stage, and its image swaps between
        // pauseButton and startButton.
        ButtonLight pause = find(((GameScreen) harness.game.getScreen()).getStage().getRoot(), ButtonLight.class).get(0);
        assertEquals(GameState.GAME_PAUSED, scene.getGameHost().getGameState());
        assertSame(Assets.getInstance().startButton, region(pause));
        float x = scene.getBird().getX();
        harness.seconds(1f);
        // While paused, the bird does not advance for a full second.
        assertEquals(x, scene.getBird().getX(), 0f);

        harness.tap(45, 35);
        assertSame(Assets.getInstance().pauseButton, region(pause));
        harness.frames(5);
        // After resuming, the bird moves again toward negative x.
        assertTrue(scene.getBird().getX() < x);
    }

    @Test
    public void scoresNineAndThirtyNineChangeTheThemeAndDropACoin() throws Exception {
        start(false);
        Assets assets = Assets.getInstance();
        // Nine passed pipes put exactly one coin, a TextureActor, into the scene. After 1.1
        // seconds the background and every ground tile use the forest theme.
        passPipes(9);
        assertEquals(1, find(scene, TextureActor.class).size());
        harness.seconds(1.1f);
        assertSame(assets.forestBackground, region(find(scene.getGameHost().getBackgroundLayer(), Image.class).get(0)));
        for (RemovableActor ground : find(scene, RemovableActor.class)) {
            assertSame(assets.forestGround, region(ground));
        }
        harness.flyThroughGaps(2f);
        for (ObstacleActor pipe : find(scene, ObstacleActor.class)) {
            // Only pipes beyond the first pipe position at -528 are checked here. Among them,
            // lower pipes (y below 0) use treeDown and upper ones use treeUp.
            if (pipe.getX() < 240 - 480 * 1.6f) {
                assertSame(pipe.getY() < 0 ? assets.treeDown : assets.treeUp, region(pipe));
            }
        }

        // A score of 39 switches to the winter theme and still leaves a single coin. Sixty more
        // passes, reaching 99, keep the count at one.
        passPipes(30);
        harness.seconds(1.1f);
        assertSame(assets.winterBackground, region(find(scene.getGameHost().getBackgroundLayer(), Image.class).get(0)));
        assertSame(assets.winterGround, region(find(scene, RemovableActor.class).get(0)));
        assertEquals(1, find(scene, TextureActor.class).size());
        harness.seconds(3.1f);
        passPipes(60);
        assertEquals(1, find(scene, TextureActor.class).size());
    }

    @Test
    public void flyingOffTheTopEndsTheRoundAsTheGroundDoes() throws Exception {
        start(false);
        // The bird flaps until the round ends or 120 flaps are used, so it leaves through the top
        // of the world.
        for (int i = 0; i < 120 && !scene.isRoundOver(); i++) {
            harness.flap();
        }
        assertTrue(scene.isRoundOver());
        assertTrue(scene.getBird().getY() + scene.getBird().getHeight() > 800);
        assertTrue(GameHarness.calls.contains("game-over.ogg play 1.0"));
        // Leaving through the top plays the game-over sound once and adds exactly one game-over
        // panel.
        assertEquals(1, find(scene, GameOverScene.class).size());
    }

    @Test
    public void aCaughtCoinShieldsTheBirdFromOnePipe() throws Exception {
        start(false);
        passPipes(9);
        TextureActor coin = find(scene, TextureActor.class).get(0);
        harness.seconds(1.5f);
        Bird bird = scene.getBird();
        bird.setPosition(coin.getX(), coin.getY());
        harness.frames(1);

        // Touching the coin for one frame stores one charge and removes the coin. It also adds the
        // shieldRing image and a single image to the ImageStack.
        assertEquals(1, bird.getHoldCount());
        assertTrue(find(scene, TextureActor.class).isEmpty());
        Image ring = find(scene, Image.class).stream().filter(i -> region(i) == Assets.getInstance().shieldRing).findFirst().get();
        assertEquals(1, find(find(scene, ImageStack.class).get(0), Image.class).size());
        bird.setPosition(100, 500);
        harness.frames(1);
        // The ring is re-centred on the bird every frame.
        assertEquals(bird.getX() + bird.getWidth() / 2, ring.getX() + ring.getWidth() / 2, 0.01f);

        // One held coin takes a pipe, and the next pipe too when it is hit before the charge is spent.
        ObstacleActor pipe = Collections.min(find(scene, ObstacleActor.class), (a, b) -> Float.compare(a.getY(), b.getY()));
        // The lowest pipe is a lower one. The bird is pushed 30 units into its top and then moved
        // clear, ahead of it.
        bird.setPosition(pipe.getX(), pipe.getY() + pipe.getHeight() - 30);
        harness.frames(1);
        bird.setPosition(pipe.getX() - bird.getWidth() - 10, 500);
        harness.frames(1);
        assertTrue(pipe.isTriggered());
        ObstacleActor next = find(scene, ObstacleActor.class).stream().filter(p -> p.getY() < 0 && p.getX() < pipe.getX())
                .max((a, b) -> Float.compare(a.getX(), b.getX())).get();
        bird.setPosition(next.getX(), next.getY() + next.getHeight() - 30);
        harness.frames(1);
        bird.setPosition(next.getX() + next.getWidth() + 10, 500);
        harness.seconds(1f);
        // Both hits together used up the single charge without ending the round, and the ring and
        // the stack image were removed.
        assertFalse(scene.isRoundOver());
        assertEquals(0, bird.getHoldCount());
        assertNull(ring.getParent());
        assertTrue(find(find(scene, ImageStack.class).get(0), Image.class).isEmpty());
    }

    @Test
    public void theFourthFinishedRoundAsksForARatingAndBackLeavesTheGame() throws Exception {
        start(true);
        for (int round = 1; round <= 4; round++) {
            harness.flap();
            harness.seconds(2f);
            assertTrue(harness.scene().isRoundOver());
            // promptRate is called exactly once, when the fourth round ends, and not before.
            assertEquals(round == 4 ? 1 : 0, Collections.frequency(log, "promptRate"));
            // The replay button starts the next round.
            harness.tap(140, 430);
            harness.seconds(1f);
        }

        // BACK during a round behaves like the home button: it hides the banner, shows an
        // interstitial, and returns to the menu.
        harness.key(Input.Keys.BACK);
        assertEquals(List.of("setBannerVisible false", "showInterstitial"), log.subList(log.size() - 2, log.size()));
        harness.seconds(1.1f);
        assertTrue(harness.game.getScreen() instanceof MenuScreen);
    }

    @Test
    public void exitFreesTheAssetsAndForgetsTheCurrentScore() throws Exception {
        start(false);
        ScoreStore store = scene.getGameHost().getScoreStore();
        store.submitScore(7);
        Texture page = Assets.getInstance().playIcon.getTexture();

        harness.game.dispose();
        harness = null;
        // Disposing the game clears the static atlases and frees the texture, which leaves its GL
        // handle at 0. It also disposes all four audio files.
        assertNull(Assets.birdAtlas);
        assertNull(Assets.backgroundAtlas);
        assertEquals(0, page.getTextureObjectHandle());
        assertTrue(calls.containsAll(List.of("flap_sound.mp3 dispose", "game-over.ogg dispose",
                "pass_sound.wav dispose", "get-outside.mp3 dispose")));
        // After disposal the store reports 0, so the score submitted above is not kept as the
        // best.
        assertEquals(0, store.getBestScore());
    }

    @Test
    public void anEmptyEntryInTheScoreHistoryCountsAsNothing() throws Exception {
        harness = GameHarness.install(null);
        harness.frames(2);
        Preferences prefs = Gdx.app.getPreferences("flappy_bird");
        // Entries are separated by '#'. The empty ones count as nothing, so the best score is 12.
        prefs.putString("score_list", "#3##12#");
        prefs.flush();
        scene = harness.play();
        harness.flap();
        harness.seconds(2f);
        assertEquals(List.of("0", "12"), texts(find(scene, GameOverScene.class).get(0)));
    }
}
