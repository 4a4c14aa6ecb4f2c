/*
 * Moves the game between screens with a fade to black. Each public GoTo method stores the game in
 * a static field, pauses play and runs a tween timeline on the shared black overlay sprite. The
 * matching callback swaps the screen once that fade has ended. The callbacks reset static
 * game-state flags and entity lists on the game class so the next screen starts from a cleared
 * state, and the set of values reset differs for each destination.
 */
package com.renlavia.StupidHumanCastles.Model.Helpers;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.equations.Cubic;

import com.renlavia.StupidHumanCastles.Model.Entities.Textures.BlackOverlay;
import com.renlavia.StupidHumanCastles.Model.Tweens.SpriteTween;
import com.renlavia.StupidHumanCastles.Screens.LevelSelectScreen;
import com.renlavia.StupidHumanCastles.Screens.MainGameScreen;
import com.renlavia.StupidHumanCastles.Screens.MainMenuScreen;
import com.renlavia.StupidHumanCastles.Screens.SelectControlsScreen;
import com.renlavia.StupidHumanCastles.StupidHumanCastles;

public class SceneHelpers {
    /**
     * All four callbacks read this field, but only when a fade ends. Each GoTo method sets it
     * first, so a later call replaces the game used by a fade that is still running.
     */
    private static StupidHumanCastles _game;

    /**
     * Going back to the menu clears the roster and entity lists and the win, loss and pause flags.
     * It leaves the fast-tracking and block-buffer values as they were.
     */
    static TweenCallback cbGoToMainMenuScreen = new TweenCallback() {
        @Override
        public void onEvent(int type, BaseTween<?> source) {
            StupidHumanCastles.LevelWon=false;
            StupidHumanCastles.GameLost=false;
            StupidHumanCastles.Paused =false;
            StupidHumanCastles.UnitRosterArray.clear();
            StupidHumanCastles.EntitiesArray.clear();
            StupidHumanCastles.TicksSinceLayoutStart =0;
            StupidHumanCastles.LayoutIsRestarting =true;
            _game.setScreen(new MainMenuScreen(_game));
        }
    };

    /**
     * This callback changes only the restart flag, so Paused stays true as GoToControlSelectScreen
     * set it, and the entity lists are kept.
     */
    static TweenCallback cbGoToControlSelectScreen = new TweenCallback() {
        @Override
        public void onEvent(int type, BaseTween<?> source) {
            StupidHumanCastles.LayoutIsRestarting =true;
            _game.setScreen(new SelectControlsScreen(_game));
        }
    };


    static TweenCallback cbGoToLevelSelectScreen = new TweenCallback() {
        @Override
        public void onEvent(int type, BaseTween<?> source) {
            StupidHumanCastles.LevelWon=false;
            StupidHumanCastles.GameLost=false;
            StupidHumanCastles.Paused =false;
            StupidHumanCastles.FastTrackingUnits =false;
            StupidHumanCastles.WaitingForBlockBufferTime =false;
            StupidHumanCastles.blockBufferWaitTime=0;
            StupidHumanCastles.UnitRosterArray.clear();
            StupidHumanCastles.EntitiesArray.clear();
            StupidHumanCastles.TicksSinceLayoutStart =0;
            // The new screen is also stored in a static field on the game class. Here the restart
            // flag is raised after setScreen, while the menu and control callbacks raise it
            // before.
            StupidHumanCastles.levelSelectScreen=new LevelSelectScreen(_game);
            _game.setScreen(StupidHumanCastles.levelSelectScreen);
            StupidHumanCastles.LayoutIsRestarting =true;
        }
    };

    static TweenCallback cbGoToMainGameScreen = new TweenCallback() {
        @Override
        public void onEvent(int type, BaseTween<?> source) {
            StupidHumanCastles.LevelWon=false;
            StupidHumanCastles.GameLost=false;
            StupidHumanCastles.Paused =false;
            StupidHumanCastles.FastTrackingUnits =false;
            StupidHumanCastles.WaitingForBlockBufferTime =false;
            StupidHumanCastles.blockBufferWaitTime=0;
            // Each level start may show its new unit's card again.
            StupidHumanCastles.NewUnitHasBeenShown=false;
            // Pending sounds from the previous level are dropped so they do not carry over into
            // the new one.
            Assets.soundsToPlay.clear();
            StupidHumanCastles.UnitRosterArray.clear();
            StupidHumanCastles.EntitiesArray.clear();
            StupidHumanCastles.TicksSinceLayoutStart =0;
            // Both the tick count and the run-time counter restart at zero for the new level.
            StupidHumanCastles.MilliSecondsLevelHasRun=0;
            StupidHumanCastles.mainGameScreen =new MainGameScreen(_game);
            _game.setScreen(StupidHumanCastles.mainGameScreen);
            StupidHumanCastles.LayoutIsRestarting =true;
        }
    };

