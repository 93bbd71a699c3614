/*
 * Runs one round of the bird game as a world layer. The constructor builds the bird, ground, score
 * label, first pipe pair and tap hint. Each act call then scrolls ground tiles, spawns pipe pairs,
 * tests crashes and coin pickups, and re-pins the score label and coin panel to the camera while
 * the round is live. Pipe-pass callbacks from the controller raise the distance, re-arm the bird's
 * hit guard and, at set distances, swap the theme or drop a coin. Coins raise the bird's hold
 * count, which absorbs pipe hits and drives the shield ring and coin panel; any crash sets
 * roundOver, which stops all per-frame course work and opens the game-over layer.
 */
package com.pelsaza.stupidbirdfly.scene;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.SnapshotArray;
import com.pelsaza.stupidbirdfly.StupidBirdGame;
import com.pelsaza.stupidbirdfly.assets.Assets;
import com.pelsaza.stupidbirdfly.stage.GameController;
import com.pelsaza.stupidbirdfly.stage.GameListener;
import com.pelsaza.stupidbirdfly.models.Bird;
import com.pelsaza.stupidbirdfly.models.ObstacleActor;
import com.pelsaza.stupidbirdfly.models.RemovableActor;
import com.pelsaza.stupidbirdfly.models.TextureActor;
import com.pelsaza.stupidbirdfly.utils.Collisions;
import com.pelsaza.stupidbirdfly.utils.Randomizer;
import com.dalrarel.mtx.animation.AnimationCreator;
import com.dalrarel.mtx.scene2d.AbstractWorldScene2d;
import com.dalrarel.mtx.settings.AppSettings;
import com.dalrarel.mtx.utils.UtilsRandomizer;

import java.util.Random;

/**
 * World layer for one round. The course extends toward smaller x: pipes, ground tiles and coins
 * are spawned to the left of the bird, and the score label and coin panel are re-placed from the
 * camera each frame.
 */
public class GameScene extends AbstractWorldScene2d implements GameListener {
    /**
     * Static, so it holds the ground height of the most recently built scene; initPipes reads it,
     * so initGround must run first.
     */
    public static float groundHeight;
	/**
	 * Static round counter shared by every scene: it starts at 1 and endRound adds one per
	 * finished round.
	 */
	public static int level = 1;
    private Bird bird;
    private RemovableActor ground, nextGround;
    private Label scoreLabel;
    private Label.LabelStyle scoreStyle;
    private Image hintImage, shieldImage;
    private ImageStack coinPanel;
    private ObstacleActor nextPipeTop, nextPipeBottom,
            currentPipeTop, currentPipeBottom;
    /**
     * Horizontal distance between pipe pairs, 4.5 bird widths.
     */
    private float pipeSpacing;
    private boolean ready = false;
    /**
     * Pipes passed this round; shown as the score and compared with the stored best on a pipe
     * crash.
     */
    private int distance = 0;
    /**
     * Once true, act skips all course work, so the crash checks cannot fire again.
     */
    private boolean roundOver = false;
    /**
     * x of the most recently spawned ground tile, the anchor for the next one.
     */
    private float groundX = 0f;
    /**
     * Set when a tile is spawned and cleared once the bird is right of 60% of that tile, so at
     * most one tile is added per pass.
     */
    private boolean groundSpawned = false;
    /**
     * True from a theme change until its background swap runs; while true, onPipePassed starts no
     * further change.
     */
    private boolean transitioning = false;
    /**
     * Gates collectCoins so the child list is scanned only while a coin may be in play.
     */
    private boolean coinSpawned = false;
    /**
     * x of the leftmost pipe pair spawned; each new pair goes one pipeSpacing further left.
     */
    private float pipeX = 0f;
    /**
     * Vertical opening between a bottom and a top pipe, in world units.
     */
    private int pipeGap = 0;
    private GameController gameHost;
    private TextureRegion pipeBottomRegion, pipeTopRegion, groundRegion;

    /**
     * Order matters: initScore, initPipes and initHint read the bird's size or position, and
     * initPipes also needs ground and groundHeight from initGround.
     */
    public GameScene(GameController host, float x, float y, float width, float height) {
        super(x, y, width, height);
        gameHost = host;
        groundRegion = Assets.getInstance().cityGround;
        initBird();
        initGround();
        initScore();
        initPipes();
        initHint();
        gameHost.setListener(this);

    }

