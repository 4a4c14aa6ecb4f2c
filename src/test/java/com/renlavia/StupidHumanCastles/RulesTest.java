/*
 * Checks game rules by setting pool and static state directly through run, then watching the
 * outcome over frames. It covers rotation and its wall kick, line damage with the same-type bonus,
 * poison and fire on castle health, the grace times and win scoring against saved bests. It also
 * checks how the saved sound and control settings reach a level. Most tests choose the next piece
 * with nextPiece before waiting for it to spawn: 0 for the square, 1 for the piece that stands as
 * a column of four.
 */
package com.renlavia.StupidHumanCastles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.utils.Array;
import com.renlavia.StupidHumanCastles.Model.Entities.Blocks.Block;
import com.renlavia.StupidHumanCastles.Model.Entities.ScoreSkulls.LargeSkull;
import com.renlavia.StupidHumanCastles.Model.Entities.Text.CastleHealth;
import com.renlavia.StupidHumanCastles.Model.Behaviours.ScreenText;
import com.renlavia.StupidHumanCastles.Screens.MainGameScreen;

/** The rules play rests on: collision and rotation, line bonus, health, buffers, score, settings. */
public class RulesTest extends GameHarness {

	/**
	 * Reads every y inside one call, so all the values are taken together instead of one call per
	 * block.
	 */
	private static float[] ys(Array<Block> blocks) {
		return call(() -> {
			float[] y = new float[blocks.size];
			for (int i = 0; i < y.length; i++) y[i] = blocks.get(i).sprite.getY();
			return y;
		});
	}

	/** Presses UP within one frame; call it on the render thread. */
	private static void assertUpLeavesInPlace(Array<Block> piece) {
		float[] x = new float[4], y = new float[4];
		for (int i = 0; i < 4; i++) { x[i] = piece.get(i).sprite.getX(); y[i] = piece.get(i).sprite.getY(); }
		// Calls keyDown on the input processor directly, so any rotation has already happened when
		// the loop compares; exact equality means no block moved.
		Gdx.input.getInputProcessor().keyDown(Keys.UP);
		for (int i = 0; i < 4; i++) {
			assertEquals(x[i], piece.get(i).sprite.getX(), 0);
			assertEquals(y[i], piece.get(i).sprite.getY(), 0);
		}
	}

	@Test
	public void squareDoesNotRotate() {
		startLevel(3, 1);
		// Piece 0 is the square; UP must leave all four blocks exactly where they were.
		run(() -> pool().sprtPivotPoint.nextPiece = 0);
		Array<Block> piece = waitForPiece();
		run(() -> assertUpLeavesInPlace(piece));
	}

	@Test
	public void rotationOnTheFloorKicksThePieceUp() {
		startLevel(3, 1);
		run(() -> pool().sprtPivotPoint.nextPiece = 1);
		Array<Block> piece = waitForPiece();
		hold(Keys.DOWN);
		waitUntil("the landing", () -> StupidHumanCastles.WaitingForBlockBufferTime);
		release(Keys.DOWN);
		key(Keys.UP);
		float[] x = xs(piece), y = ys(piece);
		// Once sorted, y[0] is the lowest block: it must stay on the floor row at 225, with the
		// top one 120 higher, three 40-pixel cells, so the turn pushed the column up.
		Arrays.sort(y);
		for (int i = 1; i < 4; i++) assertEquals(x[0], x[i], 0);
		assertEquals(225, y[0], 1);
		assertEquals(y[0] + 120, y[3], 0);
	}

	@Test
	public void rotationBlockedAfterTheKickIsUndone() {
		startLevel(3, 1);
		run(() -> pool().sprtPivotPoint.nextPiece = 1);
		Array<Block> piece = waitForPiece();
		run(() -> {
			float px = pool().sprtPivotPoint.sprite.getX(), py = pool().sprtPivotPoint.sprite.getY();
			for (int i = 1; i <= 4; i++) {
				// Locked blocks fill the four cells above the pivot, 40 pixels apart, so the
				// upright shape has no room even after a kick and the turn must be undone.
				Block wall = new Block((int) px, (int) py + 40 * i);
				wall.falling = false;
				StupidHumanCastles.EntitiesArray.add(wall);
			}
			assertUpLeavesInPlace(piece);
		});
	}

	@Test
	public void rowOfOneStackerTypeDoublesTheDamage() {
		startLevel(1, 1);
		run(() -> {
			// A roster of only type 1 makes every block in the cleared row the same stacker,
			// doubling the usual 9 damage to 18 and showing the bonus text.
			StupidHumanCastles.UnitRosterArray.clear();
			StupidHumanCastles.UnitRosterArray.add(1);
		});
		closeCard();
		clearBottomRow();
		waitUntil("the charge", () -> pool().txtCastleHealth.damageDoneToCastle == 18);
		assertTrue(pool().txtLineBonus.Visible);
		assertEquals("Line Bonus X 2", ((ScreenText) pool().txtLineBonus.behaviors.first()).fontContent.toString());
	}

