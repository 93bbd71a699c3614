/*
 * Scene2d actor that draws one picture per frame, choosing an animation key frame over a static
 * region, and can carry a particle effect. act advances the animation clock and moves and updates
 * the effect. draw tints with the actor's colour times the parent alpha, then draws the region and
 * the effect.
 */
package com.dalrarel.mtx.scene2d;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * An actor that draws an animation key frame or a texture region, with its origin, scale and
 * rotation, and may carry a particle effect.
 */
public class AbstractActor extends Actor {
    private Animation animation;
    private boolean animationActive;
    private boolean animationLooping;
    /**
     * Seconds of animation played; it only grows while the animation is active, and setAnimation
     * does not reset it, so a new animation starts at the old time.
     */
    private float stateTime;

    private TextureRegion textureRegion;
    private boolean textureRegionActive;

    private ParticleEffect particleEffect;
    private boolean particleEffectActive;
    private boolean particleFollowsActor;
    /**
     * Offset of the effect from the actor's lower-left corner, added to the actor's position in
     * setParticleEffect and, while following, in every act.
     */
    private float particleX, particleY;

    public AbstractActor() {
    }

    public AbstractActor(float x, float y, float width, float height) {
        setBounds(x, y, width, height);
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        if (animationActive) {
            stateTime += delta;
        }
        if (particleEffectActive) {
            // Without following, the effect stays where setParticleEffect placed it.
            if (particleFollowsActor) {
                particleEffect.setPosition(getX() + particleX, getY() + particleY);
            }
            particleEffect.update(delta);
        }
    }

    @Override
    public void draw(SpriteBatch batch, float parentAlpha) {
        Color color = getColor();
        // Alpha is multiplied, so a colour alpha of 0.8 under a parent alpha of 0.5 draws at 0.4.
        batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
        TextureRegion region = null;
        // An active animation wins; with no animation set, the region is used if it is active, and
        // with neither, only the effect is drawn.
        if (animationActive && animation != null) {
            region = animation.getKeyFrame(stateTime, animationLooping);
        } else if (textureRegionActive) {
            region = textureRegion;
        }
        if (region != null) {
            batch.draw(region, getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(),
                    getScaleX(), getScaleY(), getRotation());
        }
        if (particleEffectActive) {
            particleEffect.draw(batch);
        }
    }

    public void setAnimation(Animation animation, boolean active, boolean looping) {
        this.animation = animation;
        this.animationActive = active;
        this.animationLooping = looping;
    }

    public void setTextureRegion(TextureRegion textureRegion, boolean active) {
        this.textureRegion = textureRegion;
        this.textureRegionActive = active;
    }

    /**
     * start restarts the effect; followActor keeps it at the actor's position plus the particle
     * offset while the actor moves.
     */
    public void setParticleEffect(ParticleEffect particleEffect, boolean active, boolean start,
            boolean followActor) {
        this.particleEffect = particleEffect;
        this.particleEffectActive = active;
        this.particleFollowsActor = followActor;
        // The effect must not be null, since it is placed at once from the current offset;
        // setParticlePositionXY must therefore come first for its offset to count here.
        particleEffect.setPosition(getX() + particleX, getY() + particleY);
        if (start) {
            particleEffect.start();
        }
    }

    public boolean isParticleEffectActive() {
        return particleEffectActive;
    }

    /**
     * The particle effect's offset inside the actor.
     */
    public void setParticlePositionXY(float x, float y) {
        particleX = x;
        particleY = y;
    }

    /**
     * Moves by speed times delta on each axis.
     */
    public void translateWithoutAcc(float speedX, float speedY, float delta) {
        // For example, speedX 120 and a delta of 1/60 s move the actor 2 units right.
        setPosition(getX() + speedX * delta, getY() + speedY * delta);
    }
}
