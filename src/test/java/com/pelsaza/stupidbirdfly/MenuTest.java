/*
 * These tests start the game through GameHarness with or without a recording ActionResolver, then
 * drive it with frames, taps and key presses. They check the app settings, the switch from
 * LoadingScreen to MenuScreen, and what the menu buttons do to music, sound and the resolver.
 * Audio calls are checked in GameHarness.calls as "file action" strings. Every test must assign
 * harness, because exit disposes it unconditionally.
 */
package com.pelsaza.stupidbirdfly;

import com.badlogic.gdx.Input;
import com.dalrarel.mtx.managers.SettingsManager;
import com.dalrarel.mtx.scene2d.ui.ButtonLight;
import com.dalrarel.mtx.settings.AppSettings;
import com.pelsaza.stupidbirdfly.assets.Assets;
import com.pelsaza.stupidbirdfly.resolver.ActionResolver;
import com.pelsaza.stupidbirdfly.screens.GameScreen;
import com.pelsaza.stupidbirdfly.screens.LoadingScreen;
import com.pelsaza.stupidbirdfly.screens.MenuScreen;

import org.junit.After;
import org.junit.Test;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import static com.pelsaza.stupidbirdfly.GameHarness.calls;
import static com.pelsaza.stupidbirdfly.GameHarness.region;
import static org.junit.Assert.*;

public class MenuTest {
    private GameHarness harness;

    /**
     * An ActionResolver that records the names of the methods called on it.
     */
    static ActionResolver recorder(final List<String> log) {
        // Every ActionResolver method is answered by this handler. String-returning methods get
        // "Stupid Bird Fly" and all others get null, so a resolver method with a primitive return
        // would make the proxy throw a NullPointerException.
        return (ActionResolver) Proxy.newProxyInstance(MenuTest.class.getClassLoader(),
                new Class<?>[]{ActionResolver.class}, (p, m, a) -> {
                    // Only the first argument is kept, so a call with no arguments logs "rateApp"
                    // and setBannerVisible(true) logs "setBannerVisible true".
                    log.add(m.getName() + (a == null ? "" : " " + a[0]));
                    return m.getReturnType() == String.class ? "Stupid Bird Fly" : null;
                });
    }

    @After
    public void exit() {
        harness.game.dispose();
    }

    @Test
    public void startSetsUpTheAppThenShowsTheMenu() throws Exception {
        harness = GameHarness.install(null);

        // The window is 480 by 800, the same as the world, so the Y position ratio is exactly 1.
        assertEquals(480f, AppSettings.WORLD_WIDTH, 0f);
        assertEquals(800f, AppSettings.WORLD_HEIGHT, 0f);
        assertEquals(1f, AppSettings.getWorldPositionYRatio(), 0f);
        assertTrue(SettingsManager.isFirstLaunchDone());
        assertTrue(SettingsManager.isMusicOn());
        assertNotNull(Assets.getInstance().collisionParticles4);
        assertNotNull(Assets.getInstance().cityGround);
        assertTrue(harness.game.getScreen() instanceof LoadingScreen);

        // A single frame is enough to leave LoadingScreen, and the menu music starts on that
        // switch.
        harness.frames(1);
        assertTrue(harness.game.getScreen() instanceof MenuScreen);
        assertTrue(calls.contains("get-outside.mp3 play"));
    }

    @Test
    public void menuButtonsSwitchMusicAndSoundAndReachTheResolver() throws Exception {
        List<String> log = new ArrayList<String>();
        harness = GameHarness.install(recorder(log));
        harness.frames(2);
        // Buttons are counted in stage-tree order, and the taps below show that index 3 toggles
        // music and index 4 toggles sound.
        List<ButtonLight> buttons = GameHarness.find(((MenuScreen) harness.game.getScreen()).getStage().getRoot(), ButtonLight.class);

        harness.tap(447, 758);
        assertTrue(calls.contains("get-outside.mp3 stop"));
        assertSame(Assets.getInstance().musicOff, region(buttons.get(3)));
        harness.tap(372, 758);
        assertEquals(0f, Assets.soundVolume, 0f);
        assertSame(Assets.getInstance().soundOff, region(buttons.get(4)));
        // A second tap on the sound toggle restores the volume to 1, so the toggle flips rather
        // than only muting.
        harness.tap(372, 758);
        assertEquals(1f, Assets.soundVolume, 0f);

        harness.tap(424, 41);
        harness.tap(323, 41);
        harness.tap(65, 732);
        harness.key(Input.Keys.BACK);
        // The whole log is compared, so the menu must make no other resolver calls, such as banner
        // calls, and each tap must reach the resolver in this order.
        assertEquals(List.of("rateApp", "openFacebookPage", "openMoreGames", "promptQuit"), log);

        harness.play();
        assertTrue(harness.game.getScreen() instanceof GameScreen);
    }
}
