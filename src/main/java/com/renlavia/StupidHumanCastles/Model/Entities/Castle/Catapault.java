/*
 * A catapult sprite with its own countdown text entity. ActivationTime is 5 and TimeElapsed starts
 * at 0.
 */
package com.renlavia.StupidHumanCastles.Model.Entities.Castle;

import com.renlavia.StupidHumanCastles.Model.Behaviours.ScreenText;
import com.renlavia.StupidHumanCastles.Model.Entities.SpriteEntity;
import com.renlavia.StupidHumanCastles.Model.Entities.Text.ArcherCountdownTimers;

public class Catapault extends SpriteEntity {
	
	public Catapault(int posX, int posY) {
		super("MainGameScreen/sprtCatapault/catapault", posX, posY, 0, 0);
	}
	
	@Override
	public void SetSpriteProperties() {
	
		CountDownText = new ArcherCountdownTimers(0, 0);
		// Relies on the timer entity's first behaviour being a ScreenText. Any other type makes
		// this cast throw.
		countDownScreenText = (ScreenText)CountDownText.behaviors.first();
	
	}
	
	
	public ScreenText countDownScreenText;	
	public ArcherCountdownTimers CountDownText;
	public float ActivationTime = 5;
	public float TimeElapsed = 0;

}
