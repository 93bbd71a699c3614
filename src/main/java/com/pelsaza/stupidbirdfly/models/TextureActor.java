/*
 * Static actor sized from its region's pixels times the world ratios, e.g. a 40×20 region at
 * ratios 1.5 and 2 becomes 60×40.
 */
package com.pelsaza.stupidbirdfly.models;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.dalrarel.mtx.scene2d.AbstractActor;
import com.dalrarel.mtx.settings.AppSettings;

public class TextureActor extends AbstractActor {
	
	public TextureActor(TextureRegion region, float x, float y) {
		setTextureRegion(region, true);
		setPosition(x, y);
		setWidth(region.getRegionWidth() * AppSettings.getWorldPositionXRatio());
		setHeight(region.getRegionHeight() * AppSettings.getWorldPositionYRatio());
	}
}
