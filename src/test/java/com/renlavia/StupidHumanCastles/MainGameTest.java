/*
 * Drives whole levels through the inherited harness helpers and checks what a player sees. Each
 * test starts a level, often closes the new-unit card and waits for a falling piece, then acts on
 * it with keys, touch gestures or on-screen buttons. It reads the shared static state on
 * StupidHumanCastles and the objects in the entity pool. Covered events include row clears, castle
 * damage and regen, the pause menu, restart, surrender, sound, winning and losing. Positions are
 * compared in pixels, and one sideways step of a piece is 40.
 */
package com.renlavia.StupidHumanCastles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Array;
import com.renlavia.StupidHumanCastles.Model.Entities.Blocks.Block;
import com.renlavia.StupidHumanCastles.Model.Entities.Blocks.PreviewBlock;
import com.renlavia.StupidHumanCastles.Model.Entities.Castle.CastleDebri;
import com.renlavia.StupidHumanCastles.Model.Entities.Castle.HealthRecharge;
import com.renlavia.StupidHumanCastles.Model.Entities.Effects.Explosions;
import com.renlavia.StupidHumanCastles.Model.Entities.Effects.TownPeople;
import com.renlavia.StupidHumanCastles.Model.Entities.ScoreSkulls.LargeSkull;
import com.renlavia.StupidHumanCastles.Model.Entities.Textures.WhiteOverlay;
import com.renlavia.StupidHumanCastles.Model.Entities.Units.UnitOgre;
import com.renlavia.StupidHumanCastles.Model.Entities.Units.UnitStackerOne;
import com.renlavia.StupidHumanCastles.Model.Helpers.Assets;
import com.renlavia.StupidHumanCastles.Screens.LevelSelectScreen;
import com.renlavia.StupidHumanCastles.Screens.MainGameScreen;

public class MainGameTest extends GameHarness {

	/**
	 * Checks that every x moved by exactly dx with zero tolerance, so -40 means each block went
	 * one 40-pixel cell left and none stayed behind.
	 */
	private static void assertShifted(float[] before, float[] after, float dx) {
		for (int i = 0; i < before.length; i++) assertEquals(before[i] + dx, after[i], 0);
	}

	/**
	 * Passes when all x values equal the first one, which is how these tests recognise a piece
	 * turned into a single upright column.
	 */
	private static void assertUpright(float[] x) {
		for (int i = 1; i < x.length; i++) assertEquals(x[0], x[i], 0);
	}

	@Test
	public void levelStartShowsTheNewUnitCardPausedUntilEnter() {
		startLevel(1, 1);
		// The card for a level is found by the name unitInfoLevel_ followed by the level number.
		Actor card = actor(MainGameScreen.stageUI, "unitInfoLevel_1");
		assertTrue(card.isVisible());
		assertTrue(StupidHumanCastles.Paused);
		// Level 1 starts with a castle of 40 health and a roster of unit type 1 then type 2.
		assertEquals(40, pool().txtCastleHealth.maxHealth);
		assertEquals("[1, 2]", StupidHumanCastles.UnitRosterArray.toString());
		waitUntil("the fade-in", () -> overlayAlpha() == 0);
		closeCard();
		assertFalse(card.isVisible());
		assertFalse(StupidHumanCastles.Paused);
		// Once the card is closed, the in-game song is the one playing.
		assertSame(Assets.mainGameScreen, Assets.currentSong);
	}

	@Test
	public void levelFourAfterLevelThreeStillShowsItsCard() {
		// Level 3 shows no card, so it runs unpaused; starting level 4 straight after must still
		// bring up its own card and pause.
		startLevel(3, 1);
		assertFalse(StupidHumanCastles.Paused);
		startLevel(4, 1);
		assertTrue(actor(MainGameScreen.stageUI, "unitInfoLevel_4").isVisible());
		assertTrue(StupidHumanCastles.Paused);
		closeCard();
		assertSame(Assets.mainGameScreen, Assets.currentSong);
	}

