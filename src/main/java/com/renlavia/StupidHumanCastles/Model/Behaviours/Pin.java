/*
 * Keeps pinFrom at the offset from pinTo that was captured at construction, moving it after pinTo
 * on every active update.
 */
package com.renlavia.StupidHumanCastles.Model.Behaviours;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.renlavia.StupidHumanCastles.Model.Entities.SpriteEntity;

public class Pin extends Behavior {
	
	float newX;
	float newY;
	
	int distanceX;
	int distanceY;

	private SpriteEntity pinFrom;
	private SpriteEntity pinTo;
	
	public Pin(SpriteEntity pinFrom, SpriteEntity pinTo){
		this.pinFrom = pinFrom;
		this.pinTo = pinTo;
		
		// Offsets are truncated to int: pinFrom at (105.7, 40) and pinTo at (100, 20) give (5,
		// 20), so pinTo later at (130, 20) puts pinFrom at (135, 40).
		distanceX = (int) (pinFrom.sprite.getX() - pinTo.sprite.getX());
		distanceY = (int) (pinFrom.sprite.getY() - pinTo.sprite.getY());

		
	}
	
	@Override
	public void updateMe(Sprite CurrentSprite){
	
		// if either of our pins no longer exist, then destroy behavior
		if (pinFrom == null || pinTo == null) super.setActive(false);
		
		newX = pinTo.sprite.getX();
		newY = pinTo.sprite.getY();
	
		pinFrom.sprite.setX(newX + distanceX);
		pinFrom.sprite.setY(newY + distanceY);
		
	
	}
	
}
