/*
 * Jitters a sprite entity around the position it had when the behaviour was created, then puts it
 * back there and removes itself from the entity's behaviours.
 */
package com.renlavia.StupidHumanCastles.Model.Behaviours;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.MathUtils;
import com.renlavia.StupidHumanCastles.Model.Entities.SpriteEntity;
import com.renlavia.StupidHumanCastles.StupidHumanCastles;

/**
 * Makes a sprite entity shake.
 */
public class Shake extends Behavior {

	private SpriteEntity _spriteToShake;
	private int _strengthX;
	private int _strengthY;
	private int _frameCount;
	private int _originX;
	private int _originY;
	private int _animationSpeed;
	
	public Shake(SpriteEntity spriteToShake, int strengthX, int strengthY, int frames, int speed) {
		
		this._spriteToShake = spriteToShake;
		this._strengthX = strengthX;
		this._strengthY = strengthY;
		this._frameCount = frames;
		
		this._originX = (int)spriteToShake.sprite.getX();
		this._originY = (int)spriteToShake.sprite.getY();
		
		this._animationSpeed = speed;
	}
	
	@Override
	public void updateMe(Sprite CurrentSprite){

		if (_frameCount == 0) { // have we been ticked down to 0 frames yet?
	
			super.setActive(false);
			this._spriteToShake.sprite.setX(_originX);
			this._spriteToShake.sprite.setY(_originY);
			this._spriteToShake.behaviors.removeValue(this, true);
			return;
		}
		
		// Only ticks where the global render counter is a multiple of _animationSpeed move the
		// sprite and use up a frame, so speed 3 with 5 frames takes about 15 render ticks; a speed
		// of 0 throws on the modulo.
		if (StupidHumanCastles.TicksSinceLayoutStart % _animationSpeed == 0) {
		
			// MathUtils.random with int bounds is inclusive, so offsets run from 0 to the strength
			// and only push the sprite right and up.
			int locationX = MathUtils.random(0, _strengthX);
			int locationY = MathUtils.random(0, _strengthY);
			
			int newX = _originX + locationX;
			int newY = _originY + locationY;
			
			this._spriteToShake.sprite.setX(newX);
			this._spriteToShake.sprite.setY(newY);
			
			_frameCount -= 1;
		}
	}
	
	
}
