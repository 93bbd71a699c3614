/*
 * Obstacle actor sized from the world ratios that watches the bird each frame. It reports a pass
 * to the controller once, then removes itself once it lies far enough from the bird.
 */
package com.pelsaza.stupidbirdfly.models;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.pelsaza.stupidbirdfly.stage.GameController;
import com.pelsaza.stupidbirdfly.scene.GameScene;
import com.dalrarel.mtx.scene2d.AbstractActor;
import com.dalrarel.mtx.settings.AppSettings;

public class ObstacleActor extends AbstractActor {
	
	private boolean triggered = false;
	private GameScene world;

	private boolean scoringEnabled = false;
	
	public ObstacleActor(GameScene world, TextureRegion region, float x, float y, float w, float h, boolean scoringEnabled) {
		this.world = world;
		setTextureRegion(region, true);
		
		float scaleX = AppSettings.getWorldPositionXRatio();
		float scaleY = AppSettings.getWorldPositionYRatio();

		setPosition(x, y);
		// Width gets an extra 1.2 factor, e.g. w 50 at ratio 1 becomes 60.
		setWidth(scaleX * w * 1.2f);
		setHeight(h * scaleY);
		
		this.scoringEnabled = scoringEnabled;
	}
	
	@Override
	public void act(float delta) {
		super.act(delta);
		// Fires once, when the obstacle's left edge is past the bird's right edge. Non-scoring
		// obstacles never report.
		if (getX() > world.getBird().getX() + world.getBird().getWidth() && !triggered && scoringEnabled) {
			GameController.listener.onPipePassed();
			triggered = true;
		}
		
		// Removed once its right edge is more than WORLD_WIDTH beyond the bird's x.
		if (getX() + getWidth() > world.getBird().getX() + AppSettings.WORLD_WIDTH) {
			remove();
		}
	}
	
	public boolean isTriggered() {
		return triggered;
	}
}
