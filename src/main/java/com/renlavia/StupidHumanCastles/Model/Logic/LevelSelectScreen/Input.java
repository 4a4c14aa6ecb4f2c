/*
 * Handles input on the level select screen. Taps are resolved in touchUp by hit-testing the UI
 * stage and branching on the name of the actor that was hit. A branch can show or hide level info
 * panels, slide away the final win screen, hide the unlock offer, toggle sound, or start a fade to
 * another screen through SceneHelpers. ReadInputActions is a separate poll that nudges actors
 * named with unit9 while arrow keys are held. Every handler returns false, so no event is ever
 * marked as consumed.
 */
package com.renlavia.StupidHumanCastles.Model.Logic.LevelSelectScreen;

import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.renlavia.StupidHumanCastles.Model.Entities.Buttons.CastleLevelSelect;
import com.renlavia.StupidHumanCastles.Model.Helpers.Enums;
import com.renlavia.StupidHumanCastles.Model.Helpers.SceneHelpers;
import com.renlavia.StupidHumanCastles.Model.Tweens.ActorTween;
import com.renlavia.StupidHumanCastles.Screens.LevelSelectScreen;
import com.renlavia.StupidHumanCastles.StupidHumanCastles;

public class Input implements InputProcessor {
    private LevelSelectScreen levelSelectScreen;
    /**
     * This vector is reused for every touch, so converting screen coordinates allocates nothing.
     */
    private final Vector2 stageCoords = new Vector2();
    private Preferences prefs;

    public Input(LevelSelectScreen levelSelectScreen) {

        this.levelSelectScreen = levelSelectScreen;
        prefs = Gdx.app.getPreferences("Preferences");
        // Reads saved progress into the shared static. When nothing is stored, the default of 1
        // leaves level 1 open.
        StupidHumanCastles.HighestLevelCompleted = prefs.getInteger("HighestLevelCompleted", 1);
    }

