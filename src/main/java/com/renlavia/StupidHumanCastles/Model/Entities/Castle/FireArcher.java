/*
 * A fire archer sprite with its own countdown text, an ActivationTime of 19, a stun flag and
 * 1-based animation frames from the atlas.
 */
package com.renlavia.StupidHumanCastles.Model.Entities.Castle;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.Array;
import com.renlavia.StupidHumanCastles.Model.Behaviours.ScreenText;
import com.renlavia.StupidHumanCastles.Model.Entities.SpriteEntity;
import com.renlavia.StupidHumanCastles.Model.Entities.Text.ArcherCountdownTimers;
import com.renlavia.StupidHumanCastles.StupidHumanCastles;

public class FireArcher extends SpriteEntity {

	public FireArcher(int posX, int posY) {
		super("MainGameScreen/sprtFireArcher/archer", posX, posY, 0, 0);

	}

	@Override
	public void SetSpriteProperties() {

		CountDownText = new ArcherCountdownTimers(0, 0);
		// Assumes the timer entity's first behaviour is a ScreenText. Any other type throws at
		// this cast.
		countDownScreenText = (ScreenText) CountDownText.behaviors.first();

		// Scales the sprite to 90 percent.
		this.sprite.setScale(.9f);

		// Set Animation frames
		animationDefault = StupidHumanCastles.Atlas.findRegions("MainGameScreen/sprtFireArcher/archer");

		// set Default frame
		SetFrame(1);
	}

	@Override
	public void SetFrame(int frame) {
		// Frame 1 reads index 0. Frame 0, or a number above the region count, throws.
		sprite.setRegion(animationDefault.get(frame - 1));
	}

	public Array<TextureAtlas.AtlasRegion> animationDefault;
	public ScreenText countDownScreenText;
	public ArcherCountdownTimers CountDownText;
	public float ActivationTime = 19;
	public float TimeElapsed = 0;
	public boolean isStunned = false;

}
