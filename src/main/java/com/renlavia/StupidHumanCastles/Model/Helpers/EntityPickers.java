/*
 * Searches entity collections for matches by exact class, family, UID or block UID, and finds
 * scene actors by name. The single-result methods scan StupidHumanCastles.EntitiesArray or a given
 * array in order and return the first match or null. The filtering methods build a new array
 * holding every match in order.
 */
package com.renlavia.StupidHumanCastles.Model.Helpers;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Array;
import com.renlavia.StupidHumanCastles.Model.Entities.Blocks.Block;
import com.renlavia.StupidHumanCastles.Model.Entities.SpriteEntity;
import com.renlavia.StupidHumanCastles.Model.Entities.Units.MoveEffects;
import com.renlavia.StupidHumanCastles.StupidHumanCastles;

public class EntityPickers
{

	public <T extends SpriteEntity> Array<T> PickGenericEntities(Class<T> TClass)
	{
		// Family None turns off the family filter, so this returns every entity of the class.
		return PickGenericEntities(TClass, Enums.Family.None);
	}

	/*
	This function returns an array of every entity that is of type T within the game.
	It also accepts an enum to narrow down the search to a specific type. (Unit, Solid, etc...)
	 */
	@SuppressWarnings("unchecked")
	public <T extends SpriteEntity> Array<T> PickGenericEntities(Class<T> TClass, Enums.Family family)
	{
		Array<T> allEntities = new Array<T>();
		for(SpriteEntity entity : StupidHumanCastles.EntitiesArray)
		{
			// Classes must match exactly, so subclasses are left out, unless SpriteEntity itself
			// is asked for, which matches every class; for example, UnitOgre.class with
			// Family.Units returns only the UnitOgre entities in that family.
			if((entity.getClass() == TClass  || TClass == SpriteEntity.class) && (entity.family == family || family == Enums.Family.None))
			{
				allEntities.add((T) entity);
			}
		}
		return allEntities;
	}

	public SpriteEntity PickByUID(String UID)
	{
		for(SpriteEntity spriteToCheck : StupidHumanCastles.EntitiesArray)
		{
			// Called on each entity's UID, so every scanned entity needs a non-null UID; a null
			// argument matches nothing.
			if(spriteToCheck.UID.equals(UID))
			{
				return spriteToCheck;
			}
		}
		return null;
	}

	public SpriteEntity PickByUID(Array<SpriteEntity> entityArray, String UID)
	{
		for(SpriteEntity spriteToCheck : entityArray)
		{
			if(spriteToCheck.UID.equals(UID))
			{
				return spriteToCheck;
			}
		}
		return null;
	}

	public SpriteEntity PickUnitByBlockUID(Array<SpriteEntity> entityArray, String UID)
	{
		for(SpriteEntity spriteToCheck : entityArray)
		{
			// Called on the argument, so UID must not be null, while an entity with no block UID
			// simply fails to match.
			if(UID.equals(spriteToCheck.unitInstanceVariables.getBlockUID()))
			{
				return spriteToCheck;
			}
		}
		return null;
	}

	public SpriteEntity PickMoveEffectByBlockUID(String blockUID)
	{
		// Builds the full MoveEffects list before scanning, so each call walks every entity once.
		Array<MoveEffects> moveEffects = PickGenericEntities(MoveEffects.class);
		for(MoveEffects m : moveEffects)
		{
			if(blockUID.equals(m.BlockUID))
			{
				return m;
			}
		}
		return null;
	}

	public Array<Block> PickFallingBlocks(Array<Block> allBlocks)
	{
		Array<Block> fallingBlocks = new Array<Block>();

		for(int i = 0; i < allBlocks.size; i++)
		{
			if(allBlocks.get(i).falling)
			{
				fallingBlocks.add(allBlocks.get(i));
			}
		}

		return fallingBlocks;
	}

	public Array<Block> PickAttackingBlocks(Array<Block> allBlocks)
	{
		Array<Block> attackingBlocks = new Array<Block>();

		for(int i = 0; i < allBlocks.size; i++)
		{
			if(allBlocks.get(i).attacking)
			{
				attackingBlocks.add(allBlocks.get(i));
			}
		}

		return attackingBlocks;
	}

	public static Actor FindActor(Array<Actor> actors, String actorName)
	{
		for (Actor a : actors)
		{
			// Null actors and unnamed actors are skipped rather than compared.
			if(a != null && a.getName() != null && a.getName().equals(actorName))
			{
				return a;
			}
		}
		return null;
	}

}