    @Override
    public void act(float delta) {
        // Children act even after the round ends, so crash animations and the game-over layer keep
        // running.
        super.act(delta);
        if (!roundOver) {
            scrollGround(delta);
            spawnPipes(delta);
            checkCollisions();
            if (coinSpawned)
                collectCoins();
            updateScoreLabel();
            // Keeps the coin panel pinned to the camera while the bird holds at least one.
            if (bird.getHoldCount() > 0) {
                positionCoinPanel();
            }
        }

    }

    private void initGround() {
        // The first tile spans x 0 to WORLD_WIDTH; its height is the region height scaled by the
        // world's y ratio.
        ground = new RemovableActor(gameHost,groundRegion,0, 0,
                AppSettings.WORLD_WIDTH,
                groundRegion.getRegionHeight()*AppSettings.getWorldPositionYRatio());
        groundHeight = ground.getHeight();
        addActor(ground);

    }

    private void initBird() {
        // Picks one of four bird skins; the same number is passed to Bird as its type.
        int birdType = Randomizer.randomInt(1,4);
        Animation birdAnimation = null;
        switch (birdType) {
            case 1:
                birdAnimation = AnimationCreator.getAnimationFromMultiTextures(Assets.getAnimationAtlas(),"bird1",3,0.05f,false,false);
                break;
            case 2:
                birdAnimation = AnimationCreator.getAnimationFromMultiTextures(Assets.getAnimationAtlas(),"bird2",3,0.05f,false,false);
                break;
            case 3:
                birdAnimation = AnimationCreator.getAnimationFromMultiTextures(Assets.getAnimationAtlas(),"bird3",3,0.05f,false,false);
                break;
            case 4:
                birdAnimation = AnimationCreator.getAnimationFromMultiTextures(Assets.getAnimationAtlas(),"bird4",3,0.05f,false,false);
                break;
        }

        // The first frame sizes the bird, scaled from atlas pixels to world units.
        TextureRegion birdRegion = birdAnimation.getKeyFrame(0);
        float birdWidth = birdRegion.getRegionWidth() * AppSettings.getWorldPositionXRatio();
        float birdHeight = birdRegion.getRegionHeight() * AppSettings.getWorldPositionYRatio();
        System.out.println("width = "+birdWidth+"/nheight = "+birdHeight);
        // Starts centred horizontally and two bird heights above the vertical centre: with
        // WORLD_HEIGHT 800 and height 40, y = 400 - 20 + 80 = 460.
        bird = new Bird(this,birdAnimation,
                AppSettings.WORLD_WIDTH / 2,
                (AppSettings.WORLD_HEIGHT / 2 - birdHeight / 2) + birdHeight * 2,
                birdWidth,
                birdHeight,
                birdType);

        // A centred origin makes rotation and scale turn the bird about its middle.
        bird.setOrigin(bird.getWidth()/2,bird.getHeight()/2);
        addActor(bird);

    }

    public void showShieldImage() {
        // Called right after a pickup raises the count, so a ring is built only for the first held
        // coin; later coins keep the existing ring.
        if (bird.getHoldCount()<=1) {
            shieldImage = new Image(Assets.getInstance().shieldRing);
            shieldImage.setWidth(Assets.getInstance().shieldRing.getRegionWidth() * AppSettings.getWorldPositionXRatio());
            shieldImage.setHeight(Assets.getInstance().shieldRing.getRegionHeight() * AppSettings.getWorldPositionYRatio());
            shieldImage.setPosition(bird.getX()+bird.getWidth()/2-shieldImage.getWidth()/2,bird.getY()+bird.getHeight()/2-shieldImage.getHeight()/2);
            addActor(shieldImage);
        }
    }

    private void initScore() {
        scoreStyle = new Label.LabelStyle(Assets.getInstance().titleFont, null);
        scoreLabel = new Label("0", scoreStyle);
        // Scales the font to twice the world ratio.
        scoreLabel.setFontScale(AppSettings.getWorldPositionXRatio() * 2, AppSettings.getWorldPositionYRatio() * 2);
        // Left edge at the camera x, the middle of the view, 1.2 bird heights below the top;
        // updateScoreLabel repeats this each frame as the camera moves.
        scoreLabel.setPosition(gameHost.getScreen().getStage().getCamera().position.x, AppSettings.WORLD_HEIGHT-1.2f*bird.getHeight());
        addActor(scoreLabel);
    }

