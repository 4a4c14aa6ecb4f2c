/*
 * A boulder sprite carrying two public flags: whether it has been launched and whether it has
 * destroyed a unit.
 */
package com.renlavia.StupidHumanCastles.Model.Entities.Castle;

import com.renlavia.StupidHumanCastles.Model.Entities.SpriteEntity;

public class Boulder extends SpriteEntity {
	

	public Boulder(int posX, int posY) {
		super("MainGameScreen/sprtBoulder/boulder", posX, posY, 0, 0);
			}
	
	@Override
	public void SetSpriteProperties() {
		
		
	}
	
	public boolean Launched = false;
	public boolean UnitHasBeenDestroyedByBoulder = false;
}
