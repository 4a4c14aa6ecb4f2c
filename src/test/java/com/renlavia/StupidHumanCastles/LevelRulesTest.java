/*
 * Plays levels 2 and 4 through 10 in the running game and checks each level's unit rule by its
 * effect on entities. Each test forces pieces through the pivot's nextPiece or unitRosterIndex, or
 * pushes timers to fire at once. It then waits for the visible result, such as blocks leaving
 * EntitiesArray or an effect entity appearing.
 */
package com.renlavia.StupidHumanCastles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.utils.Array;
import com.renlavia.StupidHumanCastles.Model.Entities.Blocks.Block;
import com.renlavia.StupidHumanCastles.Model.Entities.Castle.Boulder;
import com.renlavia.StupidHumanCastles.Model.Entities.Castle.Catapault;
import com.renlavia.StupidHumanCastles.Model.Entities.Castle.FireArcher;
import com.renlavia.StupidHumanCastles.Model.Entities.Castle.FireArcherArrow;
import com.renlavia.StupidHumanCastles.Model.Entities.Effects.FireTrail;
import com.renlavia.StupidHumanCastles.Model.Entities.Effects.UnitElectrocuted;
import com.renlavia.StupidHumanCastles.Model.Entities.Effects.UnitPoisoned;
import com.renlavia.StupidHumanCastles.Model.Entities.ShieldWall;
import com.renlavia.StupidHumanCastles.Model.Helpers.Enums.UnitTypes;

/** The special rule of each level, played through the level itself. */
public class LevelRulesTest extends GameHarness {

	private static int count(int unitType) {
		return call(() -> {
			int n = 0;
			// Counts every Block entity, falling or landed, whose pinned unit type matches.
			for (Block b : StupidHumanCastles.EntityPickers.PickGenericEntities(Block.class))
				if (b.pinnedUnitType == unitType) n++;
			return n;
		});
	}

	/** Drops the next piece as a flat I piece where it spawns. */
	private static Array<Block> dropFlat() {
		run(() -> pool().sprtPivotPoint.nextPiece = 1);
		Array<Block> piece = waitForPiece();
		drop();
		return piece;
	}

	@Test
	public void undeadConvertANeighbour() {
		startLevelWithFlatPiece(2, 1);
		dropFlat();
		dropFlat();
		// After two drops four Undead blocks stand. Once a UnitPoisoned effect shows the count is
		// five, so exactly one neighbour has turned.
		assertEquals(4, count(UnitTypes.Undead.getValue()));
		waitUntil("a neighbour to turn", () -> StupidHumanCastles.EntityPickers.PickGenericEntities(UnitPoisoned.class).size > 0);
		assertEquals(5, count(UnitTypes.Undead.getValue()));
	}

	@Test
	public void fireDemonsLeaveTrailsThatBurnOtherUnits() {
		startLevelWithFlatPiece(4, 1);
		waitForPiece();
		// The next piece is a square: where it appears it touches neither column a demon takes.
		run(() -> pool().sprtPivotPoint.nextPiece = 0);
		waitUntil("a trail", () -> StupidHumanCastles.EntityPickers.PickGenericEntities(FireTrail.class).size > 0);
		// The pivot's x while the first trail shows is taken as the trail's column.
		float trailX = call(() -> pool().sprtPivotPoint.sprite.getX());
		drop();
		Array<Block> piece = waitForPiece();
		// Steps the next piece one column per key press toward that x, stopping on an exact match
		// or after ten presses.
		for (int i = 0; i < 10; i++) {
			float x = call(() -> pool().sprtPivotPoint.sprite.getX());
			if (x == trailX) break;
			key(x > trailX ? Keys.LEFT : Keys.RIGHT);
		}
		waitUntil("a unit to burn", () -> {
			for (Block b : piece)
				if (!StupidHumanCastles.EntitiesArray.contains(b, true)) return true;
			return false;
		});
	}

	@Test
	public void fireDemonSetsOffTheExplosivesItTouches() {
		startLevel(6, 1);
		dropFlat();
		dropFlat();
		dropFlat();
		// Three flat pieces give 3 × 4 = 12 Explosive blocks. After the fourth piece no fire demon
		// is left and some explosives are gone.
		assertEquals(12, count(UnitTypes.Explosive.getValue()));
		dropFlat();
		assertEquals(0, count(UnitTypes.FireDemon.getValue()));
		assertTrue(count(UnitTypes.Explosive.getValue()) < 12);
	}

