/*
 * Exercises the main menu the game opens on: the launch fade and music, the tutorial card, the
 * sound toggle and its saved setting, and the buttons that lead to the controls screen and the
 * level map. Every test begins on MainMenuScreen, which menu() reads back from the game.
 */
package com.renlavia.StupidHumanCastles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.renlavia.StupidHumanCastles.Model.Helpers.Assets;
import com.renlavia.StupidHumanCastles.Screens.LevelSelectScreen;
import com.renlavia.StupidHumanCastles.Screens.MainMenuScreen;
import com.renlavia.StupidHumanCastles.Screens.SelectControlsScreen;

public class MainMenuTest extends GameHarness {

	/**
	 * Only valid while the menu is the current screen; once another screen is shown the cast
	 * throws.
	 */
	private MainMenuScreen menu() {
		return (MainMenuScreen) game.getScreen();
	}

	@Test
	public void launchFadesInTheMenuWithItsMusic() {
		// Zero overlay alpha at launch means the fade-in has finished; the start song plays and
		// SoundIsEnabled already exists in preferences.
		assertEquals(0f, overlayAlpha(), 0f);
		assertSame(Assets.startScreen, Assets.currentSong);
		assertTrue(call(() -> prefs().contains("SoundIsEnabled")));
	}

	@Test
	public void tutorialCardDropsInAndSlidesBackUp() {
		Actor card = actor(menu().stageUI, MainMenuScreen.SCREEN_Tutorial);
		tap(actor(menu().stageUI, MainMenuScreen.BUTTON_Tutorial));
		// The card comes to rest at y 150, and a tap on it slides it back up to y 800.
		waitUntil("the card to settle", () -> card.getY() == 150);
		tap(card);
		waitUntil("the card to leave", () -> card.getY() == 800);
	}

	@Test
	public void soundToggleIsSavedAndFlipsTheButton() {
		Button sound = (Button) actor(menu().stageUI, MainMenuScreen.BUTTON_Sound);
		tap(sound);
		assertFalse(StupidHumanCastles.SoundIsEnabled);
		assertFalse(call(() -> prefs().getBoolean("SoundIsEnabled")));
		// A checked button marks sound as off; the second tap restores both the flag and the saved
		// value.
		assertTrue(sound.isChecked());
		tap(sound);
		assertTrue(StupidHumanCastles.SoundIsEnabled);
		assertTrue(call(() -> prefs().getBoolean("SoundIsEnabled")));
		assertFalse(sound.isChecked());
	}

	@Test
	public void selectControlsRemembersTheMenu() {
		tap(actor(menu().stageUI, MainMenuScreen.BUTTON_SelectControls));
		waitUntil("the controls screen", () -> game.getScreen() instanceof SelectControlsScreen);
		// Opening the controls screen from here sets this flag, which SelectControlsTest sees
		// cleared again after OK.
		assertTrue(StupidHumanCastles.SelectControlsScreenCameFromMainMenu);
	}

	@Test
	public void startGameFadesToTheMap() {
		tap(actor(menu().stageUI, MainMenuScreen.BUTTON_StartGame));
		waitUntil("the map", () -> game.getScreen() instanceof LevelSelectScreen);
	}
}