    public void setScore(int score) {
        scoreLabel.setText(String.valueOf(score));
    }

    private void updateScoreLabel() {

        scoreLabel.setPosition(gameHost.getScreen().getStage().getCamera().position.x, AppSettings.WORLD_HEIGHT-1.2f*bird.getHeight());
    }

    private void initPipes() {
        pipeBottomRegion = Assets.getInstance().pillarBottom;
        pipeTopRegion = Assets.getInstance().pillarTop;
        // Gap of 3.7 bird heights, truncated: a 40-unit bird gives 148.
        pipeGap = (int)(bird.getHeight()*3.7f);
        pipeSpacing = bird.getWidth()*4.5f;
        // A random factor times a tenth of the space above the ground sets how high the bottom
        // pipe reaches; every later pair uses the same formula.
        float random = UtilsRandomizer.getRandomExclusive(new Random(), 2,6) * (AppSettings.WORLD_HEIGHT-groundHeight)/10;
        // The first pair sits 1.6 world widths left of the bird, so the course starts with open
        // space.
        pipeX = -AppSettings.WORLD_WIDTH*1.6f + bird.getX();
        // Bottom y is the ground top minus the region height scaled by the y ratio, plus random,
        // so a larger random raises the pipe.
        currentPipeBottom = new ObstacleActor(this, pipeBottomRegion,
                pipeX,
                ground.getHeight()-pipeBottomRegion.getRegionHeight()*AppSettings.getWorldPositionYRatio()+random,
                pipeBottomRegion.getRegionWidth(), pipeBottomRegion.getRegionHeight(), true);
        // The top pipe starts pipeGap above the bottom pipe's upper edge.
        currentPipeTop = new ObstacleActor(this, pipeTopRegion,
                pipeX,
                currentPipeBottom.getY()+currentPipeBottom.getHeight()+pipeGap,
                pipeTopRegion.getRegionWidth(), pipeTopRegion.getRegionHeight(), false);
        addActor(currentPipeBottom);
        addActor(currentPipeTop);
        // toBack draws pipes behind the ground, bird and labels, and puts them at the head of the
        // child list, which checkCollisions relies on.
        currentPipeBottom.toBack();
        currentPipeTop.toBack();

    }

    private void spawnPipes(float delta) {

        // Spawns the next pair once its slot, one spacing left of pipeX, is less than a world
        // width left of the bird. With WORLD_WIDTH 480, pipeSpacing 180 and pipeX -528, the bird
        // must pass x -228 before the next pair appears; because pipeX moves to each new pair, at
        // most one pair is added per frame.
        if (bird.getX()-(pipeX-pipeSpacing) < AppSettings.WORLD_WIDTH) {
            float random = UtilsRandomizer.getRandomExclusive(new Random(), 2,6) * (AppSettings.WORLD_HEIGHT-groundHeight)/10;
            nextPipeBottom = new ObstacleActor(this, pipeBottomRegion,
                    pipeX-pipeSpacing,
                    ground.getHeight()-pipeBottomRegion.getRegionHeight()*AppSettings.getWorldPositionYRatio()+random,
                    pipeBottomRegion.getRegionWidth(), pipeBottomRegion.getRegionHeight(), true);

            nextPipeTop = new ObstacleActor(this,pipeTopRegion,
                    pipeX-pipeSpacing,
                    nextPipeBottom.getY()+nextPipeBottom.getHeight()+pipeGap,
                    pipeTopRegion.getRegionWidth(), pipeTopRegion.getRegionHeight(),false);



            currentPipeTop = nextPipeTop;
            currentPipeBottom = nextPipeBottom;
            // Later spawn tests measure from this pair.
            pipeX = nextPipeBottom.getX();
            addActor(nextPipeTop);
            addActor(nextPipeBottom);
            // The bottom is sent back last, so it ends up first in the child list, ahead of its
            // top pipe.
            nextPipeTop.toBack();
            nextPipeBottom.toBack();
        }


    }