    public static void GoToMainMenuScreen(StupidHumanCastles game) {
        _game = game;
        // Play stays paused for the length of the fade. The menu, level select and main game
        // callbacks set Paused back to false when the fade ends.
        StupidHumanCastles.Paused =true;
        StupidHumanCastles.ForceTweenUpdate =true;
        // Takes the first BlackOverlay entity the picker returns, so one must exist among the
        // picked entities before any transition starts.
        BlackOverlay tldBlackOverlay = StupidHumanCastles.EntityPickers.PickGenericEntities(BlackOverlay.class).first();

        // The overlay sprite's alpha is snapped to 0, then eased to 1 over SceneFadeSpeed.
        // The callback fires only at END, so the screen changes once the fade is complete.
        Timeline.createSequence()
                .push(Tween.set(tldBlackOverlay.sprite, SpriteTween.ALPHA).target(0))
                .push(Tween.to(tldBlackOverlay.sprite, SpriteTween.ALPHA, StupidHumanCastles.SceneFadeSpeed).target(1)
                        .ease(Cubic.INOUT))
                .setCallback(cbGoToMainMenuScreen).setCallbackTriggers(TweenCallback.END).start(StupidHumanCastles.TweenManager);
    }



    public static void GoToMainGameScreen(StupidHumanCastles game) {
        _game = game;
        StupidHumanCastles.Paused =true;
        StupidHumanCastles.ForceTweenUpdate =true;
        BlackOverlay tldBlackOverlay = StupidHumanCastles.EntityPickers.PickGenericEntities(BlackOverlay.class).first();

        // This is the same fade as the menu transition with a different callback, which builds a
        // fresh MainGameScreen on END.
        Timeline.createSequence()
                .push(Tween.set(tldBlackOverlay.sprite, SpriteTween.ALPHA).target(0))
                .push(Tween.to(tldBlackOverlay.sprite, SpriteTween.ALPHA, StupidHumanCastles.SceneFadeSpeed).target(1).ease(Cubic.INOUT))
                .setCallback(cbGoToMainGameScreen).setCallbackTriggers(TweenCallback.END).start(StupidHumanCastles.TweenManager);
    }



    public static void GoToLevelSelectScreen(StupidHumanCastles game) {
        _game = game;
        StupidHumanCastles.Paused =true;
        StupidHumanCastles.ForceTweenUpdate =true;
        BlackOverlay tldBlackOverlay = StupidHumanCastles.EntityPickers.PickGenericEntities(BlackOverlay.class).first();

        // This is the same fade again, and its callback builds a fresh LevelSelectScreen, stores
        // it statically and shows it.
        Timeline.createSequence()
                .push(Tween.set(tldBlackOverlay.sprite, SpriteTween.ALPHA).target(0))
                .push(Tween.to(tldBlackOverlay.sprite, SpriteTween.ALPHA, StupidHumanCastles.SceneFadeSpeed).target(1)
                        .ease(Cubic.INOUT))
                .setCallback(cbGoToLevelSelectScreen).setCallbackTriggers(TweenCallback.END).start(StupidHumanCastles.TweenManager);

    }

    public static void GoToControlSelectScreen(StupidHumanCastles game) {
        _game = game;
        StupidHumanCastles.Paused =true;
        StupidHumanCastles.ForceTweenUpdate =true;
        BlackOverlay tldBlackOverlay = StupidHumanCastles.EntityPickers.PickGenericEntities(BlackOverlay.class).first();

        Timeline.createSequence()
                .push(Tween.set(tldBlackOverlay.sprite, SpriteTween.ALPHA).target(0))
                .push(Tween.to(tldBlackOverlay.sprite, SpriteTween.ALPHA, StupidHumanCastles.SceneFadeSpeed).target(1)
                        .ease(Cubic.INOUT))
                .setCallback(cbGoToControlSelectScreen).setCallbackTriggers(TweenCallback.END).start(StupidHumanCastles.TweenManager);

    }

}
