/*
 * Draws a looping fire-arrow animation that only appears after DelayAnimationTime seconds of draw
 * calls.
 */
package com.renlavia.StupidHumanCastles.Model.Entities.Castle;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.renlavia.StupidHumanCastles.Model.Entities.SpriteEntity;
import com.renlavia.StupidHumanCastles.StupidHumanCastles;

public class FireArcherArrow extends SpriteEntity {

	public FireArcherArrow(int posX, int posY) {
		super("MainGameScreen/sprtFireArcher/arrows/arrow", posX, posY, 0, 0);
	}

	@Override
	public void SetSpriteProperties() {

		// Set Animation frames
		defaultAnimation = new Animation(0.1f, StupidHumanCastles.Atlas.findRegions("MainGameScreen/sprtFireArcher/arrows/arrow"));

	}

	@Override
	public void Draw(SpriteBatch batch) {

		// Update timers
		currentTime += Gdx.graphics.getDeltaTime();

		// Only start drawing if we have surpased the delay time
		if (currentTime > DelayAnimationTime) {
			// Looping is on, so the 0.1 s frames cycle for as long as the arrow is drawn.
			CurrentFrame = defaultAnimation.getKeyFrame(AnimationStateTime, true);
			batch.draw(CurrentFrame, this.sprite.getX(), this.sprite.getY(), this.sprite.getWidth(),
					this.sprite.getHeight());
			AnimationStateTime += Gdx.graphics.getDeltaTime();
		}

		// update behaviours
		UpdateBehaviours();
	}

	public float DelayAnimationTime = 0;
	float currentTime = 0;
	public Animation defaultAnimation;

}
