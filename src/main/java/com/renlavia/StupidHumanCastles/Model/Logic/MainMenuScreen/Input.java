/*
 * Turns taps on the main menu stage into actions. Each touch-up is converted to stage coordinates
 * and hit-tested against stageUI, and the hit actor's name picks the action. Buttons start the
 * game, open the select-controls screen, flip the persisted sound setting, or slide the tutorial
 * or credits image into view; tapping a shown image slides it back up. Slides run as tween
 * timelines on the shared TweenManager, and every handler returns false.
 */
package com.renlavia.StupidHumanCastles.Model.Logic.MainMenuScreen;

import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.equations.Cubic;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.renlavia.StupidHumanCastles.Model.Helpers.EntityPickers;
import com.renlavia.StupidHumanCastles.Model.Helpers.SceneHelpers;
import com.renlavia.StupidHumanCastles.Model.Tweens.ActorTween;
import com.renlavia.StupidHumanCastles.Screens.MainMenuScreen;
import com.renlavia.StupidHumanCastles.StupidHumanCastles;

public class Input implements InputProcessor {
    private MainMenuScreen mainMenuScreen;

    /**
     * Reused for every touch so no Vector2 is allocated per event; screenToStageCoordinates
     * overwrites it in place.
     */
    private final Vector2 stageCoords = new Vector2();

    private Preferences prefs;

    public Input(MainMenuScreen mainMenuScreen) {
        this.mainMenuScreen = mainMenuScreen;
        // Opened once here and kept, so ToggleSound writes to the same "Preferences" store on
        // every tap.
        prefs = Gdx.app.getPreferences("Preferences");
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
        mainMenuScreen.stageUI.screenToStageCoordinates(stageCoords.set(screenX, screenY));

        // Find the actor which the player is clicking on
        Actor actor = mainMenuScreen.stageUI.hit(stageCoords.x, stageCoords.y, false);

        // If actor is NOT null AND has a name AND is touchable
        if (actor != null && actor.getName() != null && actor.getTouchable() == Touchable.enabled) {

            // Names are compared with ==, so a match needs the very String object the screen gave
            // the actor, which holds when both come from these constants.
            if (actor.getName() == MainMenuScreen.BUTTON_StartGame) {
                StartGame(actor);
            }

            if (actor.getName() == MainMenuScreen.BUTTON_Tutorial) {
                ShowTutorial(actor);
            }

            if (actor.getName() == MainMenuScreen.BUTTON_Credits) {
                ShowCredits(actor);
            }

            if (actor.getName() == MainMenuScreen.BUTTON_Sound) {
                ToggleSound(actor);
            }

            // Tapping the shown tutorial or credits image itself dismisses it.
            if (actor.getName() == MainMenuScreen.SCREEN_Tutorial) {
                HideScreen(actor);
            }

            if (actor.getName() == MainMenuScreen.SCREEN_Credits) {
                HideScreen(actor);
            }

            if (actor.getName() == MainMenuScreen.BUTTON_SelectControls) {
                GoToSelectControlsScreen();
            }
        }

        // Always false, so the event is reported as not handled.
        return false;
    }

    private void GoToSelectControlsScreen() {
        // Set before switching so that the select-controls screen's OK handler returns to the main
        // menu rather than the main game screen.
        StupidHumanCastles.SelectControlsScreenCameFromMainMenu = true;
        SceneHelpers.GoToControlSelectScreen(mainMenuScreen.game);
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

    private void StartGame(Actor button) {
        // Disabling the button makes later taps fail the Touchable.enabled test in touchUp, so a
        // second tap during the transition cannot start it twice.
        button.setTouchable(Touchable.disabled);
        SceneHelpers.GoToLevelSelectScreen(mainMenuScreen.game);
    }

    private void ShowTutorial(Actor button) {
        // Looks the image up among the stage's actors by name; if it is absent, nothing moves.
        Image tutorialScreen = (Image) EntityPickers.FindActor(mainMenuScreen.stageUI.getActors(), MainMenuScreen.SCREEN_Tutorial);
        if(tutorialScreen != null) {
            TweenScreenDown(tutorialScreen);
        }
    }

    private void ShowCredits(Actor actor) {
        Image creditsScreen = (Image) EntityPickers.FindActor(mainMenuScreen.stageUI.getActors(), MainMenuScreen.SCREEN_Credits);
        if(creditsScreen != null) {
            TweenScreenDown(creditsScreen);
        }
    }

    private void ToggleSound(Actor button) {
        Button tempButton = (Button)button;
        // The button's checked state is the new setting: checked turns sound on and unchecked
        // turns it off. The value goes to both the global flag and the SoundIsEnabled key, and
        // flush writes it to storage at once.
        if (tempButton.isChecked()) {
            StupidHumanCastles.SoundIsEnabled = true;
            prefs.putBoolean("SoundIsEnabled", true);
            prefs.flush();
        } else {
            StupidHumanCastles.SoundIsEnabled = false;
            prefs.putBoolean("SoundIsEnabled", false);
            prefs.flush();
        }
    }

    private void HideScreen(Actor actor) {
        // Acts only above Y 100: a finished slide-down leaves the image at 150, so it passes,
        // while one at exactly 100 does not.
        if(actor.getY() > 100) {
            TweenScreenUp(actor);
        }
    }

    /**
     * Keeps X and moves Y in two legs: first to 100 over 0.8 s with the default easing, then to
     * 150 over 0.6 s with Cubic in-out. Coming from above, the image dips past its rest point and
     * settles at 150.
     */
    private void TweenScreenDown(Actor actor) {
        Timeline.createSequence()
                .push(Tween.to(actor, ActorTween.POSITION_XY, 0.8f)
                        .target(actor.getX(), 100))
                .push(Tween.to(actor, ActorTween.POSITION_XY, 0.6f)
                        .target(actor.getX(), 150)
                        .ease(Cubic.INOUT))
                .start(StupidHumanCastles.TweenManager);
    }

    /**
     * A single 0.8 s leg sends Y to 800 with X unchanged, the position TweenScreenDown later
     * starts from when the image is shown again.
     */
    private void TweenScreenUp(Actor actor) {
        Timeline.createSequence()
                .push(Tween.to(actor, ActorTween.POSITION_XY, 0.8f)
                        .target(actor.getX(), 800))
                .start(StupidHumanCastles.TweenManager);
    }
}
