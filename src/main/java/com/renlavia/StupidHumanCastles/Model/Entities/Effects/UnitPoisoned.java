/*
 * Poison effect on a unit that plays the poison atlas sequence once at 0.08 s per frame, after an
 * optional delay, and removes itself from the shared entity list when it finishes.
 */
package com.renlavia.StupidHumanCastles.Model.Entities.Effects;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.renlavia.StupidHumanCastles.Model.Entities.SpriteEntity;
import com.renlavia.StupidHumanCastles.StupidHumanCastles;

public class UnitPoisoned extends SpriteEntity {
    public float DelayAnimationTime = 0;
    float currentTime = 0f;


    public UnitPoisoned(int posX, int posY) {
        super("MainGameScreen/sprtMagic/Poison/poison", posX, posY, 0, 0);

    }


    public Animation defaultAnimation, currentAnimation;

    @Override
    public void SetSpriteProperties() {
        // With eight poison regions, for example, the run lasts 8 × 0.08 = 0.64 s before removal.
        defaultAnimation = new Animation(0.08f, StupidHumanCastles.Atlas.findRegions("MainGameScreen/sprtMagic/Poison/poison"));
        currentAnimation = defaultAnimation;
    }

    @Override
    public void Draw(SpriteBatch batch) {
        currentTime += Gdx.graphics.getDeltaTime();
        // The comparison is strict, so with the default delay of 0 the first frame draws as soon
        // as any positive delta time has built up.
        if (currentTime > DelayAnimationTime) {
            CurrentFrame = currentAnimation.getKeyFrame(AnimationStateTime, false);
            batch.draw(CurrentFrame, sprite.getX(), sprite.getY(),sprite.getWidth(), sprite.getHeight());
            AnimationStateTime += Gdx.graphics.getDeltaTime();

        }
        UpdateBehaviours();
        if (this.currentAnimation.isAnimationFinished(AnimationStateTime)) {
            // Removal is by identity, and the entity leaves the shared list on the same Draw call
            // in which its last frame's time runs out.
            StupidHumanCastles.EntitiesArray.removeValue(this,true);
        }
    }

}
