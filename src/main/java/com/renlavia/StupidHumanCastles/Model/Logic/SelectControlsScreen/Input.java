/*
 * Handles taps on the select-controls screen. touchUp hit-tests the stage by actor name: either
 * arrow flips between touch and button controls, and OK saves the choice. The flip swaps which
 * caption and overlay image are visible, shows or hides four arrow images, and records the
 * matching ControlType value in controlType. SaveControlType persists that value, then leaves for
 * the main menu or the main game depending on the flag the main menu sets before opening this
 * screen.
 */
package com.renlavia.StupidHumanCastles.Model.Logic.SelectControlsScreen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.renlavia.StupidHumanCastles.Model.Helpers.EntityPickers;
import com.renlavia.StupidHumanCastles.Model.Helpers.Enums;
import com.renlavia.StupidHumanCastles.Model.Helpers.SceneHelpers;
import com.renlavia.StupidHumanCastles.Screens.SelectControlsScreen;
import com.renlavia.StupidHumanCastles.StupidHumanCastles;

public class Input implements InputProcessor {

    private SelectControlsScreen selectControlScreen;
    /**
     * Reused for each touch and overwritten in place by screenToStageCoordinates.
     */
    private final Vector2 stageCoords = new Vector2();

    /**
     * Starts as Touch, matching the startup layout where the touch caption is shown and the button
     * caption hidden, so pressing OK without toggling saves Touch.
     */
    int controlType = Enums.ControlType.Touch.getValue();

    public Input(SelectControlsScreen selectControlScreen) {
        this.selectControlScreen = selectControlScreen;
    }

    public void ReadInputActions(Stage ui, StupidHumanCastles game) {

    }

    @Override
    public boolean keyDown(int keycode) {
        return false;
    }

    @Override
    public boolean keyUp(int keycode) {
        return false;
    }

    @Override
    public boolean keyTyped(char character) {
        return false;
    }

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        return false;
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        // Cast screen coordinates to STAGE coordinates so we know what the player is clicking on the screen
        selectControlScreen.stageUI.screenToStageCoordinates(stageCoords.set(screenX, screenY));

        // Find the actor which the player is clicking on
        Actor actor = selectControlScreen.stageUI.hit(stageCoords.x, stageCoords.y, false);

        // If actor is NOT null AND has a name AND is touchable
        if (actor != null && actor.getName() != null && actor.getTouchable() == Touchable.enabled) {

            // With only two options, previous and next both just flip the current one.
            if (actor.getName() == SelectControlsScreen.BUTTON_PreviousControlOption) {
                ClickedToggleControlType();
            }

            if (actor.getName() == SelectControlsScreen.BUTTON_NextControlOption) {
                ClickedToggleControlType();
            }

            if (actor.getName() == SelectControlsScreen.BUTTON_OK) {
                SaveControlType();
            }
        }
        // Always false, so the event is reported as not handled.
        return false;
    }

    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {
        return false;
    }

    @Override
    public boolean mouseMoved(int screenX, int screenY) {
        return false;
    }

    @Override
    public boolean scrolled(int amount) {
        return false;
    }

    private void SaveControlType() {
        Preferences prefs = Gdx.app.getPreferences("Preferences");
        // flush writes the key to storage before the screen changes.
        prefs.putInteger(StupidHumanCastles.ControlTypeKey, controlType);
        prefs.flush();

        // The flag is cleared on both paths, so a later visit goes to the main game unless the
        // main menu sets the flag again.
        if (StupidHumanCastles.SelectControlsScreenCameFromMainMenu) {
            StupidHumanCastles.SelectControlsScreenCameFromMainMenu = false;
            SceneHelpers.GoToMainMenuScreen(selectControlScreen.game);
        }
        else {
            StupidHumanCastles.SelectControlsScreenCameFromMainMenu = false;
            SceneHelpers.GoToMainGameScreen(selectControlScreen.game);
        }
    }

    public void ClickedToggleControlType() {
        // All four lookups must find their image, as each result is used without a null check.
        Image buttonText = (Image) EntityPickers.FindActor(selectControlScreen.stageUI.getActors(), SelectControlsScreen.TEXT_ButtonControlOption);
        Image touchText = (Image) EntityPickers.FindActor(selectControlScreen.stageUI.getActors(), SelectControlsScreen.TEXT_TouchControlOption);
        Image buttonOverlay = (Image) EntityPickers.FindActor(selectControlScreen.stageUI.getActors(), SelectControlsScreen.IMAGE_ButtonControlOverlay);
        Image touchOverlay = (Image) EntityPickers.FindActor(selectControlScreen.stageUI.getActors(), SelectControlsScreen.IMAGE_TouchControlOverlay);

        // The button caption's visibility is the current state: visible means button controls, so
        // the flip goes to touch, and hidden means the flip goes to button controls.
        if (buttonText.isVisible()) {
            buttonText.setVisible(false);
            buttonOverlay.setVisible(false);
            touchText.setVisible(true);
            touchOverlay.setVisible(true);

            ToggleFakeButtons(false);
            controlType = Enums.ControlType.Touch.getValue();
        }
        else {
            buttonText.setVisible(true);
            buttonOverlay.setVisible(true);
            touchText.setVisible(false);
            touchOverlay.setVisible(false);

            ToggleFakeButtons(true);
            controlType = Enums.ControlType.Button.getValue();
        }
    }

    /**
     * The four arrow images preview the on-screen buttons, so they are shown only in button mode.
     */
    private void ToggleFakeButtons(boolean show) {
        EntityPickers.FindActor(selectControlScreen.stageUI.getActors(), SelectControlsScreen.IMAGE_Arrow_Left).setVisible(show);
        EntityPickers.FindActor(selectControlScreen.stageUI.getActors(), SelectControlsScreen.IMAGE_Arrow_Right).setVisible(show);
        EntityPickers.FindActor(selectControlScreen.stageUI.getActors(), SelectControlsScreen.IMAGE_Arrow_Rotate).setVisible(show);
        EntityPickers.FindActor(selectControlScreen.stageUI.getActors(), SelectControlsScreen.IMAGE_Arrow_Down).setVisible(show);
    }
}
