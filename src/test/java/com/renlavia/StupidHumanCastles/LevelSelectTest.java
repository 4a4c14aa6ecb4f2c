/*
 * Drives the level-select map as a player does. openMap saves the highest completed level, taps
 * Start on the main menu and waits for the map's fade-in to end. The tests then tap castles,
 * panels and buttons and check the stage's actors, the saved preferences and which screen follows.
 */
package com.renlavia.StupidHumanCastles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.renlavia.StupidHumanCastles.Model.Entities.Buttons.CastleLevelSelect;
import com.renlavia.StupidHumanCastles.Model.Helpers.Assets;
import com.renlavia.StupidHumanCastles.Screens.LevelSelectScreen;
import com.renlavia.StupidHumanCastles.Screens.MainGameScreen;
import com.renlavia.StupidHumanCastles.Screens.MainMenuScreen;
import com.renlavia.StupidHumanCastles.Screens.SelectControlsScreen;

public class LevelSelectTest extends GameHarness {

	/** Saves the given progress, then starts the game from the menu as the player does. */
	private Stage openMap(int highestLevel) {
		// Progress is written before Start is tapped, so the map is built from it.
		run(() -> {
			prefs().putInteger("HighestLevelCompleted", highestLevel);
			prefs().flush();
		});
		tap(actor(((MainMenuScreen) game.getScreen()).stageUI, MainMenuScreen.BUTTON_StartGame));
		waitUntil("the map", () -> game.getScreen() instanceof LevelSelectScreen && overlayAlpha() == 0);
		return ((LevelSelectScreen) game.getScreen()).stageUI;
	}

	/**
	 * Searches only the stage's top-level actors, matching the castle's Level field, and returns
	 * null when none matches.
	 */
	private static CastleLevelSelect castle(Stage stage, int level) {
		return call(() -> {
			for (Actor a : stage.getActors())
				if (a instanceof CastleLevelSelect && ((CastleLevelSelect) a).Level == level) return (CastleLevelSelect) a;
			return null;
		});
	}

	/**
	 * Assumes the image draws an atlas region; the name includes its folder path, as the
	 * assertions below show.
	 */
	private static String region(Image image) {
		return ((AtlasRegion) ((TextureRegionDrawable) image.getDrawable()).getRegion()).name;
	}

	@Test
	public void mapShowsCastlesAndSkullsFromSavedProgress() {
		// Here levels up to 3 are completed and a score of 2 is saved for level 1. So castles 1
		// and 3 show unlocked, 4 locked and 10 its own locked icon, unit3 exists but unit4 does
		// not, and exactly two skullOn images appear.
		run(() -> prefs().putInteger("EndLevelScore_Level1", 2));
		Stage stage = openMap(3);
		assertSame(Assets.mapScreen, Assets.currentSong);
		assertFalse(StupidHumanCastles.LayoutIsRestarting);
		String icons = "LevelSelectScreen/sprtCastleSelectIcons/";
		assertEquals(icons + "levelUnlocked", region(castle(stage, 1).CastleIcon));
		assertEquals(icons + "levelUnlocked", region(castle(stage, 3).CastleIcon));
		assertEquals(icons + "levelLocked", region(castle(stage, 4).CastleIcon));
		assertEquals(icons + "lastLevelLocked", region(castle(stage, 10).CastleIcon));
		assertNotNull(actor(stage, "unit3"));
		assertEquals(null, actor(stage, "unit4"));
		int skulls = call(() -> {
			int n = 0;
			for (Actor a : stage.getActors())
				if (a instanceof Image && region((Image) a).endsWith("skullOn")) n++;
			return n;
		});
		assertEquals(2, skulls);
		assertNotNull(actor(stage, "btn_backToMainScreenButton"));
		assertNotNull(actor(stage, "Sound"));
	}

	@Test
	public void unlockedCastleOpensItsPanelAndLockedDoesNothing() {
		Stage stage = openMap(2);
		// With progress 2, castle 5 is locked and its panel stays hidden. Castle 2 opens its panel
		// and sets CurrentLevel, and closeLevel hides it again.
		tap(castle(stage, 5));
		assertFalse(actor(stage, "sprtLevelInfo_5").isVisible());
		tap(castle(stage, 2));
		assertEquals(2, StupidHumanCastles.CurrentLevel);
		Actor panel = actor(stage, "sprtLevelInfo_2");
		assertTrue(panel.isVisible());
		tap(((Group) panel).findActor("closeLevel"));
		assertFalse(panel.isVisible());
	}

	@Test
	public void attackEntersTheChosenLevel() {
		// A saved control type lets Attack go straight into the level.
		run(() -> prefs().putInteger(StupidHumanCastles.ControlTypeKey, 1));
		Stage stage = openMap(2);
		tap(castle(stage, 2));
		tap(((Group) actor(stage, "sprtLevelInfo_2")).findActor("levelSelect"));
		waitUntil("the level", () -> game.getScreen() instanceof MainGameScreen);
		assertEquals(2, StupidHumanCastles.CurrentLevel);
	}

	@Test
	public void attackWithNoControlsChosenAsksForThemFirst() {
		// With no control type saved, Attack shows the controls screen first, and its OK button
		// saves control type 1 before the level starts.
		Stage stage = openMap(1);
		tap(castle(stage, 1));
		tap(((Group) actor(stage, "sprtLevelInfo_1")).findActor("levelSelect"));
		waitUntil("the controls screen", () -> game.getScreen() instanceof SelectControlsScreen && overlayAlpha() == 0);
		tap(actor(((SelectControlsScreen) game.getScreen()).stageUI, SelectControlsScreen.BUTTON_OK));
		waitUntil("the level", () -> game.getScreen() instanceof MainGameScreen);
		assertEquals(1, (int) call(() -> prefs().getInteger(StupidHumanCastles.ControlTypeKey)));
	}

	@Test
	public void backReturnsToTheMenu() {
		Stage stage = openMap(1);
		tap(actor(stage, "btn_backToMainScreenButton"));
		waitUntil("the menu", () -> game.getScreen() instanceof MainMenuScreen);
	}

	@Test
	public void soundButtonOnTheMapIsSaved() {
		Stage stage = openMap(1);
		// One tap must turn sound off both in the static flag and in the saved preference.
		tap(actor(stage, "Sound"));
		assertFalse(StupidHumanCastles.SoundIsEnabled);
		assertFalse(call(() -> prefs().getBoolean("SoundIsEnabled")));
	}

	@Test
	public void finishingTheGameSlidesInTheBannerUntilItsButtonIsTapped() {
		// The flag is raised before the map is built, so the constructor clears it and slides the
		// banner down by 650, from 800 to 150. After the back-to-map tap the test waits for it to
		// return to y 800.
		StupidHumanCastles.JustFinishedLastLevel = true;
		Stage stage = openMap(11);
		Actor banner = actor(stage, "image_finalWinScreen");
		waitUntil("the banner", () -> banner.getY() == 150);
		assertFalse(StupidHumanCastles.JustFinishedLastLevel);
		tap(actor(stage, "button_backToMap"));
		waitUntil("the banner to leave", () -> banner.getY() == 800);
	}
}
