/*
 * Base for per-sprite behaviours: update and redraw forward to the overridable updateMe and
 * redrawMe hooks only while active, so behaviorDone or setActive(false) silences both.
 */
package com.renlavia.StupidHumanCastles.Model.Behaviours;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public abstract class Behavior {

	private boolean active = true;
	
	public void update(Sprite CurrentSprite){
		if (active) updateMe(CurrentSprite);
	}
	
	public void updateMe(Sprite CurrentSprite){	
	}

	public void redraw(SpriteBatch spriteBatch) {
		if (active) redrawMe(spriteBatch);
	}
	
	public void redrawMe(SpriteBatch spriteBatch) {
	}
	
	public void behaviorDone(){
		active = false;
	}
	
	/**
	 * The boxed argument is unboxed on assignment, so passing null throws.
	 */
	public void setActive(Boolean enabledOrDisabled) {
		active = enabledOrDisabled;
	}
	
	public boolean getActive() {
		return active;
	}
}
