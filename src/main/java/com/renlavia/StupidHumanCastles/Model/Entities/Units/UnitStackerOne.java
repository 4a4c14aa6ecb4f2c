/*
 * Builds a 20 by 20 unit sprite at the given position whose property hook sets the Units family,
 * damage 1 and texture filtering.
 */
package com.renlavia.StupidHumanCastles.Model.Entities.Units;

import com.badlogic.gdx.graphics.Texture;
import com.renlavia.StupidHumanCastles.Model.Entities.SpriteEntity;
import com.renlavia.StupidHumanCastles.Model.Helpers.Enums;

public class UnitStackerOne extends SpriteEntity
{

	public UnitStackerOne(int xPos, int yPos)
	{
		super("MainGameScreen/sprtUnitStackerOne/Default/000", xPos, yPos, 20, 20);
	}

	@Override
	public void SetSpriteProperties()
	{
		family = Enums.Family.Units;
		unitInstanceVariables.setDamage(1);
		// Linear min and mag filters blend neighbouring texels when the sprite is scaled instead
		// of showing hard pixels.
		sprite.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
	}

}
