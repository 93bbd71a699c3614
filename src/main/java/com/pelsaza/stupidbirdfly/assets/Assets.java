/*
 * Loads and holds the game's shared graphics, fonts, particle effects and audio behind one lazily
 * created instance. loadAll runs the load steps in turn; loadRegions and loadParticles pull from
 * static atlases that the static getters open from internal files on first use and then cache.
 * Callers read the public fields directly after loading, and playMusic, stopMusic and disposeAll
 * expect loadSounds to have run. disposeAll releases everything, clears the static atlases and
 * drops the instance, so the next getInstance returns an empty object that needs loadAll again.
 */
package com.pelsaza.stupidbirdfly.assets;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.pelsaza.stupidbirdfly.utils.TextureHelper;
import com.dalrarel.mtx.asset.AbstractAssets;
import com.dalrarel.mtx.managers.SettingsManager;
import com.dalrarel.mtx.utils.UtilsAssets;

public class Assets extends AbstractAssets {

    /**
     * Static so the getters can cache atlases without an instance; nothing in this class assigns
     * spareAtlas except clearing it in disposeAll.
     */
    public static TextureAtlas spareAtlas;
    public static TextureAtlas birdAtlas;
    public static TextureAtlas animationAtlas;
    public static TextureAtlas backgroundAtlas;
    public static TextureAtlas birdSettingsAtlas;
    private static Assets instance;
    /**
     * Shared volume, where 1.0 is full; GameController passes it to flapSound.play.
     */
    public static float soundVolume = 1.0f;

    /**
     * Filled by loadRegions; treeUp and treeUpSecond both point at the same "tree_up" region.
     */
    public TextureRegion gameOverBoard, playIcon, treeUp, tapTapButton, treeDown, rateIcon,
            facebookButton, twitterButton, moreAppButton, treeUpSecond, pillarBottom, pillarTop, birdSprite,
            submitScoreButton, leaderboardButton, homeButton, rateButton, playButton, logoText,
            treeTop, treeBottom, achievementButton, pauseButton, startButton, gameOverText, coinSprite,
            shareButton, soundOn, soundOff, musicOn, musicOff, shieldRing, moreButton, fanpageButton;

    public TextureRegion winterBackground, winterGround, forestBackground,
            forestGround, cityNightBackground, cityGround;

    public BitmapFont titleFont;

    public ParticleEffect collisionParticles1, collisionParticles2, collisionParticles3, collisionParticles4;

    public Sound gameOverSound;
    public Sound passSound;
    public Sound flapSound;
    public Music backgroundMusic;

    /**
     * Creates the instance on the first call, and again after disposeAll has cleared it.
     */
    public static Assets getInstance() {
        if (instance == null) {
            instance = new Assets();
        }
        return instance;
    }

    /**
     * Regions and particles fetch their atlases through the getters, so no step here depends on an
     * earlier one having opened an atlas.
     */
    public void loadAll() {
        loadBase();
        loadExtras();
        loadFonts();
        loadRegions();
        loadParticles();
        loadSounds();
    }

    public void loadBase() {
    }

    /**
     * Each effect is created only while its field is null, so repeat calls keep the existing
     * effects. The image names inside each effect file are looked up in the bird atlas, which is
     * opened here if not yet loaded.
     */
    public void loadParticles() {
        if (collisionParticles1 == null) {
            collisionParticles1 = new ParticleEffect();
            collisionParticles1.load(Gdx.files.internal("data/particles/GameEndCollisionNew1"), getBirdAtlas());

        }

        if (collisionParticles2 == null) {
            collisionParticles2 = new ParticleEffect();
            collisionParticles2.load(Gdx.files.internal("data/particles/GameEndCollisionNew2"), getBirdAtlas());

        }
        if (collisionParticles3 == null) {
            collisionParticles3 = new ParticleEffect();
            collisionParticles3.load(Gdx.files.internal("data/particles/GameEndCollisionNew3"), getBirdAtlas());

        }

        if (collisionParticles4 == null) {
            collisionParticles4 = new ParticleEffect();
            collisionParticles4.load(Gdx.files.internal("data/particles/GameEndCollisionNew4"), getBirdAtlas());

        }

    }

