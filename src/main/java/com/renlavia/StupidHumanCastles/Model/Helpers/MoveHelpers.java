package com.renlavia.StupidHumanCastles.Model.Helpers;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.utils.Array;
import com.renlavia.StupidHumanCastles.Model.Entities.SpriteEntity;

public class MoveHelpers
{
	/*
	This function returns a float of the y axis movement.
	 */
	public static float MoveAtAngle(float speed, int moveAngle, SpriteEntity spriteToMove)
	{
		float moveY = 0f;
		// A speed of zero leaves the sprite where it is and returns 0.
		if(speed != 0f)
		{
			//We want to move in the direction of the angle. If east, go east. If southeast, go southeast, etc...
			float moveX = Math.round(Math.cos(Math.toRadians(moveAngle)) * speed);
			moveY = Math.round(Math.sin(Math.toRadians(moveAngle)) * speed);
			spriteToMove.sprite.setX(spriteToMove.sprite.getX() + moveX);
			spriteToMove.sprite.setY(spriteToMove.sprite.getY() + moveY);
		}
		return moveY;
	}

	public static boolean DetectCollision(SpriteEntity spriteOne, SpriteEntity spriteTwo)
	{
		boolean collision = false;
		//Check if the two sprites' bounding rectangles overlap
		if (spriteOne.sprite.getBoundingRectangle().overlaps(spriteTwo.sprite.getBoundingRectangle())) {
			collision = true;
		}
		return collision;
	}

	/**
	 * Stops at the first overlap. An empty array gives false.
	 */
	public static boolean DetectCollision(SpriteEntity spriteOne, Array<SpriteEntity> spritesToTestAgainst)
	{
		boolean collision = false;
		for(SpriteEntity e : spritesToTestAgainst)
		{
			if(spriteOne.sprite.getBoundingRectangle().overlaps(e.sprite.getBoundingRectangle()))
			{
				collision = true;
				break;
			}
		}
		return collision;
	}

	public static boolean DetectCollisionAtOffset(SpriteEntity spriteOne, SpriteEntity spriteTwo, int offsetX, int offsetY)
	{
		Rectangle r1 = spriteOne.sprite.getBoundingRectangle();
		Rectangle r2 = spriteTwo.sprite.getBoundingRectangle();

		return DetectCollisionAtOffset(r1, r2, offsetX, offsetY);
	}

	public static boolean DetectCollisionAtOffset(Rectangle spriteOne, Rectangle spriteTwo, int offsetX, int offsetY)
	{
		boolean collision = false;

		float originX = spriteOne.getX();
		float originY = spriteOne.getY();

		// The passed rectangle is moved for the test itself, so it has to be put back afterwards.
		spriteOne.setPosition(offsetX + originX, offsetY + originY);

		if(spriteOne.overlaps(spriteTwo))
		{
			collision = true;
		}

		// This restores the original position before returning, so the offset only lasts for the
		// overlap check.
		spriteOne.setPosition(originX, originY);

		return collision;
	}

	/*
	This finds the distance between two points and returns a float with the distance.
	 */
	public static float DistanceTo(float x1, float y1, float x2, float y2)
	{
		return (float) Math.sqrt( (x2 - x1) * (x2 - x1) + (y2 - y1) * (y2 - y1) );
	}

	/*
	This is used to find the angle of two points and returns a float with angle in radians.
	 */
	public static float AngleTo(float x1, float y1, float x2, float y2)
	{
		float dx = x2 - x1;
		float dy = y2 - y1;
		return (float) Math.atan2(dy,dx);
	}

}