    private void scrollGround(float delta) {
        // Adds the next tile directly left of the last one while the bird is left of 90% of the
        // current tile. With width 480, the first tile spans 0 to 480 and the bird starts at 240 <
        // 432, so a tile at -480 is added in the first frame and becomes ground. Then 240 > -480 +
        // 288 clears groundSpawned, and the next tile waits until the bird passes -48.
        if (bird.getX() < ground.getX() + ground.getWidth()*0.9f) {


            if (!groundSpawned) {
                nextGround = new RemovableActor(gameHost,groundRegion,
                        groundX-ground.getWidth(),
                        0,
                        AppSettings.WORLD_WIDTH,
                        groundRegion.getRegionHeight()*AppSettings.getWorldPositionYRatio());
                addActor(nextGround);
                groundX = nextGround.getX();
                groundSpawned = true;
                ground = nextGround;
            }

        }
        if (bird.getX() > ground.getX() + ground.getWidth()*0.6f) {
            groundSpawned = false;
        }
    }

    private void checkCollisions() {
        // Ground crash: the bird's bottom, with 10% of its height as slack, reaches 80% of the
        // ground height.
        if (bird.getY()-bird.getHeight()*0.1f <= ground.getHeight()*0.8f && !roundOver) {

            Assets.getInstance().gameOverSound.play(Assets.soundVolume);
            roundOver = true;
            bird.setState(Bird.BirdState.GROUNDCRASH);
            bird.setCollidable(false);
            gameHost.getRootLayer().setWobbling(true);
            endRound();

        } else if (bird.getY() + bird.getHeight() > AppSettings.WORLD_HEIGHT && !roundOver) {
            // Flying above the world's top also ends the round, with the ground-crash state.
            Assets.getInstance().gameOverSound.play(Assets.soundVolume);
            roundOver = true;
            bird.setState(Bird.BirdState.GROUNDCRASH);
            bird.setCollidable(false);
            gameHost.getRootLayer().setWobbling(true);
            endRound();
        } else {
            Rectangle birdBounds = bird.getBounds();
            SnapshotArray<Actor> pillars = getChildren();
            // begin() returns the backing array, which may be longer than the child count; its
            // trailing nulls fail instanceof, and the snapshot lets actors be removed while the
            // loop runs.
            Actor[] actors = pillars.begin();
            // Children are visited from the front, where toBack put the newest pairs, so the break
            // below skips every pipe behind the first triggered one.
            for (Actor actor : actors) {
                if (actor instanceof ObstacleActor) {
                    //Stop at the first pipe that is already triggered
                    if (((ObstacleActor) actor).isTriggered()) {
                        break;
                    }
                    if (Collisions.collidesWithPipe(birdBounds, new Rectangle(actor.getX(), actor.getY(), actor.getWidth(), actor.getHeight()))) {

                        // Held coins act as a shield: a hit costs one coin instead of the round.
                        if (bird.getHoldCount()>0) {
                            // isHitAbsorbed limits this to one charge per pipe while the bird
                            // overlaps it. onPipePassed clears it.
                            if (!bird.isHitAbsorbed()) {
                                gameHost.getRootLayer().setWobbling(true);
                                // The charge is removed 0.5 s after the hit, so holdCount stays
                                // above zero until then and the overlap cannot end the round.
                                bird.addAction(Actions.delay(0.5f, new Action() {
                                    @Override
                                    public boolean act(float delta) {
                                        bird.decrementHoldCount();
                                        // Shrinks the coin panel by one image; the ring is removed
                                        // once no charge is left.
                                        showCoinPanel(false);
                                        if (bird.getHoldCount() == 0) {
                                            removeActor(shieldImage);
                                        }
                                        return true;
                                    }
                                }));
                                bird.setHitAbsorbed(true);
                            }
                        } else {
                            // Unshielded hit: ends the round and, in this branch alone, submits
                            // the distance if it beats the stored best, then reloads the scores.
                            Assets.getInstance().gameOverSound.play(Assets.soundVolume);
                            roundOver = true;
                            bird.setState(Bird.BirdState.CRASHED);
                            bird.setCollidable(false);
                            if (distance > getGameHost().getScoreStore().getBestScore()) {
                                getGameHost().getScoreStore().submitScore(distance);
                                getGameHost().getScoreStore().loadScores();
                            }
                            endRound();
                            gameHost.getRootLayer().setWobbling(true);
                        }
                    }
                }
            }
            pillars.end();
        }
    }

