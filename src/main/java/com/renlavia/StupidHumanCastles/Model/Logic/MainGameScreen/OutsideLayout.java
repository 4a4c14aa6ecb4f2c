/*
 * Removes castle debris and fire archer arrows from the shared entity list once their sprite
 * position leaves the range 0..480 in x and 0..800 in y. On level 7 it also sends the boulder back
 * below the screen after it rises past y 900. OnStartup must be called first to store the sprite
 * pool, which the boulder branch reads.
 */
package com.renlavia.StupidHumanCastles.Model.Logic.MainGameScreen;

import com.badlogic.gdx.utils.Array;
import com.renlavia.StupidHumanCastles.Model.Entities.Castle.Boulder;
import com.renlavia.StupidHumanCastles.Model.Entities.Castle.CastleDebri;
import com.renlavia.StupidHumanCastles.Model.Entities.Castle.FireArcherArrow;
import com.renlavia.StupidHumanCastles.Model.Entities.SpritePool;
import com.renlavia.StupidHumanCastles.Model.Interfaces.IGameLogic;
import com.renlavia.StupidHumanCastles.Screens.MainGameScreen;
import com.renlavia.StupidHumanCastles.StupidHumanCastles;

public class OutsideLayout implements IGameLogic{
	
	protected float burnTimeElapsed;
	protected float castlestatusTimeElapsed;
	SpritePool spritePool;
	protected float timeElapsed;
	
	public void OnStartup(MainGameScreen mainGameScreen, StupidHumanCastles game, SpritePool spritePool){
		this.spritePool = spritePool;
	}
	
	public void IfOutsideLayoutDestroyDebri() {
		//This is if block has gone outside the entire defined castle facade rather than just a single layout
		Array<CastleDebri> castleDebris = StupidHumanCastles.EntityPickers.PickGenericEntities(CastleDebri.class);
		Array<FireArcherArrow> fireArrows = StupidHumanCastles.EntityPickers.PickGenericEntities(FireArcherArrow.class);
		
		// removeValue with identity set to true removes only this exact object; a sprite sitting
		// exactly on 0, 480 or 800 is kept.
		for (CastleDebri debri : castleDebris) {
			if (debri.sprite.getX() > 480 || debri.sprite.getX() < 0 || debri.sprite.getY() > 800 || debri.sprite.getY() < 0) {
				StupidHumanCastles.EntitiesArray.removeValue(debri, true);
			}
		}

		for (FireArcherArrow arrow : fireArrows) {
			if (arrow.sprite.getX() > 480 || arrow.sprite.getX() < 0 || arrow.sprite.getY() > 800 || arrow.sprite.getY() < 0) {
				StupidHumanCastles.EntitiesArray.removeValue(arrow, true);
			}
		}
		
		//send the boulder back below the screen once it has flown off the top
		if (StupidHumanCastles.CurrentLevel == 7) {
			 // On level 7 a Boulder entity must exist, since Array.first throws on an empty array.
			 // The boulder is moved to y -200 with Launched cleared, and a waiting pivot point is
			 // released.
			 if(StupidHumanCastles.EntityPickers.PickGenericEntities(Boulder.class).first().sprite.getY() > 900) {
				 StupidHumanCastles.EntityPickers.PickGenericEntities(Boulder.class).first().sprite.setY(-200);
				 StupidHumanCastles.EntityPickers.PickGenericEntities(Boulder.class).first().Launched = false;
				 if (spritePool.sprtPivotPoint.isWaiting) {
					 spritePool.sprtPivotPoint.isWaiting = false;
				 }
			 }
		}
	}
}
