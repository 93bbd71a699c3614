/*
 * Builds an Animation from the atlas regions that share one name. It takes the first noOfFrames of
 * them in index order, flips each one as asked, and shows each frame for delay seconds.
 */
package com.dalrarel.mtx.animation;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class AnimationCreator {

	
	public static Animation getAnimationFromMultiTextures(
			TextureAtlas atlas, String name, int noOfFrames, float delay, 
			boolean flipX, boolean flipY) {

		TextureRegion[] frames = new TextureRegion[noOfFrames];

		for (int i = 0; i < frames.length; i++) {
			// This throws an index error if the atlas holds fewer than noOfFrames regions under
			// this name.
			TextureRegion r = atlas.findRegions(name).get(i);
			r.flip(flipX, flipY);
			frames[i] = r;
		}

		return new Animation(delay, frames);

	}


}