	@Test
	public void newPieceCarriesTheRosterUnitAndPreviewsTheNext() {
		startLevel(1, 1);
		closeCard();
		Array<Block> piece = waitForPiece();
		// Every block of the first piece carries the first roster entry, type 1, while the pivot
		// already holds type 2 for the piece after.
		for (Block b : piece) assertEquals(1, b.pinnedUnitType);
		// Four stacker units and four preview blocks give one for each of the four cells.
		assertEquals(4, entities(UnitStackerOne.class).size);
		assertEquals(4, entities(PreviewBlock.class).size);
		assertEquals(2, pool().sprtPivotPoint.nextUnitType);
	}

	@Test
	public void keyboardStepsRotatesRepeatsAndDrops() {
		startLevelWithFlatPiece(1, 1);
		Array<Block> piece = waitForPiece();
		float[] start = xs(piece);
		key(Keys.LEFT);
		assertShifted(start, xs(piece), -40);
		key(Keys.RIGHT);
		// Right after Left must restore the exact starting x values.
		assertTrue(Arrays.equals(start, xs(piece)));
		key(Keys.UP);
		assertUpright(xs(piece));
		hold(Keys.LEFT);
		// Holding the key keeps stepping until the first block stops at x 60, the left wall.
		waitUntil("the held key to reach the wall", () -> piece.first().sprite.getX() == 60);
		release(Keys.LEFT);
		drop();
		// Starts above any block height so the loop finds the lowest y; after the drop that must
		// be the floor row at 225, within a pixel.
		float bottom = 1000;
		for (Block b : piece) bottom = Math.min(bottom, b.sprite.getY());
		assertEquals(225, bottom, 1);
	}

	@Test
	public void touchTapRotatesPanStepsAndFlingDrops() {
		startLevelWithFlatPiece(1, 1);
		Array<Block> piece = waitForPiece();
		// A bare tap on the UI stage rotates the piece, with no button involved.
		tap(MainGameScreen.stageUI, 240, 400);
		float[] turned = xs(piece);
		assertUpright(turned);
		press(MainGameScreen.stageUI, 240, 400);
		// Two horizontal drags of 25 pixels, 50 in all, add up to exactly one 40-pixel step right.
		drag(25, 1);
		drag(25, 1);
		lift();
		assertShifted(turned, xs(piece), 40);
		press(MainGameScreen.stageUI, 240, 500);
		// Two mostly downward drags count as a swipe, which marks every block as moving down
		// instead of shifting it sideways.
		drag(1, 30);
		drag(1, 30);
		lift();
		for (Block b : piece) assertTrue(b.IsSwipeMovingDown);
	}

	@Test
	public void buttonArrowsStepRotateAndDrop() {
		// Control type 2 is the one that puts the Left, Right, Rotate and Down buttons on the
		// stage.
		startLevelWithFlatPiece(1, 2);
		Array<Block> piece = waitForPiece();
		float[] start = xs(piece);
		tap(actor(MainGameScreen.stageUI, "Left"));
		assertShifted(start, xs(piece), -40);
		tap(actor(MainGameScreen.stageUI, "Right"));
		assertTrue(Arrays.equals(start, xs(piece)));
		tap(actor(MainGameScreen.stageUI, "Rotate"));
		assertUpright(xs(piece));
		Actor down = actor(MainGameScreen.stageUI, "Down");
		// Presses 60 and 50 pixels inside the Down button and keeps it pressed until the piece is
		// below y 400.
		press(MainGameScreen.stageUI, down.getX() + 60, down.getY() + 50);
		waitUntil("the piece to land", () -> piece.first().sprite.getY() < 400);
		lift();
	}

	@Test
	public void pieceFallsLandsAndLocksAfterTheGraceTime() {
		startLevel(3, 1);
		Array<Block> piece = waitForPiece();
		// Height is sampled, ten frames pass, and the block must be lower, so the piece falls with
		// no input.
		float y = call(() -> piece.first().sprite.getY());
		frames(10);
		assertTrue(call(() -> piece.first().sprite.getY()) < y);
		hold(Keys.DOWN);
		waitUntil("the piece near the floor", () -> piece.first().sprite.getY() < 400);
		release(Keys.DOWN);
		waitUntil("the landing", () -> StupidHumanCastles.WaitingForBlockBufferTime);
		// Landing time is taken here; the block must still report falling during the buffer wait
		// and lock more than 150 ms (150,000,000 ns) later.
		long landed = System.nanoTime();
		assertTrue(piece.first().falling);
		waitUntil("the lock", () -> !piece.first().falling);
		assertTrue(System.nanoTime() - landed > 150_000_000L);
		assertEquals(4, waitForPiece().size);
	}

