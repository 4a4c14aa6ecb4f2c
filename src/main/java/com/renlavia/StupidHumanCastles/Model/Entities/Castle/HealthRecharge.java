/*
 * A health recharge sprite loaded from its atlas path, with no extra sprite properties.
 */
package com.renlavia.StupidHumanCastles.Model.Entities.Castle;

import com.renlavia.StupidHumanCastles.Model.Entities.SpriteEntity;

public class HealthRecharge extends SpriteEntity {

	public HealthRecharge(int posX, int posY) {
		super("MainGameScreen/sprtCastleWall/HealthRecharge/health", posX, posY, 0, 0);
	}
	
	@Override
	public void SetSpriteProperties() {

	}
	

}