    private void collectCoins() {
        Rectangle birdBounds = bird.getBounds();
        SnapshotArray<Actor> coins = getChildren();
        Actor[] actors = coins.begin();
        for (Actor actor : actors) {
            // Every TextureActor child is tested as a coin; a touched one is removed, adds one
            // charge and updates the ring and coin panel.
            if (actor instanceof TextureActor) {
                if (Collisions.collidesWithCoin(birdBounds, new Rectangle(actor.getX(), actor.getY(), actor.getWidth(), actor.getHeight()))) {
                    Assets.getInstance().passSound.play(Assets.soundVolume);
                    actor.remove();
                    bird.incrementHoldCount();
                    // Clearing coinSpawned stops the per-frame scan until spawnCoin drops another
                    // coin.
                    coinSpawned = false;
                    showShieldImage();
                    showCoinPanel(true);
                }
            }
        }
        coins.end();
    }

    /**
     * Returns a new vector on each call, holding the stage camera's centre.
     */
    private Vector2 getCameraPosition() {
        float camerax = gameHost.getScreen().getStage().getCamera().position.x;
        float cameray = gameHost.getScreen().getStage().getCamera().position.y;
        return new Vector2(camerax, cameray);
    }


    private void initHint() {
        hintImage = new Image(Assets.getInstance().tapTapButton);
        hintImage.setWidth(Assets.getInstance().tapTapButton.getRegionWidth() * AppSettings.getWorldPositionXRatio());
        hintImage.setHeight(Assets.getInstance().tapTapButton.getRegionHeight() * AppSettings.getWorldPositionYRatio());
        // The hint sits below the bird, centred on the bird's left edge, and pulses between 1x and
        // 1.1x scale, 0.5 s each way, until removeHintImage removes it.
        hintImage.setPosition(bird.getX() - hintImage.getWidth() / 2, bird.getY() - hintImage.getHeight() * 1.5f);
        hintImage.addAction(Actions.forever(Actions.sequence(
                Actions.scaleTo(1.1f, 1.1f, 0.5f),
                Actions.scaleTo(1f, 1f, 0.5f)
        )));
        addActor(hintImage);

    }

   private void positionCoinPanel() {
	   // camera x + WORLD_WIDTH/2 is the view's right edge; the panel sits 1.2 of its widths in
	   // from it and 1.5 of its heights below the top.
	   coinPanel.setPosition(getCameraPosition().x + AppSettings.WORLD_WIDTH / 2 - coinPanel.getWidth() * 1.2f,
                AppSettings.WORLD_HEIGHT - coinPanel.getHeight() * 1.5f);
   }

    private void showCoinPanel(boolean b) {
        // The first call builds a 150 by 60 panel with one image, whatever b is; later calls add
        // one image (b true) or remove one, so the image count follows holdCount.
        if (coinPanel == null ) {
            float width = 150 * AppSettings.getWorldPositionXRatio();
            float height = 60 * AppSettings.getWorldPositionYRatio();
            coinPanel = new ImageStack(getCameraPosition().x + AppSettings.WORLD_WIDTH / 2 - width * 1.2f,
                    AppSettings.WORLD_HEIGHT - height * 1.2f,width,height);
            addActor(coinPanel);
            coinPanel.addImage();

        } else if (b) {
            coinPanel.addImage();
        } else {
            coinPanel.removeImage();
        }
    }

    private void endRound() {
        // level starts at 1, so the rating prompt comes when it reaches 5, 10 and so on, after the
        // 4th, 9th and later finished rounds.
        level++;
        // The game-over layer covers exactly the camera's current view.
        addActor(new GameOverScene(this, getCameraPosition().x - AppSettings.WORLD_WIDTH/2, 0, AppSettings.WORLD_WIDTH, AppSettings.WORLD_HEIGHT));
		if (level%5 == 0 && StupidBirdGame.getResolver()!= null) {
			StupidBirdGame.getResolver().promptRate();
		}
    }

    @Override
    public void onPipePassed() {
        addDistance();
        setScore(getDistance());
        // Re-arms the shield so the next pipe can take a charge.
        bird.setHitAbsorbed(false);
        Assets.getInstance().passSound.play(Assets.soundVolume);

        // isTransitioning blocks a new change while a background swap is pending; 79 and 59 reach
        // changeLevel but match no case in its switch.
        if (getDistance() == 99 && !isTransitioning()) {
            changeLevel(99);
        }else if(getDistance() == 79 && !isTransitioning()) {
            changeLevel(79);
        }else if(getDistance() == 59 && !isTransitioning()) {
            changeLevel(59);
        }else if (getDistance() == 39 && !isTransitioning()){
            changeLevel(39);
        } else if ((getDistance() == 9 && !isTransitioning())) {
            changeLevel(9);
        }
    }

