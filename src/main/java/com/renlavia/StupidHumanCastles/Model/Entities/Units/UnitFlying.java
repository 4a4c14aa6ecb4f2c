/*
 * Describes a Flying unit as a 20 by 20 sprite at the given position; its property hook puts it in
 * the Units family with damage 0.
 */
package com.renlavia.StupidHumanCastles.Model.Entities.Units;

import com.renlavia.StupidHumanCastles.Model.Entities.SpriteEntity;
import com.renlavia.StupidHumanCastles.Model.Helpers.Enums;

public class UnitFlying extends SpriteEntity
{

	public UnitFlying(int xPos, int yPos)
	{
		super("MainGameScreen/sprtUnitFlyingUnit/Default/000", xPos, yPos, 20, 20);
	}

	@Override
	public void SetSpriteProperties()
	{
		family = Enums.Family.Units;
		unitInstanceVariables.setDamage(0);
	}

}
