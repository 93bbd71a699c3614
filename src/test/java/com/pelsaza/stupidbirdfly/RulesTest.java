/*
 * These tests check fixed rules of the game: the world keeps its portrait 480 by 800 size in any
 * window, random draws cover the expected ranges, and bird animations step through their atlas
 * frames in index order.
 */
package com.pelsaza.stupidbirdfly;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.dalrarel.mtx.animation.AnimationCreator;
import com.dalrarel.mtx.settings.AppSettings;
import com.dalrarel.mtx.utils.UtilsRandomizer;
import com.pelsaza.stupidbirdfly.assets.Assets;
import com.pelsaza.stupidbirdfly.utils.Randomizer;

import org.junit.Test;

import java.util.Random;
import java.util.Set;
import java.util.TreeSet;

import static org.junit.Assert.*;

public class RulesTest {

    @Test
    public void aLandscapeWindowKeepsThePortraitWorld() throws Exception {
        GameHarness.width = 800;
        GameHarness.height = 480;
        // The window size is static harness state, so finally restores 480 by 800 for later tests
        // even if install fails.
        try {
            GameHarness.install(null).game.dispose();
        } finally {
            GameHarness.width = 480;
            GameHarness.height = 800;
        }
        assertEquals(480f, AppSettings.WORLD_WIDTH, 0f);
        assertEquals(800f, AppSettings.WORLD_HEIGHT, 0f);
        // The ratios are window size over world size: 480 / 800 = 0.6 on x and 800 / 480 on y.
        assertEquals(480f / 800, AppSettings.getWorldPositionXRatio(), 1e-6f);
        assertEquals(800f / 480, AppSettings.getWorldPositionYRatio(), 1e-6f);
    }

    @Test
    public void birdTypesTakeBothEndsAndGapStepsStopBeforeTheLast() {
        Set<Integer> birdTypes = new TreeSet<Integer>(), gapSteps = new TreeSet<Integer>();
        Random random = new Random(1);
        for (int i = 0; i < 500; i++) {
            // randomInt includes both 1 and 4 and takes no seed, so this set depends on 500 draws
            // covering four values. getRandomExclusive excludes 6.
            birdTypes.add(Randomizer.randomInt(1, 4));
            gapSteps.add(UtilsRandomizer.getRandomExclusive(random, 2, 6));
        }
        assertEquals(Set.of(1, 2, 3, 4), birdTypes);
        assertEquals(Set.of(2, 3, 4, 5), gapSteps);
    }

    @Test
    public void birdAnimationsPlayTheirFramesInIndexOrder() throws Exception {
        GameHarness harness = GameHarness.install(null);
        for (String name : new String[]{"birdmenu", "bird1", "bird2", "bird3", "bird4"}) {
            Animation animation = AnimationCreator.getAnimationFromMultiTextures(Assets.getAnimationAtlas(), name, 3, 0.05f, false, false);
            for (int frame = 0; frame < 4; frame++) {
                // Each animation has 3 frames of 0.05 seconds and loops. Sampling at 0.16 lands in
                // frame 3, which wraps to index 0.
                assertEquals(frame % 3, ((AtlasRegion) animation.getKeyFrame(frame * 0.05f + 0.01f, true)).index);
            }
        }
        harness.game.dispose();
    }
}
