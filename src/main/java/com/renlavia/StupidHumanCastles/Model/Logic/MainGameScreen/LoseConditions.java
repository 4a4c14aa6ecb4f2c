/*
 * Decides on a loss by checking blocks against the max-height line detector sprite in the sprite
 * pool. UnitHitTopBar reports whether a falling block touches the line. TooManyBlocks shows the
 * lose menu and switches to the lose music when a settled block touches it. OnStartup must run
 * first so that spritePool is set, and both checks refresh sprtAllBlocks from the current
 * entities.
 */
package com.renlavia.StupidHumanCastles.Model.Logic.MainGameScreen;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.renlavia.StupidHumanCastles.Model.Entities.Blocks.Block;
import com.renlavia.StupidHumanCastles.Model.Entities.SpritePool;
import com.renlavia.StupidHumanCastles.Model.Helpers.Assets;
import com.renlavia.StupidHumanCastles.Model.Interfaces.IGameLogic;
import com.renlavia.StupidHumanCastles.Screens.MainGameScreen;
import com.renlavia.StupidHumanCastles.StupidHumanCastles;

public class LoseConditions implements IGameLogic{

	SpritePool spritePool;
	
	public void OnStartup(MainGameScreen mainGameScreen, StupidHumanCastles game, SpritePool spritePool){
		this.spritePool = spritePool;
	}
	
	/**
	 * Returns on the first falling block that overlaps the line; returns false when there are no
	 * blocks.
	 */
	public boolean UnitHitTopBar(Stage stage) {
		
		spritePool.sprtAllBlocks = StupidHumanCastles.EntityPickers.PickGenericEntities(Block.class);
		for (Block b : spritePool.sprtAllBlocks) {
			if (b.sprite.getBoundingRectangle().overlaps(spritePool.sprtMaxHeightLineDetector.sprite.getBoundingRectangle())) {
				if (b.falling) {
					return true;
				}
			}
		}
		return false;
	}
	
	public void TooManyBlocks(Stage stage){
		
		spritePool.sprtAllBlocks = StupidHumanCastles.EntityPickers.PickGenericEntities(Block.class);
		// SetGameOverScreen runs once for each settled block that overlaps the line, so it can run
		// several times in one call.
		for (Block b : spritePool.sprtAllBlocks) {
			if (b.sprite.getBoundingRectangle().overlaps(spritePool.sprtMaxHeightLineDetector.sprite.getBoundingRectangle())) {
				if (!b.falling) {
					SetGameOverScreen(stage);
				}
			}
		}
		
	}
	
	private void SetGameOverScreen(Stage stage) {
		
		StupidHumanCastles.GameLost = true;
		for (Actor a : MainGameScreen.stageUI.getActors()) {
			if (a.getName() == "loseMenu") {
				a.setVisible(true);
			}
		}
		
		StupidHumanCastles.assets.StopAllMusic();
		Assets.PlayMusic(Assets.lose);
	}
}
