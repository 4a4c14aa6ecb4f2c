/*
 * Describes an Ogre unit as a 20 by 20 sprite at the given position; its property hook puts it in
 * the Units family with damage 10.
 */
package com.renlavia.StupidHumanCastles.Model.Entities.Units;

import com.renlavia.StupidHumanCastles.Model.Entities.SpriteEntity;
import com.renlavia.StupidHumanCastles.Model.Helpers.Enums;

public class UnitOgre extends SpriteEntity
{

	public UnitOgre(int xPos, int yPos)
	{
		super("MainGameScreen/sprtUnitOgre/ogre", xPos, yPos, 20, 20);
	}

	@Override
	public void SetSpriteProperties()
	{
		family = Enums.Family.Units;
		unitInstanceVariables.setDamage(10);
	}

}