	@Test
	public void fireArchersShootThePieceAboveThem() {
		startLevelWithFlatPiece(5, 1);
		Array<Block> piece = waitForPiece();
		for (int i = 0; i < 4; i++) key(Keys.LEFT);
		// Setting the elapsed time to the activation time makes each archer fire now instead of
		// after its wait.
		run(() -> {
			for (FireArcher archer : StupidHumanCastles.EntityPickers.PickGenericEntities(FireArcher.class))
				archer.TimeElapsed = archer.ActivationTime;
		});
		waitUntil("an arrow", () -> StupidHumanCastles.EntityPickers.PickGenericEntities(FireArcherArrow.class).size > 0);
		// Waits on the first block only, then requires all four blocks of the piece to be gone.
		waitUntil("the piece to be shot", () -> !StupidHumanCastles.EntitiesArray.contains(piece.first(), true));
		for (Block b : piece) assertFalse(StupidHumanCastles.EntitiesArray.contains(b, true));
	}

	@Test
	public void catapultBoulderSmashesItsColumn() {
		startLevelWithFlatPiece(7, 1);
		Array<Block> piece = dropFlat();
		run(() -> {
			Catapault catapult = StupidHumanCastles.EntityPickers.PickGenericEntities(Catapault.class).first();
			// Fires the catapult at once, in the same way as the archers.
			catapult.TimeElapsed = catapult.ActivationTime;
		});
		waitUntil("the launch", () -> StupidHumanCastles.EntityPickers.PickGenericEntities(Boulder.class).first().Launched);
		waitUntil("the boulder to pass", () -> StupidHumanCastles.EntityPickers.PickGenericEntities(Boulder.class).first().sprite.getY() > 300);
		// Once the boulder is above y 300, exactly one block of the flat piece must be gone: 4 − 1
		// = 3 left.
		int left = 0;
		for (Block b : piece) if (StupidHumanCastles.EntitiesArray.contains(b, true)) left++;
		assertEquals(3, left);
	}

	@Test
	public void shieldLineElectrocutesTheNextPiece() {
		startLevel(8, 1);
		dropFlat();
		run(() -> pool().sprtPivotPoint.nextPiece = 1);
		waitUntil("the shields", () -> StupidHumanCastles.EntityPickers.PickGenericEntities(ShieldWall.class).size == 4);
		waitUntil("the shock", () -> StupidHumanCastles.EntityPickers.PickGenericEntities(UnitElectrocuted.class).size > 0);
	}

	@Test
	public void ogreCrushesTheUnitsItLandsOn() {
		startLevelWithFlatPiece(9, 1);
		Array<Block> piece = dropFlat();
		// Roster slot 4 is chosen for the next piece, and exactly two blocks of the landed flat
		// piece must then be crushed.
		run(() -> pool().sprtPivotPoint.unitRosterIndex = 4);
		waitForPiece();
		waitUntil("the crush", () -> {
			int crushed = 0;
			for (Block b : piece) if (!StupidHumanCastles.EntitiesArray.contains(b, true)) crushed++;
			return crushed == 2;
		});
	}

	@Test
	public void ogreKeepsPaceWithItsPivotOnLevelTen() {
		startLevel(10, 1);
		run(() -> {
			// Roster slot 9 with a speed modifier of 2 must give an Ogre piece. Its first block
			// must keep the same vertical gap to the pivot over ten frames, with zero tolerance.
			pool().sprtPivotPoint.unitRosterIndex = 9;
			StupidHumanCastles.Level10SpeedModifier = 2;
		});
		Array<Block> piece = waitForPiece();
		assertEquals(UnitTypes.Ogre.getValue(), piece.first().pinnedUnitType);
		float gap = call(() -> pool().sprtPivotPoint.sprite.getY() - piece.first().sprite.getY());
		frames(10);
		assertEquals(gap, call(() -> pool().sprtPivotPoint.sprite.getY() - piece.first().sprite.getY()), 0);
	}
}
