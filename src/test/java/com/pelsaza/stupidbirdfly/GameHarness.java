/*
 * Test harness that drives StupidBirdGame frame by frame. It replaces the libGDX backend
 * singletons with dynamic proxies, but keeps real desktop file and preference classes. install
 * wires the proxies, and restart resets static game state and then calls create. frames runs
 * posted runnables before each render, as the libGDX loop does. Input goes straight to the last
 * InputProcessor set, or through the justTouched flag that polling code reads. Helpers find
 * actors, label texts and drawn regions in the scene tree.
 */
package com.pelsaza.stupidbirdfly;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Audio;
import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.backends.lwjgl.LwjglFiles;
import com.badlogic.gdx.backends.lwjgl.LwjglPreferences;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.GdxNativesLoader;
import com.dalrarel.mtx.scene2d.AbstractActor;
import com.pelsaza.stupidbirdfly.data.ScoreStore;
import com.pelsaza.stupidbirdfly.models.Bird;
import com.pelsaza.stupidbirdfly.models.ObstacleActor;
import com.pelsaza.stupidbirdfly.resolver.ActionResolver;
import com.pelsaza.stupidbirdfly.scene.GameScene;
import com.pelsaza.stupidbirdfly.screens.MenuScreen;
import com.pelsaza.stupidbirdfly.stage.GameController;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Runs StupidBirdGame's real classes with libGDX stand-ins for the window, GL, input and audio,
 * one frame of 1/60 s per render, and the desktop files and preferences under target/.
 */
public class GameHarness {
    /**
     * Root for everything a run writes; install(resolver) deletes it for a first start, while
     * restart keeps it.
     */
    public static final File DIR = new File("target/gdx-test");
    /**
     * Log of play, stop and dispose calls on sounds and music, as file name, method and first
     * argument. For example, a play with volume 1 on jump.wav reads "jump.wav play 1.0".
     */
    public static final List<String> calls = new ArrayList<String>();
    /**
     * One Preferences object per name within a run, so later reads see earlier writes; restart
     * clears it so values are read from disk again.
     */
    static final Map<String, Preferences> prefs = new HashMap<String, Preferences>();
    /**
     * Runnables posted through Gdx.app, run at the start of the next frame.
     */
    static final List<Runnable> runnables = new ArrayList<Runnable>();
    /**
     * Last processor passed to Gdx.input.setInputProcessor; tap and key send their events to it.
     */
    static InputProcessor processor;
    /**
     * Returned by Gdx.input.justTouched; flap and flyThroughGaps raise it for one frame at a time.
     */
    static boolean justTouched;
    static int width = 480, height = 800;
    public StupidBirdGame game;

    static <T> T proxy(Class<T> type, final InvocationHandler handler) {
        return type.cast(Proxy.newProxyInstance(GameHarness.class.getClassLoader(), new Class<?>[]{type},
                (p, m, a) -> {
                    switch (m.getName()) {
                        case "hashCode": return System.identityHashCode(p);
                        case "equals": return p == a[0];
                        case "toString": return type.getSimpleName();
                    }
                    Object result = handler.invoke(p, m, a);
                    // A null for a primitive return would make the proxy throw on unboxing, so
                    // defaults are returned instead: false, 0f, 0L, or Integer 0 for any other
                    // kind.
                    if (result != null || !m.getReturnType().isPrimitive()) return result;
                    if (m.getReturnType() == boolean.class) return false;
                    if (m.getReturnType() == float.class) return 0f;
                    if (m.getReturnType() == long.class) return 0L;
                    return m.getReturnType() == void.class ? null : 0;
                }));
    }

