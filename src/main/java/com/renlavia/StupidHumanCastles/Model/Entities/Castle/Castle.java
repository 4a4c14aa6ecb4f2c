/*
 * Draws the castle wall, with artwork chosen by StupidHumanCastles.CurrentLevel.
 * SetSpriteProperties picks the default, fire, poison and broken sprites for the level, builds an
 * eight-frame shake animation and registers a fixed collision box in solidInstanceVariables. Draw
 * renders the current sprite and plays the shake while Shaking is true. Once the shake has
 * finished, it swaps in the poison or fire sprite a single time, or falls back to the default
 * sprite. Shaking, OnFire and Poisoned are public flags that this class reads but never assigns.
 */
package com.renlavia.StupidHumanCastles.Model.Entities.Castle;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.utils.Array;
import com.renlavia.StupidHumanCastles.Model.Entities.SpriteEntity;
import com.renlavia.StupidHumanCastles.Model.Helpers.Enums;
import com.renlavia.StupidHumanCastles.StupidHumanCastles;

public class Castle extends SpriteEntity {
	
	public Castle(int posX, int posY) {
		super("MainGameScreen/sprtCastleWall/DefaultWall/defaultWall", posX, posY, 0, 0);
	}
	
	@Override
	public void SetSpriteProperties() {
		
		this.family = Enums.Family.Solid;
		
		// Subtracted from the base y of 55 wherever a wall sprite is placed, so every wall sprite
		// sits at y = -10.
		wallGraphicHeightOffset = 65;
		
		solidInstanceVariables.IsCastle = true;
		
		Array<TextureAtlas.AtlasRegion> frames = new Array<TextureAtlas.AtlasRegion>();
		// Normal wall
		if ( 
			StupidHumanCastles.CurrentLevel <= 4 ||
			StupidHumanCastles.CurrentLevel == 6 ||
			StupidHumanCastles.CurrentLevel == 7 ||
			StupidHumanCastles.CurrentLevel == 8
		    )
		{			
		  defaultState = StupidHumanCastles.Atlas.createSprite("MainGameScreen/sprtCastleWall/DefaultWall/defaultWall");
		  
		  // Shaking Animation
		  for (int i = 0; i < 4; i++) {
			 frames.add(StupidHumanCastles.Atlas.findRegion("MainGameScreen/sprtCastleWall/Shake/default"));
			 frames.add(StupidHumanCastles.Atlas.findRegion("MainGameScreen/sprtCastleWall/DefaultWall/defaultWall"));
		  }
		  
		  // on fire
		  fireSprite = StupidHumanCastles.Atlas.createSprite("MainGameScreen/sprtCastleWall/Burning/default");
		  // poisoned 
		  poisonSprite = StupidHumanCastles.Atlas.createSprite("MainGameScreen/sprtCastleWall/Poisoned/default");
		  // destroyed
		  destroyedWallSprite = StupidHumanCastles.Atlas.createSprite("MainGameScreenCompletion/sprtCastleWall/originalWallBroken");
	
		}
		
		// iron wall
		if ( StupidHumanCastles.CurrentLevel == 5 || StupidHumanCastles.CurrentLevel == 9)
		{	
		  defaultState = StupidHumanCastles.Atlas.createSprite("MainGameScreen/sprtCastleWall/IronWall/ironWall");
		  
		  // shaking animaition
		  for (int i = 0; i < 4; i++) {
			 frames.add(StupidHumanCastles.Atlas.findRegion("MainGameScreen/sprtCastleWall/Shake/ironWall"));
			 frames.add(StupidHumanCastles.Atlas.findRegion("MainGameScreen/sprtCastleWall/IronWall/ironWall"));
		  }
		  
		  // on fire
		  fireSprite = StupidHumanCastles.Atlas.createSprite("MainGameScreen/sprtCastleWall/Burning/ironWall");
		  // poisoned 
		  poisonSprite = StupidHumanCastles.Atlas.createSprite("MainGameScreen/sprtCastleWall/Poisoned/ironWall");
		  destroyedWallSprite = StupidHumanCastles.Atlas.createSprite("MainGameScreenCompletion/sprtCastleWall/ironWallBroken");

		}
		
		// white wall
		if ( StupidHumanCastles.CurrentLevel == 10)
		{	
		  defaultState = StupidHumanCastles.Atlas.createSprite("MainGameScreen/sprtCastleWall/WhiteWall/whiteWall");
		  
		  // shaking animation
		  for (int i = 0; i < 4; i++) {
			 frames.add(StupidHumanCastles.Atlas.findRegion("MainGameScreen/sprtCastleWall/Shake/whiteWall"));
			 frames.add(StupidHumanCastles.Atlas.findRegion("MainGameScreen/sprtCastleWall/WhiteWall/whiteWall"));
		  }
		  // on fire
		  fireSprite = StupidHumanCastles.Atlas.createSprite("MainGameScreen/sprtCastleWall/Burning/whiteWall");
		  // poisoned 
		  poisonSprite = StupidHumanCastles.Atlas.createSprite("MainGameScreen/sprtCastleWall/Poisoned/whiteWall");
		  destroyedWallSprite = StupidHumanCastles.Atlas.createSprite("MainGameScreenCompletion/sprtCastleWall/whiteWallBroken");

		}
		
	
		// Finish up making Shaking animaition
		shakeAnimation = new Animation(0.08f, frames);
		
		// set default state of the wall
		this.sprite = this.defaultState;
		// Places the sprite at (-60, 55 - 65) = (-60, -10). The broken sprite is placed at the
		// same point so it lines up when swapped in.
		this.sprite.setPosition(-60, 55 - wallGraphicHeightOffset);
		this.destroyedWallSprite.setPosition(-60, 55 - wallGraphicHeightOffset);
		
		// setup collison box
		collisionBox = new Rectangle();
		// The box is 600 by 125 at x = -60, y = 100. Its y doesn't follow the sprite's y.
		collisionBox.setSize(600, 125);
		collisionBox.setPosition(this.sprite.getX(), 100);
		
		// Stores this same Rectangle object, so changes to collisionBox are seen through
		// solidInstanceVariables.
		solidInstanceVariables.CollisionBox = collisionBox;
		
		
	}
	
