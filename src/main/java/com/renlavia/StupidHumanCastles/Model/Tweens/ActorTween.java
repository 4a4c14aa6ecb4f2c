/*
 * Lets the tween engine animate a scene2d actor's position or scale as two floats. getValues fills
 * the first two array slots with the current pair and returns how many it wrote, and setValues
 * writes an interpolated pair back.
 */
package com.renlavia.StupidHumanCastles.Model.Tweens;

import aurelienribon.tweenengine.TweenAccessor;

import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * Tween types for stage actors: 1 position x and y, 3 scale x and y.
 */
public class ActorTween implements TweenAccessor<Actor>
{
	public static final int POSITION_XY = 1;
	public static final int SCALE_XY = 3;

	@Override
	public int getValues(Actor target, int tweenType, float[] returnValues)
	{
		switch(tweenType)
		{
			case POSITION_XY:
				returnValues[0] = target.getX();
				returnValues[1] = target.getY();
				return 2;
			case SCALE_XY:
				returnValues[0] = target.getScaleX();
				returnValues[1] = target.getScaleY();
				return 2;
			default:
				// Any other type writes nothing and reports -1.
				return -1;
		}
	}

	@Override
	public void setValues(Actor target, int tweenType, float[] newValues)
	{
		switch(tweenType)
		{
			case POSITION_XY:
				target.setPosition(newValues[0], newValues[1]);
				break;
			case SCALE_XY:
				target.setScale(newValues[0], newValues[1]);
				break;
		}
	}
}