    /**
     * Opens the atlas on the first call and returns the cached one after that; disposeAll nulls
     * the field, so the next call reads the file again.
     */
    public static TextureAtlas getBirdAtlas() {
        if (birdAtlas == null) {
            birdAtlas = new TextureAtlas(Gdx.files.internal("data/Birdnew-packed/pack.atlas"));
        }
        return birdAtlas;
    }

    /**
     * Same lazy pattern as getBirdAtlas.
     */
    public static TextureAtlas getAnimationAtlas() {
        if (animationAtlas == null) {
            animationAtlas = new TextureAtlas(Gdx.files.internal("data/Animations-packed/pack.atlas"));
        }
        return animationAtlas;
    }

    /**
     * TextureAtlas parses the pack format from the file contents, so the .txt extension does not
     * matter.
     */
    public static TextureAtlas getBirdSettingsAtlas() {
        if (birdSettingsAtlas == null) {
            birdSettingsAtlas = new TextureAtlas(Gdx.files.internal("data/Birdnew-packed/pack3.txt"));
        }
        return birdSettingsAtlas;
    }

    public static TextureAtlas getBackgroundAtlas() {
        if (backgroundAtlas == null) {
            backgroundAtlas = new TextureAtlas(Gdx.files.internal("data/Bird_newbg-packed/pack.atlas"));
        }
        return backgroundAtlas;
    }

    /**
     * Unlike loadParticles, this reassigns every field on each call. findRegion returns null for a
     * name missing from the atlas, so a mistyped name leaves its field null without an error.
     */
    public void loadRegions() {

        gameOverBoard = Assets.getBirdAtlas().findRegion("gameoverboard");
        playIcon = Assets.getBirdAtlas().findRegion("play");
        treeUp = Assets.getBirdAtlas().findRegion("tree_up");
        gameOverText = Assets.getBirdAtlas().findRegion("gameovertext");
        shareButton = Assets.getBirdAtlas().findRegion("share");
        treeDown = Assets.getBirdAtlas().findRegion("tree_down");
        treeUpSecond = Assets.getBirdAtlas().findRegion("tree_up");
        pillarTop = Assets.getBirdAtlas().findRegion("cot_tren");
        pillarBottom = Assets.getBirdAtlas().findRegion("cot_duoi");
        treeTop = Assets.getBirdAtlas().findRegion("cay_tren");
        treeBottom = Assets.getBirdAtlas().findRegion("cay_duoi");
        tapTapButton = Assets.getBirdAtlas().findRegion("taptap");
        rateIcon = Assets.getBirdAtlas().findRegion("rate");
        facebookButton = Assets.getBirdAtlas().findRegion("facabook");
        twitterButton = Assets.getBirdAtlas().findRegion("twitter");
        moreAppButton = Assets.getBirdAtlas().findRegion("More");
        submitScoreButton = Assets.getBirdAtlas().findRegion("btn-submit-score");
        leaderboardButton = Assets.getBirdAtlas().findRegion("btn-leaderboard");
        homeButton = Assets.getBirdAtlas().findRegion("home");
        rateButton = Assets.getBirdAtlas().findRegion("btn-rate");
        playButton = Assets.getBirdAtlas().findRegion("btn-play");
        logoText = Assets.getBirdAtlas().findRegion("logo-text");
        // These six come from the settings atlas; the rest of this block uses the bird atlas.
        soundOn = getBirdSettingsAtlas().findRegion("sound_on");
        soundOff = getBirdSettingsAtlas().findRegion("sound_off");
        musicOn = getBirdSettingsAtlas().findRegion("music_on");
        musicOff = getBirdSettingsAtlas().findRegion("music_off");
        moreButton = getBirdSettingsAtlas().findRegion("more-button");
        fanpageButton = getBirdSettingsAtlas().findRegion("fanpage-btn");
        achievementButton = getBirdAtlas().findRegion("btn-archivement");
        birdSprite = getBirdAtlas().findRegion("bird");
        coinSprite = getBirdAtlas().findRegion("them_mang");
        shieldRing = getBirdAtlas().findRegion("vong_bao_ve");
        pauseButton = getBirdAtlas().findRegion("btn-pause");
        startButton = getBirdAtlas().findRegion("btn-start");

        // Background and ground regions for three scenes, all from the background atlas.
        forestGround = getBackgroundAtlas().findRegion("ground_forest");
        forestBackground = getBackgroundAtlas().findRegion("bg_forest");
        winterBackground = getBackgroundAtlas().findRegion("bg_winter");
        winterGround = getBackgroundAtlas().findRegion("ground_winter");
        cityNightBackground = getBackgroundAtlas().findRegion("Bg_city_night");
        cityGround = getBackgroundAtlas().findRegion("ground_city");
    }

