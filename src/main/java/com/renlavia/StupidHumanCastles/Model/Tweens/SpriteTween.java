/*
 * Adapts sprites to the tween engine in the same way as the actor accessor, but some types here
 * carry only one value. getValues returns 1 for alpha and rotation and 2 for the paired types,
 * which tells the engine how many array slots to use.
 */
package com.renlavia.StupidHumanCastles.Model.Tweens;

import aurelienribon.tweenengine.TweenAccessor;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Sprite;

/**
 * Tween types for sprites: 1 alpha, 2 position x and y, 3 scale x and y, 4 rotation in degrees.
 */
public class SpriteTween implements TweenAccessor<Sprite>
{
	public static final int ALPHA = 1;
	public static final int POSITION_XY = 2;
	public static final int SCALE_XY = 3;
	public static final int ROTATION = 4;

	@Override
	public int getValues(Sprite target, int tweenType, float[] returnValues)
	{
		switch(tweenType)
		{
			case ALPHA:
				returnValues[0] = target.getColor().a;
				return 1;
			case POSITION_XY:
				returnValues[0] = target.getX();
				returnValues[1] = target.getY();
				return 2;
			case SCALE_XY:
				returnValues[0] = target.getScaleX();
				returnValues[1] = target.getScaleY();
				return 2;
			case ROTATION:
				returnValues[0] = target.getRotation();
				return 1;
			default:
				return -1;
		}
	}

	@Override
	public void setValues(Sprite target, int tweenType, float[] newValues)
	{
		switch(tweenType)
		{
			case ALPHA:
				// Only the alpha is replaced and the sprite's current red, green and blue are
				// kept, so a fade does not change its tint.
				Color c = target.getColor();
				target.setColor(c.r, c.g, c.b, newValues[0]);
				break;
			case POSITION_XY:
				target.setPosition(newValues[0], newValues[1]);
				break;
			case SCALE_XY:
				target.setScale(newValues[0], newValues[1]);
				break;
			case ROTATION:
				target.setRotation(newValues[0]);
				break;
		}
	}
}