    /**
     * 9 and 39 swap the background, ground and pipe textures and drop a coin; 99 only drops a
     * coin. New pipe regions apply only to pairs spawned later, since spawnPipes reads the fields.
     */
    public void changeLevel(int level) {
        switch (level) {
            case 99:
                spawnCoin();
                break;
            case 39:
                // Set before changeBackground so onPipePassed starts nothing else until the swap
                // clears it.
                transitioning = true;
                changeBackground(Assets.getInstance().winterBackground,Assets.getInstance().winterGround);
                setPipeBottomRegion(Assets.getInstance().treeBottom);
                setPipeTopRegion(Assets.getInstance().treeTop);
                spawnCoin();
                break;
            case 9:
                transitioning = true;
                changeBackground(Assets.getInstance().forestBackground, Assets.getInstance().forestGround);
                setPipeBottomRegion(Assets.getInstance().treeDown);
                setPipeTopRegion(Assets.getInstance().treeUpSecond);
                spawnCoin();
                break;
        }
    }

    private void changeBackground(final TextureRegion backgroundRegion, final TextureRegion newGroundRegion) {
        // Fades the background layer out over 1 s, swaps background and ground while it is fully
        // faded, then fades back in over 1 s.
        gameHost.getBackgroundLayer().addAction(Actions.sequence(Actions.fadeOut(1), new Action() {
            @Override
            public boolean act(float delta) {
                // Swaps only once, then clears the flag so onPipePassed thresholds work again.
                if (transitioning) {
                    System.out.println("Change Bg Level1");
                    gameHost.getBackgroundLayer().setBackground(backgroundRegion);
                    setGroundRegion(newGroundRegion);
                    transitioning = false;
                }
                return true;
            }
        },Actions.fadeIn(1)));
    }

    /**
     * Stores the region for tiles spawned later and retextures every RemovableActor child already
     * placed.
     */
    private void setGroundRegion(TextureRegion region) {
        groundRegion = region;
        SnapshotArray<Actor> grounds = getChildren();
        Actor[] actors = grounds.begin();
        for (Actor actor : actors) {
            if (actor instanceof RemovableActor) {
                ((RemovableActor) actor).setTextureRegion(region, true);
            }
        }
        grounds.end();
    }

    private void spawnCoin() {
        // The coin starts at the world's top, 1.5 pipe spacings left of the bird: with spacing
        // 180, that is 270 units ahead.
        final TextureActor coin = new TextureActor(Assets.getInstance().coinSprite, getBird().getX() - getPipeSpacing() * 3 / 2,AppSettings.WORLD_HEIGHT);
        // Falls to y 0 over 3 s, then is removed from the scene.
        coin.addAction(Actions.sequence(Actions.moveTo(coin.getX(), 0, 3f), Actions.removeActor(), new Action() {
            @Override
            public boolean act(float delta) {
                coinSpawned = false;

                return true;
            }
        }));
        // Turns on the per-frame coin scan in act.
        coinSpawned = true;
        addActor(coin);

    }

    @Override
    public void onBirdMoved() {
        if (shieldImage != null) {
            // Keeps the ring centred on the bird as it moves.
            shieldImage.setPosition(bird.getX()+bird.getWidth()/2-shieldImage.getWidth()/2,bird.getY()+bird.getHeight()/2-shieldImage.getHeight()/2);
        }
    }

    public GameController getGameHost() {
        return gameHost;
    }

    public void addDistance() {
        distance += 1;
    }

    public int getDistance() {
        return distance;
    }

    public Bird getBird() {
        return bird;
    }

    /**
     * Repeat calls do nothing once the hint is gone.
     */
    public void removeHintImage() {
        if (hintImage!=null) {
            this.removeActor(hintImage);
            hintImage = null;
        }
    }

    public boolean isRoundOver() {
        return roundOver;

    }

    /**
     * Returns the static value, so it reflects the last scene built.
     */
    public float getGroundHeight() {
        return groundHeight;
    }

    public boolean isTransitioning() {
        return transitioning;
    }

    public float getPipeSpacing() {
        return pipeSpacing;
    }

    /**
     * Used for pairs spawned after the call; existing pipes keep their region.
     */
    public void setPipeBottomRegion (TextureRegion newRegion) {
		this.pipeBottomRegion = newRegion;
	}

	public void setPipeTopRegion (TextureRegion newRegion) {
		this.pipeTopRegion = newRegion;
	}

}