	/**
	 * Draws the current sprite first, then the shake frame on top while shaking, and then runs
	 * behaviours. The effect sprite swaps come after, so a swap shows from the next draw onward.
	 */
	@Override
	public void Draw(SpriteBatch batch) {
		
		// draw default sprite
		this.sprite.draw(batch);
		
		// are we poisoned?
		if ( Poisoned == true && PoisonFrameSet == true ) {
		  this.sprite.draw(batch);
		}
		
		// are we on fire?
		else if ( OnFire == true && FireFrameSet == true ) {
		  this.sprite.draw(batch);
		}
		// are we shaking?
		else if ( Shaking == true ) {
	    	// With looping off, the key frame stays on the last frame (the plain wall) once the
	    	// state time passes 0.64 s.
	    	CurrentFrame = shakeAnimation.getKeyFrame(AnimationStateTime, false);
	    	batch.draw(CurrentFrame, this.sprite.getX(), this.sprite.getY(), this.sprite.getWidth(), this.sprite.getHeight());
	    	// Advances by the frame's delta time. AnimationStateTime only grows while Shaking and
	    	// is not reset in this class.
	    	AnimationStateTime += Gdx.graphics.getDeltaTime();
	    }
		
		  UpdateBehaviours();
		
			// update
		  if ( shakeAnimation.isAnimationFinished(AnimationStateTime) && Poisoned == true && PoisonFrameSet == false ) {
			  	PoisonFrameSet = true;
				this.sprite = poisonSprite;
				// Each Sprite keeps its own origin and position, so the swapped-in sprite is
				// centred and moved to the wall's spot.
				this.sprite.setOrigin(this.sprite.getWidth() / 2, this.sprite.getHeight() / 2);
				this.sprite.setPosition(-60, 55 - this.wallGraphicHeightOffset);
		   }
		  // If the wall is both poisoned and on fire, both swaps run in the same call: poison
		  // first, then fire. The fire sprite ends up showing and both latches are set.
		  if ( shakeAnimation.isAnimationFinished(AnimationStateTime) && OnFire == true && FireFrameSet == false ) {
			    FireFrameSet = true;
				this.sprite = fireSprite;
			 	this.sprite.setOrigin(this.sprite.getWidth() / 2, this.sprite.getHeight() / 2);
				this.sprite.setPosition(-60, 55 - this.wallGraphicHeightOffset);
		   }
		   // Reverts to the default sprite only when neither effect is active and BrokenFrameSet
		   // is false.
		   if ( shakeAnimation.isAnimationFinished(AnimationStateTime) && OnFire == false && Poisoned == false && BrokenFrameSet == false ) {
			   this.sprite = defaultState;
		   }
	
	}
	
	private Rectangle collisionBox;
	private int wallGraphicHeightOffset = 65;
	public boolean Shaking;
	public Sprite defaultState;
	public boolean OnFire;
	public boolean Poisoned;
	
	public int MaxEffectTime;
	public int CurrentEffectTime;
	
	public Sprite fireSprite;
	public Animation shakeAnimation;
	public Animation defaultAnimation;
	public Sprite poisonSprite;
	public Sprite destroyedWallSprite;
	
	/**
	 * One-shot latches for the swaps in Draw. This class sets FireFrameSet and PoisonFrameSet but
	 * never clears them.
	 */
	public boolean FireFrameSet;
	public boolean PoisonFrameSet;
	public boolean BrokenFrameSet;
	

}
