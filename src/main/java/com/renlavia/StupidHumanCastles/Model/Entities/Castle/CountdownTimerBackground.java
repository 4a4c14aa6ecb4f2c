/*
 * A countdown timer backdrop sprite loaded from its atlas path. It adds no extra sprite
 * properties.
 */
package com.renlavia.StupidHumanCastles.Model.Entities.Castle;

import com.renlavia.StupidHumanCastles.Model.Entities.SpriteEntity;

public class CountdownTimerBackground extends SpriteEntity {
	
	public CountdownTimerBackground(int posX, int posY) {
		super("MainGameScreen/sprtCastleWall/CountdownTimerBg/countdownTimerBg", posX, posY, 0, 0);
	}
	
	@Override
	public void SetSpriteProperties() {
		
	}

}