    /**
     * Fonts are rebuilt on every call; only disposeAll releases them.
     */
    public void loadFonts() {
        titleFont = UtilsAssets.loadFont("data/font/americanPurposeBig", false,
                UtilsAssets.Filter.Linear_Linear);

        airFont = UtilsAssets.loadFont("data/font/air_font", false,
                UtilsAssets.Filter.Linear_Linear);
    }

    public void loadExtras() {

    }

    public BitmapFont airFont;

    /**
     * Sound instances are loaded whole into memory for short effects, while Music streams from the
     * file.
     */
    public void loadSounds() {
        flapSound = Gdx.audio.newSound(Gdx.files.internal("data/sound/flap_sound.mp3"));
        gameOverSound = Gdx.audio.newSound(Gdx.files.internal("data/sound/game-over.ogg"));
        passSound = Gdx.audio.newSound(Gdx.files.internal("data/sound/pass_sound.wav"));
        backgroundMusic = Gdx.audio.newMusic(Gdx.files.internal("data/sound/get-outside.mp3"));
    }

    /**
     * Does nothing when music is off in SettingsManager; otherwise it loops at half volume. It
     * needs loadSounds to have run, because backgroundMusic is null before that.
     */
    public void playMusic() {
        if (SettingsManager.isMusicOn()) {
            backgroundMusic.setLooping(true);
            backgroundMusic.setVolume(.5f);
            backgroundMusic.play();
        }
    }

    /**
     * Stops regardless of the music setting; stop rewinds, so the next playMusic starts from the
     * beginning.
     */
    public void stopMusic() {
        backgroundMusic.stop();
    }

    /**
     * Particles, fonts and sounds are disposed without null checks, so loadParticles, loadFonts and
     * loadSounds must have run first. Atlases are disposed only if they were loaded.
     */
    public void disposeAll() {
        // The atlas disposals below release the page textures that every region here draws from.
        TextureHelper.disposeTexture(playIcon);
        TextureHelper.disposeTexture(forestGround);
        TextureHelper.disposeTexture(gameOverBoard);

        collisionParticles1.dispose();
        collisionParticles2.dispose();
        collisionParticles3.dispose();
        collisionParticles4.dispose();

        titleFont.dispose();
        airFont.dispose();

        flapSound.dispose();
        gameOverSound.dispose();
        passSound.dispose();
        backgroundMusic.dispose();

        if (titleFont != null) {
            titleFont = null;
        }
        if (airFont != null) {
            airFont = null;
        }
        if (spareAtlas != null) {
            spareAtlas.dispose();
            spareAtlas = null;
        }

        if (birdAtlas != null) {
            birdAtlas.dispose();
            birdAtlas = null;
        }

        if (animationAtlas != null) {
            animationAtlas.dispose();
            animationAtlas = null;
        }

        if (backgroundAtlas != null) {
            backgroundAtlas.dispose();
            backgroundAtlas = null;
        }

        if (birdSettingsAtlas != null) {
            birdSettingsAtlas.dispose();
            birdSettingsAtlas = null;
        }

        // Dropping the instance makes the next getInstance build a new Assets whose fields stay
        // null until loadAll runs again.
        instance = null;
        System.gc();
        System.gc();
        System.gc();
        System.gc();
        System.gc();
    }


}