	@Test
	public void fullRowChargesTheCastle() {
		startLevel(1, 1);
		closeCard();
		clearBottomRow();
		// A full bottom row at level 1 deals 9 damage, shown by the damage text, a shaking wall
		// and castle debris.
		waitUntil("the charge", () -> pool().txtCastleHealth.damageDoneToCastle == 9);
		assertTrue(pool().txtDamageInflicted.Visible);
		assertEquals(9, pool().txtDamageInflicted.TextDamage);
		assertTrue(pool().sprtCastleWall.Shaking);
		assertTrue(entities(CastleDebri.class).size > 0);
		// After the clear, this passes once some locked block sits below y 226, the floor row at
		// 225, so the blocks above have moved down.
		waitUntil("the column to settle", () -> {
			for (Block b : StupidHumanCastles.EntityPickers.PickGenericEntities(Block.class))
				if (!b.falling && b.sprite.getY() < 226) return true;
			return false;
		});
	}

	@Test
	public void castleHealthBarTextAndRegen() {
		startLevel(3, 1);
		// The level 3 castle has 25 health, so 5 damage reads 20/25.
		run(() -> pool().txtCastleHealth.damageDoneToCastle = 5);
		waitUntil("the health text", () -> "20/25".equals(pool().txtBehavCastleHealth.fontContent.toString()));
		// Width drops by 408/25 per point, 16 in integer division, so 5 damage leaves 408 - 80 =
		// 328 pixels.
		assertEquals(408 - 5 * (408 / 25), pool().sprtFullBarGraphic.sprite.getWidth(), 0);
		// Regen takes the damage from 5 to 4 and spawns recharge effects.
		waitUntil("a point of regen", () -> pool().txtCastleHealth.damageDoneToCastle == 4);
		assertTrue(entities(HealthRecharge.class).size > 0);
	}

	@Test
	public void pauseButtonPausesUntilResume() {
		startLevelWithFlatPiece(1, 1);
		Array<Block> piece = waitForPiece();
		float[] start = xs(piece);
		tap(actor(MainGameScreen.stageUI, "Pause"));
		assertTrue(StupidHumanCastles.Paused);
		// Pausing freezes the piece at once, and five more frames change nothing.
		assertTrue(Arrays.equals(start, xs(piece)));
		Actor menu = actor(MainGameScreen.stageUI, "pauseMenu");
		assertTrue(menu.isVisible());
		float y = call(() -> fallingNow().first().sprite.getY());
		frames(5);
		assertEquals(y, call(() -> fallingNow().first().sprite.getY()), 0);
		tap(((Group) menu).findActor("levelResume"));
		assertFalse(StupidHumanCastles.Paused);
		assertFalse(menu.isVisible());
		// The Pause button toggles: a second tap resumes and hides the menu, and this holds over
		// repeated rounds.
		for (int i = 0; i < 4; i++) {
			tap(actor(MainGameScreen.stageUI, "Pause"));
			assertTrue(menu.isVisible());
			tap(actor(MainGameScreen.stageUI, "Pause"));
			assertFalse(StupidHumanCastles.Paused);
			assertFalse(menu.isVisible());
		}
	}

	@Test
	public void restartStartsTheSameLevelAfresh() {
		MainGameScreen first = startLevel(3, 1);
		waitForPiece();
		drop();
		tap(actor(MainGameScreen.stageUI, "Pause"));
		tap(((Group) actor(MainGameScreen.stageUI, "pauseMenu")).findActor("levelRestart"));
		// Restart makes a new screen instance; the wait also needs LayoutIsRestarting to clear
		// before any state is read.
		waitUntil("the new level", () -> game.getScreen() != first && !StupidHumanCastles.LayoutIsRestarting);
		assertEquals(3, StupidHumanCastles.CurrentLevel);
		// Although a piece was dropped before restarting, no blocks remain.
		assertEquals(0, entities(Block.class).size);
		assertFalse(StupidHumanCastles.Paused);
	}

	@Test
	public void surrenderGoesToTheMap() {
		startLevel(3, 1);
		tap(actor(MainGameScreen.stageUI, "Pause"));
		tap(((Group) actor(MainGameScreen.stageUI, "pauseMenu")).findActor("levelSelect"));
		waitUntil("the map", () -> game.getScreen() instanceof LevelSelectScreen);
	}