	@Test
	public void poisonStopsRegenAndFireBurnsDownToOneHealth() {
		startLevel(3, 1);
		waitUntil("the level to run", () -> StupidHumanCastles.TicksSinceLayoutStart > 50);
		run(() -> {
			screen().units.CreateCastlePoisonedStatus();
			// With poison on, even a regen speed of 0.1 leaves the 5 damage unchanged over 60
			// frames.
			pool().txtCastleHealth.healthRegenSpeed = 0.1f;
			pool().txtCastleHealth.damageDoneToCastle = 5;
		});
		frames(60);
		assertEquals(5, pool().txtCastleHealth.damageDoneToCastle);
		run(() -> {
			screen().units.CreateCastleBurningStatus();
			pool().sprtCastleWall.Poisoned = false;
			// With poison cleared and 23 of 25 damage set, fire adds one point to 24, leaving 1
			// health, and 150 more frames go no further.
			pool().txtCastleHealth.damageDoneToCastle = 23;
		});
		waitUntil("the fire's damage", () -> pool().txtCastleHealth.damageDoneToCastle == 24);
		frames(150);
		assertEquals(24, pool().txtCastleHealth.damageDoneToCastle);
	}

	@Test
	public void graceTimeIsShorterOnTheCastleThanOnBlocks() {
		startLevel(3, 1);
		// Order matters: the first piece lands on the empty castle and expects CastleBufferTime,
		// the second lands on it and expects BlockBufferTime.
		for (float expected : new float[] {StupidHumanCastles.CastleBufferTime, StupidHumanCastles.BlockBufferTime}) {
			run(() -> pool().sprtPivotPoint.nextPiece = 1);
			Array<Block> piece = waitForPiece();
			hold(Keys.DOWN);
			waitUntil("the piece to near the stack", () -> piece.first().sprite.getY() < 420);
			release(Keys.DOWN);
			waitUntil("the landing", () -> StupidHumanCastles.WaitingForBlockBufferTime);
			assertEquals(expected, StupidHumanCastles.blockBufferWaitTime, 0);
			waitUntil("the lock", () -> !piece.first().falling);
		}
	}

	@Test
	public void slowWinScoresTwoSkullsAndKeepsTheBestAndTheProgress() {
		startLevel(2, 1);
		closeCard();
		run(() -> {
			prefs().putInteger("EndLevelScore_Level2", 3);
			prefs().putInteger("HighestLevelCompleted", 5);
			StupidHumanCastles.HighestLevelCompleted = 5;
			// The saved best of 3 and progress of 5 sit above what this win can earn; 200000 ms,
			// 200 seconds, of play and 35 damage end level 2 slowly.
			StupidHumanCastles.MilliSecondsLevelHasRun = 200000;
			pool().txtCastleHealth.damageDoneToCastle = 35;
		});
		Actor menu = actor(MainGameScreen.stageUI, "winMenu");
		waitUntil("the win menu", menu::isVisible);
		// Neither saved value is lowered by the slower win.
		assertEquals(5, (int) call(() -> prefs().getInteger("HighestLevelCompleted")));
		assertEquals(3, (int) call(() -> prefs().getInteger("EndLevelScore_Level2")));
		for (LargeSkull skull : entities(LargeSkull.class)) {
			// Frame 1 of the skull animation is its lit look; only skulls with Score up to 2 must
			// show it, so this win earns two.
			float bright = skull.animationDefault.get(1).getU();
			assertEquals(skull.Score <= 2, skull.sprite.getU() == bright);
		}
	}

	@Test
	public void savedSoundSettingCarriesIntoTheLevel() {
		// Sound is turned off in preferences before the level starts, and the level picks it up:
		// the flag is false and its Sound button is checked.
		run(() -> prefs().putBoolean("SoundIsEnabled", false));
		startLevel(3, 1);
		assertFalse(StupidHumanCastles.SoundIsEnabled);
		assertTrue(((Button) actor(MainGameScreen.stageUI, "Sound")).isChecked());
	}

	@Test
	public void touchControlsDropTheArrowsAndLowerTheHealthBar() {
		startLevel(3, 1);
		// Control type 1 has no arrow buttons and puts the castle health at y 93; type 2 adds the
		// arrows and raises it to 113.
		assertNull(actor(MainGameScreen.stageUI, "Left"));
		assertEquals(93, entities(CastleHealth.class).first().sprite.getY(), 0);
		startLevel(3, 2);
		assertNotNull(actor(MainGameScreen.stageUI, "Left"));
		assertNotNull(actor(MainGameScreen.stageUI, "Down"));
		assertEquals(113, entities(CastleHealth.class).first().sprite.getY(), 0);
	}
}
