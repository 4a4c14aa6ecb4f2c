/*
 * Covers the controls screen reached from the main menu: switching between the touch and button
 * options with Next and Previous, and saving the choice with OK. The @Before method opens the
 * screen, keeps its stage for the lookups in each test and lets the fade finish before any tap.
 */
package com.renlavia.StupidHumanCastles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

import com.badlogic.gdx.scenes.scene2d.Stage;
import com.renlavia.StupidHumanCastles.Screens.MainMenuScreen;
import com.renlavia.StupidHumanCastles.Screens.SelectControlsScreen;

public class SelectControlsTest extends GameHarness {

	/**
	 * Stage of the controls screen, set in openFromTheMenu before each test.
	 */
	private Stage stage;

	@Before
	public void openFromTheMenu() {
		tap(actor(((MainMenuScreen) game.getScreen()).stageUI, MainMenuScreen.BUTTON_SelectControls));
		waitUntil("the controls screen", () -> game.getScreen() instanceof SelectControlsScreen);
		stage = ((SelectControlsScreen) game.getScreen()).stageUI;
		waitUntil("the fade-in", () -> overlayAlpha() == 0);
	}

	/**
	 * Looks the actor up by name on the controls stage and reports whether it is visible.
	 */
	private boolean shown(String name) {
		return actor(stage, name).isVisible();
	}

	@Test
	public void nextAndPreviousSwitchTheShownOption() {
		assertTrue(shown(SelectControlsScreen.TEXT_TouchControlOption));
		// Next switches to the button option: its text, overlay and arrow images show while the
		// touch text and overlay hide; Previous reverses this.
		tap(actor(stage, SelectControlsScreen.BUTTON_NextControlOption));
		assertTrue(shown(SelectControlsScreen.TEXT_ButtonControlOption));
		assertTrue(shown(SelectControlsScreen.IMAGE_ButtonControlOverlay));
		assertTrue(shown(SelectControlsScreen.IMAGE_Arrow_Left));
		assertTrue(shown(SelectControlsScreen.IMAGE_Arrow_Down));
		assertFalse(shown(SelectControlsScreen.TEXT_TouchControlOption));
		assertFalse(shown(SelectControlsScreen.IMAGE_TouchControlOverlay));
		tap(actor(stage, SelectControlsScreen.BUTTON_PreviousControlOption));
		assertTrue(shown(SelectControlsScreen.TEXT_TouchControlOption));
		assertTrue(shown(SelectControlsScreen.IMAGE_TouchControlOverlay));
		assertFalse(shown(SelectControlsScreen.TEXT_ButtonControlOption));
		assertFalse(shown(SelectControlsScreen.IMAGE_Arrow_Rotate));
	}

	@Test
	public void okSavesTheChoiceAndReturnsToTheMenu() {
		tap(actor(stage, SelectControlsScreen.BUTTON_NextControlOption));
		tap(actor(stage, SelectControlsScreen.BUTTON_OK));
		// One Next then OK saves control type 2 under ControlTypeKey; back on the menu, the
		// came-from-menu flag is cleared.
		assertEquals(2, (int) call(() -> prefs().getInteger(StupidHumanCastles.ControlTypeKey)));
		waitUntil("the menu", () -> game.getScreen() instanceof MainMenuScreen);
		assertFalse(StupidHumanCastles.SelectControlsScreenCameFromMainMenu);
	}
}
