/*
 * Player bird actor whose movement is a state machine stepped in act, with the state set from
 * outside through setState. FLYING runs one 0.15 s flap as queued actions and then switches itself
 * to DROPPING, where upward speed decays and the nose tilts down. CRASHED falls and plays the
 * collision particles, and GROUNDCRASH holds still. elapsedTime is the fall clock, and it is
 * zeroed while flying.
 */
package com.pelsaza.stupidbirdfly.models;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.pelsaza.stupidbirdfly.assets.Assets;
import com.pelsaza.stupidbirdfly.assets.GameConstants;
import com.pelsaza.stupidbirdfly.stage.GameController;
import com.pelsaza.stupidbirdfly.scene.GameScene;
import com.dalrarel.mtx.scene2d.AbstractActor;
import com.dalrarel.mtx.settings.AppSettings;

public class Bird extends AbstractActor {

	public enum BirdState {
		FLYING, DROPPING, CRASHED, STANDING, PAUSING, GROUNDCRASH
	}

	private Vector2 velocity = new Vector2(100f, 0);
	private float tiltAngle = 0f;
	private float flapTimer = 0f;
	private Animation animation;
	private float elapsedTime;

	private boolean collidable = false;
	private boolean crashed = false;
	
	private boolean hitAbsorbed = false;
	
	private int holdCount = 0;

	private BirdState state = BirdState.PAUSING;

	private float flapDistance;
	private float gravity = 20f;

	/**
	 * This flag makes sure a flap's rise-and-tilt action is added only once per 0.15 s flap
	 * window. It is cleared when that window ends.
	 */
	public boolean flapActionQueued = false;
	
	private ParticleEffect particleEffect;
	
	private GameScene world;
	private int birdType;
	
	public Bird(GameScene world, Animation animation, float x, float y, float w,
			float h, int birdType) {
		super(x, y, w, h);
		this.world = world;
		this.animation = animation;
		this.birdType = birdType;

		initialize();
	}

	public void initialize() {
		velocity.x = GameConstants.flySpeedX;
		// Flap height scales with the vertical world ratio, e.g. a ratio of 2 gives 110 units.
		flapDistance = 55f * AppSettings.getWorldPositionYRatio();
		
		// Each bird type has its own collision particle effect
		switch (birdType) {
		// Bird types other than 1 to 4 leave particleEffect null.
		case 1:
			particleEffect = new ParticleEffect(
					Assets.getInstance().collisionParticles1);
			break;
		case 2:
			particleEffect = new ParticleEffect(
					Assets.getInstance().collisionParticles2);
			break;
		case 3:
			particleEffect = new ParticleEffect(
					Assets.getInstance().collisionParticles3);
			break;
		case 4:
			particleEffect = new ParticleEffect(
					Assets.getInstance().collisionParticles4);
			break;
		}
		
		setParticlePositionXY(getWidth() / 2, getHeight() / 2);
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		
		GameController.listener.onBirdMoved();
		
		// This check runs each frame before the switch. Below 80% of the ground height the state
		// becomes STANDING, which has no case, so no movement branch runs while the bird stays
		// that low.
		if (getY() <= world.getGroundHeight() * 0.8f) {
			state = BirdState.STANDING;
			setPosition(getX(), getY());
			toFront();
		}

		switch (state) {
		case FLYING:
			setAnimation(animation, true, true);
			translateWithoutAcc(velocity.x, 0, delta);
			updateFlap(delta);
			elapsedTime = 0;
			break;

		case DROPPING:
			setAnimation(null, false, false);
			setTextureRegion(animation.getKeyFrame(delta), true);

			elapsedTime += delta;
			// Upward speed starts at the flap speed and falls linearly. With flapDistance 55 it
			// begins at 55 / 0.15 ≈ 366.7 and loses half of gravity.y for each second of the drop.
			translateWithoutAcc(velocity.x,
					flapDistance / 0.15f - GameConstants.gravity.y
							* elapsedTime / 2f, delta);

			tiltAngle = getRotation();
			// The increment is added to the current rotation each frame, so the tilt speeds up. At
			// 0.5 s each frame adds 20 × 0.25 / 2 = 2.5 degrees, until clampTilt caps it.
			tiltAngle += gravity * elapsedTime * elapsedTime / 2f;

			clampTilt();
			setRotation(tiltAngle);
			break;

		case CRASHED:
			// Starts the collision particles only when no effect is running already.
			if (!isParticleEffectActive()) {
				setParticleEffect(particleEffect, true, true, true);
			}
			crashed = true;
			setAnimation(null, false, false);
			setTextureRegion(animation.getKeyFrame(delta), true);

			elapsedTime += delta;
			translateWithoutAcc(0, -GameConstants.gravity.y * elapsedTime / 2f,
					delta);

			addAction(Actions.rotateTo(90f, 1.5f));
			break;

		case PAUSING:
			translateWithoutAcc(0, 0, delta);
			setAnimation(animation, true, true);
			break;
			
		case GROUNDCRASH:
			crashed = true;
			setAnimation(null, false, false);
			setTextureRegion(animation.getKeyFrame(delta), true);
			
			translateWithoutAcc(0, 0, delta);
		}
	}

	public void setState(BirdState state) {
		this.state = state;
	}

	private void clampTilt() {
		// Keeps the tilt between -25 degrees, the flap's nose-up angle, and 70 degrees nose-down.
		if (tiltAngle < -25f)
			tiltAngle = -25f;
		else if (tiltAngle > 70f)
			tiltAngle = 70f;
	}

	/**
	 * The first frame of a flap queues the rise. After 0.15 s the timer and flag reset and the
	 * bird drops until setState picks FLYING again.
	 */
	private void updateFlap(float delta) {
		flapTimer += delta;
		if (flapTimer < 0.15f) {
			if (!flapActionQueued) {
				addAction(Actions.parallel(
						Actions.rotateTo(-25f, 0.15f),
						Actions.moveBy(0, flapDistance, 0.15f)));
				flapActionQueued = true;
			}
		} else {
			flapTimer = 0f;
			setState(BirdState.DROPPING);
			flapActionQueued = false;
		}
	}

	public void setCollidable(boolean collidable) {
		this.collidable = collidable;
	}

	/**
	 * A new rectangle is built from position and size on each call, and rotation is ignored.
	 */
	public Rectangle getBounds() {
		return new Rectangle(getX(), getY(), getWidth(), getHeight());
	}

	public void setHitAbsorbed(boolean hitAbsorbed) {
		this.hitAbsorbed = hitAbsorbed;
	}

	public boolean isHitAbsorbed() {
		return hitAbsorbed;
	}
	
	public void incrementHoldCount() {
		++holdCount;
	}
	
	/**
	 * Clamped so that extra decrements never push the count below zero.
	 */
	public void decrementHoldCount() {
		--holdCount;
		if (holdCount < 0) {
			holdCount = 0;
		}
	}

	public int getHoldCount() {
		return holdCount;
	}
}