    static void install() {
        GdxNativesLoader.load();
        GL20 gl = proxy(GL20.class, (p, m, a) -> {
            // The first element of a trailing IntBuffer is set to 1, so status queries read
            // GL_TRUE and generated names are non-zero.
            if (a != null && a.length > 0 && a[a.length - 1] instanceof IntBuffer) {
                ((IntBuffer) a[a.length - 1]).put(0, 1);
            }
            // Shader and program creation return id 1, and String results such as info logs come
            // back empty.
            if (m.getName().startsWith("glCreate")) return 1;
            return m.getReturnType() == String.class ? "" : null;
        });
        Gdx.gl = Gdx.gl20 = gl;
        Gdx.graphics = proxy(Graphics.class, (p, m, a) -> {
            switch (m.getName()) {
                case "getWidth": return width;
                case "getHeight": return height;
                // Every frame lasts 1/60 s, so 60 frames make one second of game time.
                case "getDeltaTime": case "getRawDeltaTime": return 1 / 60f;
                case "isGL20Available": return true;
                case "getGL20": case "getGLCommon": return gl;
            }
            return null;
        });
        Gdx.input = proxy(Input.class, (p, m, a) -> {
            if (m.getName().equals("setInputProcessor")) processor = (InputProcessor) a[0];
            return m.getName().equals("justTouched") ? justTouched : null;
        });
        Gdx.audio = proxy(Audio.class, (p, m, a) -> {
            // Each Audio factory call gets its own proxy of the requested type, tagged with the
            // loaded file's name for the calls log.
            final String name = ((FileHandle) a[0]).name();
            return proxy((Class<?>) m.getReturnType(), (q, n, b) -> {
                if (n.getName().equals("play") || n.getName().equals("stop") || n.getName().equals("dispose")) {
                    calls.add(name + " " + n.getName() + (b == null ? "" : " " + b[0]));
                }
                return null;
            });
        });
        final Files files = new LwjglFiles();
        // Real desktop file access, except that external storage points into DIR/external.
        Gdx.files = proxy(Files.class, (p, m, a) -> m.getName().equals("getExternalStoragePath")
                ? new File(DIR, "external").getAbsolutePath() : m.invoke(files, a));
        Gdx.app = proxy(Application.class, (p, m, a) -> {
            switch (m.getName()) {
                case "getType": return Application.ApplicationType.Desktop;
                case "postRunnable": runnables.add((Runnable) a[0]); return null;
                case "getPreferences":
                    String name = (String) a[0];
                    // Preferences files live under DIR/prefs and are created on the first request
                    // for a name.
                    if (!prefs.containsKey(name)) {
                        prefs.put(name, new LwjglPreferences(new FileHandle(new File(DIR, "prefs/" + name))));
                    }
                    return prefs.get(name);
            }
            return null;
        });
    }

    /**
     * A first start on a new install: no preferences, no saved scores, default flags.
     */
    public static GameHarness install(ActionResolver resolver) throws Exception {
        // Wiping DIR removes saved preferences and files, so the game sees a new install.
        new FileHandle(DIR).deleteDirectory();
        return restart(resolver);
    }

    /**
     * A new start of the program that keeps what the last one saved.
     */
    public static GameHarness restart(ActionResolver resolver) throws Exception {
        install();
        // State from the previous start is dropped, so this run only sees what was saved to disk.
        prefs.clear();
        runnables.clear();
        calls.clear();
        // ScoreStore's cached instance is cleared by reflection, so it is built again on first
        // use.
        Field store = ScoreStore.class.getDeclaredField("instance");
        store.setAccessible(true);
        store.set(null, null);
        // Game statics are set back to these start values, which would otherwise carry over from
        // the last run in the same JVM.
        GameScene.level = 1;
        MenuScreen.musicEnabled = true;
        MenuScreen.effectsEnabled = true;
        com.pelsaza.stupidbirdfly.assets.Assets.soundVolume = 1f;
        StupidBirdGame.resolver = null;
        GameHarness harness = new GameHarness();
        harness.game = resolver == null ? new StupidBirdGame() : new StupidBirdGame(resolver);
        harness.game.create();
        return harness;
    }

    public void frames(int count) {
        for (int i = 0; i < count; i++) {
            // The queue is copied and cleared first, so runnables posted while these run wait for
            // the next frame, as in the libGDX loop.
            List<Runnable> due = new ArrayList<Runnable>(runnables);
            runnables.clear();
            for (Runnable runnable : due) {
                runnable.run();
            }
            game.render();
        }
    }

