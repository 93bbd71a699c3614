/*
 * Animated decorative actor that bobs up and down with a tilt forever, driven only by scene2d
 * actions.
 */
package com.pelsaza.stupidbirdfly.models;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.dalrarel.mtx.scene2d.AbstractActor;

public class BobbingActor extends AbstractActor {

	public BobbingActor(Animation anim, float x, float y, float w, float h) {
		setAnimation(anim, true, true);
		setPosition(x, y);
		setWidth(w);
		setHeight(h);
		// Each two-second cycle rises 100 units while tilting to -25 degrees, then falls 100 units
		// back to 0 degrees, so its position never drifts.
		addAction(Actions.forever(Actions.sequence(
				Actions.parallel(Actions.moveBy(0, 100f, 1f, Interpolation.circleOut), 
						Actions.rotateTo(-25f, 1f)),
				
				Actions.parallel(Actions.moveBy(0, -100f, 1f, Interpolation.circleIn), 
						Actions.rotateTo(0f, 1f)))));	
	}
}
