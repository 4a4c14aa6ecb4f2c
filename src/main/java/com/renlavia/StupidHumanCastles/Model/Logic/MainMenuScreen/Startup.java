/*
 * Fades the main menu in by taking the first BlackOverlay entity, making its sprite opaque black,
 * then tweening its alpha to zero over SceneFadeSpeed on the shared TweenManager.
 */
package com.renlavia.StupidHumanCastles.Model.Logic.MainMenuScreen;

import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;

import com.badlogic.gdx.scenes.scene2d.Stage;
import com.renlavia.StupidHumanCastles.Model.Entities.Textures.BlackOverlay;
import com.renlavia.StupidHumanCastles.Model.Tweens.SpriteTween;
import com.renlavia.StupidHumanCastles.StupidHumanCastles;

/**
 * Holds all of the starting methods for the main menu scene
 */
public class Startup {

    Stage ui;

    public void FadeInScene() {
        BlackOverlay tldBlackOverlay = StupidHumanCastles.EntityPickers.PickGenericEntities(BlackOverlay.class).first();
        // setColor also forces the RGB to black, which the alpha-only tweens below never change.
        tldBlackOverlay.sprite.setColor(0f,0f,0f,1f);
        // The set step pins alpha at 1 as the sequence's start, so the fade always begins from
        // full black.
        Timeline.createSequence()
                .push(Tween.set(tldBlackOverlay.sprite, SpriteTween.ALPHA)
                        .target(1f))
                .push(Tween.to(tldBlackOverlay.sprite, SpriteTween.ALPHA, StupidHumanCastles.SceneFadeSpeed)
                        .target(0f))
                .start(StupidHumanCastles.TweenManager);
    }
}
