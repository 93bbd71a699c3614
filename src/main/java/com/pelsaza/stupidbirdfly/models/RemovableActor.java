/*
 * Textured actor that removes itself when it drifts too far from the bird. It reaches the bird
 * through the controller's game layer each frame.
 */
package com.pelsaza.stupidbirdfly.models;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.pelsaza.stupidbirdfly.stage.GameController;
import com.dalrarel.mtx.scene2d.AbstractActor;
import com.dalrarel.mtx.settings.AppSettings;

public class RemovableActor extends AbstractActor {
	
	private TextureRegion region;
	private GameController world;
	
	private boolean enabled = false;

	public RemovableActor(GameController world, TextureRegion region, float x, float y, float w, float h) {
		this.region = region;
		this.world = world;
		setPosition(x, y);
		setTextureRegion(this.region, true);
		setWidth(w);
		setHeight(h);
	}
	
	@Override
	public void act(float delta) {
		super.act(delta);
		// Removed once its x exceeds the bird's x by more than WORLD_WIDTH.
		if (getX() > world.getGameLayer().getBird().getX() + AppSettings.WORLD_WIDTH) {
			remove();
		}
	}
}
