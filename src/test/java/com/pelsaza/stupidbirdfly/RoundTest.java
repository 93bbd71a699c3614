package com.pelsaza.stupidbirdfly;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.pelsaza.stupidbirdfly.assets.Assets;
import com.pelsaza.stupidbirdfly.data.ScoreStore;
import com.pelsaza.stupidbirdfly.models.Bird;
import com.pelsaza.stupidbirdfly.models.ObstacleActor;
import com.pelsaza.stupidbirdfly.models.RemovableActor;
import com.pelsaza.stupidbirdfly.models.TextureActor;
import com.pelsaza.stupidbirdfly.scene.GameOverScene;
import com.pelsaza.stupidbirdfly.scene.GameScene;
import com.pelsaza.stupidbirdfly.scene.ImageStack;
import com.pelsaza.stupidbirdfly.screens.MenuScreen;
import com.pelsaza.stupidbirdfly.stage.GameController;

import org.junit.After;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static com.pelsaza.stupidbirdfly.GameHarness.find;
import static com.pelsaza.stupidbirdfly.GameHarness.region;
import static com.pelsaza.stupidbirdfly.GameHarness.texts;
import static org.junit.Assert.*;

public class RoundTest {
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
        for (int i = 0; i < count; i++) {
            GameController.listener.onGameStart();
        }
    }

    @After
    public void exit() {
        if (harness != null) {
            harness.game.dispose();
        }
    }

    @Test
    public void scoresNineAndThirtyNineChangeTheThemeAndDropACoin() throws Exception {
        start(false);
        Assets assets = Assets.getInstance();
        passPipes(9);
        assertEquals(1, find(scene, TextureActor.class).size());
        harness.seconds(1.1f);
        assertSame(assets.forestBackground, region(find(scene.getGameHost().getInputLayer(), Image.class).get(0)));
        for (RemovableActor ground : find(scene, RemovableActor.class)) {
            assertSame(assets.forestGround, region(ground));
        }
        harness.flyThroughGaps(2f);
        for (ObstacleActor pipe : find(scene, ObstacleActor.class)) {
            if (pipe.getX() < 240 - 480 * 1.6f) {
                assertSame(pipe.getY() < 0 ? assets.treeDown : assets.treeUp, region(pipe));
            }
        }

        passPipes(30);
        harness.seconds(1.1f);
        assertSame(assets.winterBackground, region(find(scene.getGameHost().getInputLayer(), Image.class).get(0)));
        assertSame(assets.winterGround, region(find(scene, RemovableActor.class).get(0)));
        assertEquals(1, find(scene, TextureActor.class).size());
    }

    @Test
    public void flyingOffTheTopEndsTheRoundAsTheGroundDoes() throws Exception {
        start(false);
        for (int i = 0; i < 120 && !scene.isRoundOver(); i++) {
            harness.flap();
        }
        assertTrue(scene.isRoundOver());
        assertTrue(scene.getBird().getY() + scene.getBird().getHeight() > 800);
        assertTrue(GameHarness.calls.contains("game-over.ogg play 1.0"));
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

        assertEquals(1, bird.getHoldCount());
        assertTrue(find(scene, TextureActor.class).isEmpty());
        Image ring = find(scene, Image.class).stream().filter(i -> region(i) == Assets.getInstance().shieldRing).findFirst().get();
        assertEquals(1, find(find(scene, ImageStack.class).get(0), Image.class).size());
        bird.setPosition(100, 500);
        harness.frames(1);
        assertEquals(bird.getX() + bird.getWidth() / 2, ring.getX() + ring.getWidth() / 2, 0.01f);

        ObstacleActor pipe = Collections.min(find(scene, ObstacleActor.class), (a, b) -> Float.compare(a.getY(), b.getY()));
        bird.setPosition(pipe.getX(), pipe.getY() + pipe.getHeight() - 30);
        harness.frames(1);
        bird.setPosition(pipe.getX() + 200, 500);
        harness.seconds(0.6f);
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
            assertEquals(round == 4 ? 1 : 0, Collections.frequency(log, "promptRate"));
            harness.tap(140, 430);
            harness.seconds(1f);
        }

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
        assertNull(Assets.birdAtlas);
        assertNull(Assets.backgroundAtlas);
        assertEquals(0, page.getTextureObjectHandle());
        assertEquals(0, store.getBestScore());
    }

    @Test
    public void anEmptyEntryInTheScoreHistoryCountsAsNothing() throws Exception {
        harness = GameHarness.install(null);
        harness.frames(2);
        Preferences prefs = Gdx.app.getPreferences("flappy_bird");
        prefs.putString("score_list", "#3##12#");
        prefs.flush();
        scene = harness.play();
        harness.flap();
        harness.seconds(2f);
        assertEquals(List.of("0", "12"), texts(find(scene, GameOverScene.class).get(0)));
    }
}
