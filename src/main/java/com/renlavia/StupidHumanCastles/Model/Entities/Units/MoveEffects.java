package com.renlavia.StupidHumanCastles.Model.Entities.Units;

import com.renlavia.StupidHumanCastles.Model.Entities.SpriteEntity;

public class MoveEffects extends SpriteEntity
{
	public String BlockUID;			//UID of the block this effect belongs to

	public MoveEffects(int xPos, int yPos)
	{
		super("MainGameScreen/sprtMoveEffects/Attacking/attacking", xPos, yPos, 20, 20);
	}

	/**
	 * Sets nothing here, unlike the unit classes, which assign a family and a damage value.
	 */
	@Override
	public void SetSpriteProperties()
	{
	}

}
