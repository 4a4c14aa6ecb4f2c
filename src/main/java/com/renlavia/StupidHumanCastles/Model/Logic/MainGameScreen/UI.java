/*
 * Decides how long the damage text stays on screen. When that time is up, it hides the text and
 * the line-bonus text and tells the pivot point to stop waiting and make a new piece. OnStartup
 * must run first to store the sprite pool.
 */
package com.renlavia.StupidHumanCastles.Model.Logic.MainGameScreen;

import com.badlogic.gdx.Gdx;
import com.renlavia.StupidHumanCastles.Model.Entities.SpritePool;
import com.renlavia.StupidHumanCastles.Model.Interfaces.IGameLogic;
import com.renlavia.StupidHumanCastles.Screens.MainGameScreen;
import com.renlavia.StupidHumanCastles.StupidHumanCastles;

public class UI implements IGameLogic{
	SpritePool spritePool;
	Float timeElapsed = 0.0f;
	
	@Override
	public void OnStartup(MainGameScreen mainGameScreen, StupidHumanCastles game, SpritePool spritePool) {
		this.spritePool = spritePool;
	}
	
	public void UpdateDamageText() {
		timeElapsed+= Gdx.graphics.getDeltaTime();
		
		// Time is added in half-second steps. With 1/60 s frames the counter passes 0.5 after 31
		// frames, so TimeOnScreen reaches 1.5 after three steps.
		if(timeElapsed > 0.5){
			spritePool.txtDamageInflicted.TimeOnScreen += 0.5f;
			timeElapsed = 0.0f;
		}
		
		if (spritePool.txtDamageInflicted.TimeOnScreen >= 1.5f && spritePool.txtDamageInflicted.Active) {
			spritePool.sprtPivotPoint.isWaiting = false;
			spritePool.sprtPivotPoint.createNewPiece = true;

			spritePool.txtDamageInflicted.Active = false;
			spritePool.txtDamageInflicted.TextDamage = 0;
			spritePool.txtDamageInflicted.LineBonus = 0;

			spritePool.txtDamageInflicted.Visible = false;
			spritePool.txtLineBonus.Visible = false;
		}
	}
}