    /**
     * Each call moves a matching actor one unit per held arrow key, so opposite keys held together
     * cancel out.
     */
    public void ReadInputActions(Stage ui, final StupidHumanCastles game) {

        for (Actor levelOverlay : levelSelectScreen.stageUI.getActors()) {

            if (levelOverlay.getName() != null) {
                if (levelOverlay.getName().contains("unit9")) {
                    if (Gdx.input.isKeyPressed(com.badlogic.gdx.Input.Keys.LEFT)) {
                        //make x go down by 1 pixel
                        levelOverlay.setX(levelOverlay.getX() - 1);

                    }
                    if (Gdx.input.isKeyPressed(com.badlogic.gdx.Input.Keys.RIGHT)) {
                        //make x go up by 1 pixel
                        levelOverlay.setX(levelOverlay.getX() + 1);
                    }
                    if (Gdx.input.isKeyPressed(com.badlogic.gdx.Input.Keys.UP)) {
                        //make y go down by 1 pixel
                        levelOverlay.setY(levelOverlay.getY() - 1);

                    }
                    if (Gdx.input.isKeyPressed(com.badlogic.gdx.Input.Keys.DOWN)) {
                        //make y go up by 1 pixel
                        levelOverlay.setY(levelOverlay.getY() + 1);
                    }
                }


            }


        }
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
        // screenToStageCoordinates writes its result back into stageCoords, converting from the
        // top-left screen origin to the stage's coordinate space.
        levelSelectScreen.stageUI.screenToStageCoordinates(stageCoords.set(screenX, screenY));

        // Passing false makes hit consider every actor regardless of touchability. The
        // Touchable.enabled check below is what filters out disabled actors.
        Actor actor = levelSelectScreen.stageUI.hit(stageCoords.x, stageCoords.y, false);

        // Names are matched with contains in this order and only the first matching branch runs,
        // so a name holding two keys goes to the earlier branch.
        if (actor != null && actor.getName() != null && actor.getTouchable() == Touchable.enabled) {
            if (actor.getName() != null && actor.getName().contains("button_backToMap")) {

                // Moves to the current x and 850 over 0.8 seconds.
                Timeline.createSequence() // slide it off screen
                        .push(Tween.to(actor, ActorTween.POSITION_XY, 0.8f).target(actor.getX(), 850))
                        .start(StupidHumanCastles.TweenManager);
                // The button slides to y 850 and any win-screen image slides to y 800, each over
                // 0.8 seconds while keeping its x.
                for (Actor background : levelSelectScreen.stageUI.getActors()) {
                    if (background.getName() != null && background.getName().contains("image_finalWinScreen")) {

                        Timeline.createSequence() // slide it off screen
                                .push(Tween.to(background, ActorTween.POSITION_XY, 0.8f).target(background.getX(), 800))
                                .start(StupidHumanCastles.TweenManager);
                    }
                }
                return false;
            } else if (actor.getName().contains("button_notNow")) {

                // Hides the unlock banner and the buy button, and then the tapped button itself.
                for (Actor background : levelSelectScreen.stageUI.getActors()) {
                    if (background.getName() != null && background.getName().contains("image_gameUnlockBanner")) {
                        background.setVisible(false);
                    }
                    if (background.getName() != null && background.getName().contains("button_buy")) {
                        background.setVisible(false);
                    }
                }

                actor.setVisible(false);
                return false;
            } else if (actor.getName().contains("button_buy")) {
                Gdx.net.openURI("market://details?id=com.renlavia.StupidHumanCastles_paid");
            } else if (actor.getName().contains("btnCastleIcon")) {

                // Any hit actor whose name contains btnCastleIcon must be a CastleLevelSelect,
                // otherwise this cast throws.
                CastleLevelSelect localButton = (CastleLevelSelect) actor;
                // Levels above the saved highest are ignored. With HighestLevelCompleted at 3,
                // tapping level 3 selects it and shows sprtLevelInfo_3, while tapping level 4 does
                // nothing.
                if (localButton.Level <= StupidHumanCastles.HighestLevelCompleted) {

                    StupidHumanCastles.CurrentLevel = localButton.Level;
                    String levelName = "sprtLevelInfo_" + StupidHumanCastles.CurrentLevel;
                    for (Actor actorr : levelSelectScreen.stageUI.getActors()) {
                        // Uses equals rather than contains, so sprtLevelInfo_1 does not also match
                        // sprtLevelInfo_10.
                        if (actorr.getName() != null && String.valueOf(actorr.getName()).equals(levelName)) {

                            actorr.setVisible(true);
                        }
                    }
                }


            } else if (actor.getName().contains("levelSelect")) {
                // Disabled at once so that a second tap during the fade cannot start another
                // transition.
                actor.setTouchable(Touchable.disabled);
                int controlType = prefs.getInteger(StupidHumanCastles.ControlTypeKey, Enums.ControlType.NotSet.getValue());

                // With no saved control type the player goes to control selection first. Any
                // stored value goes straight to the main game.
                if (controlType == Enums.ControlType.NotSet.getValue()) {
                    //needs taught...!
                    SceneHelpers.GoToControlSelectScreen(levelSelectScreen.game);
                } else {
                    //skip right to the main game!
                    SceneHelpers.GoToMainGameScreen(levelSelectScreen.game);
                }



            } else if (actor.getName().contains("levelMapBackground") || actor.getName().contains("sprtLevelInfo") || actor.getName().contains("closeLevel")) {

                // Tapping the map background, an info panel or a close control hides every level
                // info panel.
                for (Actor actorr : levelSelectScreen.stageUI.getActors()) {

                    if (actorr.getName() != null) {
                        if (actorr.getName().contains("sprtLevelInfo")) {
                            actorr.setVisible(false);
                        }
                    }
                }


            } else if (actor.getName().contains("btn_backToMainScreenButton")) {
                // Disabled before the fade starts, for the same reason as the level start button.
                actor.setTouchable(Touchable.disabled);
                SceneHelpers.GoToMainMenuScreen(levelSelectScreen.game);
            } else if (actor.getName().contains("Sound")) {
                // The button's checked state after the tap becomes the sound setting, kept both in
                // the static flag and in saved preferences. flush writes the change to storage.
                Button soundButton = (Button) actor;

                Preferences prefs = Gdx.app.getPreferences("Preferences");

                if (soundButton.isChecked()) {
                    StupidHumanCastles.SoundIsEnabled = true;
                    prefs.putBoolean("SoundIsEnabled", true);
                    prefs.flush();
                } else {
                    StupidHumanCastles.SoundIsEnabled = false;
                    prefs.putBoolean("SoundIsEnabled", false);
                    prefs.flush();
                }
            }
        }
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
}