    public void seconds(float seconds) {
        // Rounded to whole frames, so 1.2 s is 72 frames.
        frames(Math.round(seconds * 60));
    }

    /**
     * A touch at window coordinates (origin top left), as the window's input hands it on.
     */
    public void tap(int x, int y) {
        // Down and up reach the processor at once, and then one frame lets the stage act on the
        // resulting click.
        processor.touchDown(x, y, 0, 0);
        processor.touchUp(x, y, 0, 0);
        frames(1);
    }

    public void key(int keycode) {
        processor.keyDown(keycode);
        processor.keyUp(keycode);
        frames(1);
    }

    /**
     * A touch that GameController.handleInput polls in the next frame.
     */
    public void flap() {
        // The flag is up for that one frame only, so polling code sees exactly one touch.
        justTouched = true;
        frames(1);
        justTouched = false;
    }

    public GameScene scene() {
        return (GameScene) GameController.listener;
    }

    /**
     * Starts a round from the menu: play, then the fade to the game.
     */
    public GameScene play() {
        // (240, 377) is a window point with a top-left origin in the 480 by 800 window; 1.2 s, or
        // 72 frames, covers the fade.
        tap(240, 377);
        seconds(1.2f);
        return scene();
    }

    /**
     * Flies the round: each frame the bird is put in the middle of the gap ahead of it, with a
     * flap every 0.2 s so that it keeps moving on.
     */
    public void flyThroughGaps(float seconds) {
        Bird bird = scene().getBird();
        for (int i = 0; i < Math.round(seconds * 60); i++) {
            List<ObstacleActor> pipes = find(scene(), ObstacleActor.class);
            // x tracks the pipe column, low the lowest pipe bottom, high the highest pipe bottom,
            // and lowTop the top of the lowest pipe.
            float x = -Float.MAX_VALUE, low = Float.MAX_VALUE, high = -Float.MAX_VALUE, lowTop = 0;
            for (ObstacleActor pipe : pipes) {
                // Of the pipes whose left edge lies before the bird's right edge plus one unit,
                // the one furthest right gives x.
                if (pipe.getX() < bird.getX() + bird.getWidth() + 1) x = Math.max(x, pipe.getX());
            }
            for (ObstacleActor pipe : pipes) {
                if (pipe.getX() != x) continue;
                // lowTop is taken before low is lowered, so it stays the top of the lowest pipe in
                // the column.
                if (pipe.getY() < low) lowTop = pipe.getY() + pipe.getHeight();
                low = Math.min(low, pipe.getY());
                high = Math.max(high, pipe.getY());
            }
            // Centring in the gap: lowTop 300, high 500 and a bird 40 high give y 380, so the bird
            // spans 380 to 420.
            bird.setY((lowTop + high - bird.getHeight()) / 2);
            // i % 12 gives a flap on the first frame and on every 12th frame after it, which is
            // 0.2 s at 60 frames a second.
            justTouched = i % 12 == 0;
            frames(1);
            justTouched = false;
        }
    }

    /**
     * The region an image or an actor of the framework draws.
     */
    public static TextureRegion region(Actor actor) {
        if (actor instanceof Image) {
            // An Image's drawable must be a TextureRegionDrawable for this cast.
            return ((TextureRegionDrawable) ((Image) actor).getDrawable()).getRegion();
        }
        try {
            // Other actors are read through AbstractActor's private textureRegion field, which
            // holds the region even while it is not active.
            Field field = AbstractActor.class.getDeclaredField("textureRegion");
            field.setAccessible(true);
            return (TextureRegion) field.get(actor);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    public static <T extends Actor> List<T> find(Group group, Class<T> type) {
        List<T> found = new ArrayList<T>();
        // Depth first, in child order; a group of the wanted type is both added and searched.
        for (Actor actor : group.getChildren()) {
            if (type.isInstance(actor)) found.add(type.cast(actor));
            if (actor instanceof Group) found.addAll(find((Group) actor, type));
        }
        return found;
    }

    public static List<String> texts(Group group) {
        List<String> texts = new ArrayList<String>();
        for (Label label : find(group, Label.class)) texts.add(label.getText().toString());
        return texts;
    }
}
