/*
 * Moves a sprite entity each frame along a velocity (dx, dy) built from its rotation and speed,
 * scaled by frame delta time, with optional gravity g added to dy. When setAngle is on, rotation
 * and velocity stay in step both ways: an outside rotation change redirects the velocity at its
 * current speed, and after each move the sprite is turned to face its motion.
 */
package com.renlavia.StupidHumanCastles.Model.Behaviours;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.renlavia.StupidHumanCastles.Model.Entities.SpriteEntity;
import com.renlavia.StupidHumanCastles.Model.Helpers.MoveHelpers;

public class Bullet extends Behavior {
	
	int speed = 0;
	int g = 0;
	boolean bounceOffSolid = false;
	boolean setAngle = false;
	float dx = 0;
	float dy = 0;
	float lastX = 0;
	float lastY = 0;
	float lastKnownAngle = 0;
	int travelled = 0;
	
	SpriteEntity spriteBullet;

	public Bullet(SpriteEntity spriteBullet, int speed, int g, boolean setAngle){
		
		this.speed  = speed;
		this.g = g;
		this.setAngle = setAngle;
		this.spriteBullet = spriteBullet;

		// Rotation 0 gives dx = speed and dy = 0; rotation 90 gives dx ≈ 0 and dy = speed.
		this.dx = (float)(Math.cos(Math.toRadians(spriteBullet.sprite.getRotation())) * speed);
		this.dy = (float)(Math.sin(Math.toRadians(spriteBullet.sprite.getRotation())) * speed);

		this.lastX = spriteBullet.sprite.getX();
		this.lastY = spriteBullet.sprite.getY();
		this.lastKnownAngle = spriteBullet.sprite.getRotation();
	}
	
	@Override
	public void updateMe(Sprite CurrentSprite){
		
		if (super.getActive()) {
			
			// get the delta time
			float deltaTime = Gdx.graphics.getDeltaTime();
	
			// Check if we've changed angle since last update, if we have reset the dx, dy.
			
			if (spriteBullet.sprite.getRotation() != lastKnownAngle) {
				// Without setAngle the new rotation is only recorded, and the velocity keeps its
				// old direction.
				if (setAngle) {
					float currentSpeed = MoveHelpers.DistanceTo(0, 0, dx, dy);
					dx = (float)(Math.cos(Math.toRadians(spriteBullet.sprite.getRotation())) * currentSpeed);
					dy = (float)(Math.sin(Math.toRadians(spriteBullet.sprite.getRotation())) * currentSpeed);
				}
				lastKnownAngle = spriteBullet.sprite.getRotation();
			}
		
			// Gravity builds up per second: g = 200 on a 16 ms frame adds 200 × 0.016 = 3.2 to dy.
			if (g != 0) dy += g * deltaTime;
			
			lastX = spriteBullet.sprite.getX();
			lastY = spriteBullet.sprite.getY();
			
			// if none of our other values have changed, don't update position.
			if ((dx != 0 || dy != 0)) {
				
				spriteBullet.sprite.setX(spriteBullet.sprite.getX() + (dx * deltaTime));
				// Y is reduced by dy, so a positive dy and a positive g carry the sprite toward
				// lower Y.
				spriteBullet.sprite.setY(spriteBullet.sprite.getY() - (dy * deltaTime));
				travelled += MoveHelpers.DistanceTo(0, 0, (dx * deltaTime), (dy * deltaTime));
				
				if (setAngle) {
					
					spriteBullet.sprite.setRotation(MoveHelpers.AngleTo(0, 0, dx, dy));
					lastKnownAngle = spriteBullet.sprite.getRotation();
				}
			}
		}
	}
	
	public void SetAngleOfMotion(int angleDegrees) {
		
		float radiansInDegrees = (float) Math.toRadians(angleDegrees);
		float currentSpeed = MoveHelpers.DistanceTo(0, 0, dx, dy);
		dx = (float)(Math.cos(radiansInDegrees) * currentSpeed);
		dy = (float)(Math.sin(radiansInDegrees) * currentSpeed);
	}
	
	public void SetSpeed(int newSpeed) {
		
		float radiansInDegrees = MoveHelpers.AngleTo(0, 0, dx, dy);
		dx = (float)(Math.cos(radiansInDegrees) * newSpeed);
		dy = (float)(Math.sin(radiansInDegrees) * newSpeed);
	}
	
	
}
