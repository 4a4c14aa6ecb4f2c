/*
 * A debris sprite whose frames are every atlas region under the debris name. It shows frame 1 by
 * default.
 */
package com.renlavia.StupidHumanCastles.Model.Entities.Castle;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.Array;
import com.renlavia.StupidHumanCastles.Model.Entities.SpriteEntity;
import com.renlavia.StupidHumanCastles.StupidHumanCastles;

public class CastleDebri extends SpriteEntity {
	
	public CastleDebri(int posX, int posY) {
		super("MainGameScreen/sprtCastleWallDebri/Default/debri", posX, posY, 0, 0);
	}
	
	@Override
	public void SetSpriteProperties() {
		
		// Set Animation frames
		animationDefault = StupidHumanCastles.Atlas.findRegions("MainGameScreen/sprtCastleWallDebri/Default/debri");
		
		// set Default frame
		SetFrame(1);
	}
	
	@Override
	public void SetFrame(int frame) {
		// Frame numbers are 1-based, so frame 1 reads index 0. Frame 0, or a number above the
		// region count, falls outside the Array and throws.
		sprite.setRegion(animationDefault.get(frame-1));
	}
	
	public Array<TextureAtlas.AtlasRegion> animationDefault;
	
}
