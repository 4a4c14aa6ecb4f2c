/*
 * Describes an Explosive unit as a 20 by 20 sprite at the given position; its property hook puts
 * it in the Units family with damage 2.
 */
package com.renlavia.StupidHumanCastles.Model.Entities.Units;

import com.renlavia.StupidHumanCastles.Model.Entities.SpriteEntity;
import com.renlavia.StupidHumanCastles.Model.Helpers.Enums;

public class UnitExplosive extends SpriteEntity
{

	public UnitExplosive(int xPos, int yPos)
	{
		super("MainGameScreen/sprtUnitExplosive/000", xPos, yPos, 20, 20);
	}

	@Override
	public void SetSpriteProperties()
	{
		family = Enums.Family.Units;
		unitInstanceVariables.setDamage(2);
	}

}