	@Test
	public void soundButtonInTheGameIsSaved() {
		startLevel(3, 1);
		tap(actor(MainGameScreen.stageUI, "Sound"));
		assertFalse(StupidHumanCastles.SoundIsEnabled);
		assertFalse(call(() -> prefs().getBoolean("SoundIsEnabled")));
	}

	@Test
	public void destroyingTheCastleWinsTheLevel() {
		startLevel(3, 1);
		// Dealing the full 25 damage at level 3 triggers the win.
		run(() -> pool().txtCastleHealth.damageDoneToCastle = 25);
		waitUntil("the win", () -> StupidHumanCastles.LevelWon);
		// The win sets off 18 explosions and saves 4 as HighestLevelCompleted after level 3.
		assertEquals(18, entities(Explosions.class).size);
		assertEquals(4, (int) call(() -> prefs().getInteger("HighestLevelCompleted")));
		WhiteOverlay flash = pool().tldWhiteOverlay;
		// The flash reaches opaque white before the townspeople appear and the wall switches to
		// its destroyed sprite.
		waitUntil("the flash", () -> flash.sprite.getColor().a > 0.99f);
		assertEquals(1, flash.sprite.getColor().r, 0);
		assertEquals(1, flash.sprite.getColor().b, 0);
		waitUntil("the townspeople", () -> StupidHumanCastles.EntityPickers.PickGenericEntities(TownPeople.class).size > 0);
		assertSame(pool().sprtCastleWall.destroyedWallSprite, pool().sprtCastleWall.sprite);
		Actor menu = actor(MainGameScreen.stageUI, "winMenu");
		waitUntil("the win menu", menu::isVisible);
		// A win this soon after the start saves a score of 3 for the level, with every large skull
		// shown.
		assertEquals(3, (int) call(() -> prefs().getInteger("EndLevelScore_Level3")));
		for (LargeSkull skull : entities(LargeSkull.class)) assertTrue(skull.Visible);
	}

	@Test
	public void lockedBlockOnTheTopLineLosesTheLevel() {
		startLevel(3, 1);
		// Up to six pieces are forced to type 1, stood upright with UP and held down, stacking in
		// one column until a lock reaches the top line.
		for (int i = 0; i < 6 && !StupidHumanCastles.GameLost; i++) {
			run(() -> pool().sprtPivotPoint.nextPiece = 1);
			// Waits for either the loss or a four-block falling piece that the pivot has finished
			// creating.
			waitUntil("a piece or the loss", () -> StupidHumanCastles.GameLost || fallingNow().size == 4 && !pool().sprtPivotPoint.createNewPiece);
			if (StupidHumanCastles.GameLost) break;
			Block top = call(() -> fallingNow().first());
			key(Keys.UP);
			hold(Keys.DOWN);
			waitUntil("the lock", () -> !top.falling || StupidHumanCastles.GameLost);
			release(Keys.DOWN);
		}
		waitUntil("the loss", () -> StupidHumanCastles.GameLost);
		assertTrue(actor(MainGameScreen.stageUI, "loseMenu").isVisible());
		// Losing shows the lose menu and switches the song to the lose track.
		assertSame(Assets.lose, Assets.currentSong);
	}

	@Test
	public void ogreIsDrawnOnItsSquare() {
		startLevel(9, 1);
		// Roster index 4 is set before the card closes, so an ogre exists once the piece spawns,
		// as the lines below need.
		run(() -> pool().sprtPivotPoint.unitRosterIndex = 4);
		closeCard();
		Array<Block> piece = waitForPiece();
		UnitOgre ogre = entities(UnitOgre.class).first();
		frames(2);
		// The ogre stores the UID of its block; looking that up gives the square it is drawn
		// against.
		Block square = call(() -> (Block) StupidHumanCastles.EntityPickers.PickByUID(ogre.unitInstanceVariables.getBlockUID()));
		float[] at = call(() -> new float[] {ogre.sprite.getX() - square.sprite.getX(), ogre.sprite.getY() - square.sprite.getY()});
		// The ogre is drawn 10 pixels right of and about 9 above its block's corner.
		assertEquals(10, at[0], 0);
		assertEquals(9, at[1], 1);
	}
}
