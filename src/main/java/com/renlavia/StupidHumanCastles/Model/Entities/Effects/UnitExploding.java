/*
 * Exploding-unit effect that plays the explosion atlas sequence once at 0.03 s per frame, after an
 * optional delay, and then removes itself from the shared entity list.
 */
package com.renlavia.StupidHumanCastles.Model.Entities.Effects;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.renlavia.StupidHumanCastles.Model.Entities.SpriteEntity;
import com.renlavia.StupidHumanCastles.StupidHumanCastles;

public class UnitExploding extends SpriteEntity {
    public float DelayAnimationTime = 0;
    float currentTime = 0f;
    public boolean pausesGameUntilScreenCleared = true;
    public UnitExploding(int posX, int posY) {
        super("MainGameScreen/sprtMagic/ExplodingUnit/explosion", posX, posY, 0, 0);

    }


    public Animation defaultAnimation, currentAnimation;

    @Override
    public void SetSpriteProperties() {


        // At 0.03 s per frame, a twenty-region sequence would last only 0.6 s, the shortest frame
        // time among these unit effects.
        defaultAnimation = new Animation(0.03f, StupidHumanCastles.Atlas.findRegions("MainGameScreen/sprtMagic/ExplodingUnit/explosion"));
        currentAnimation = defaultAnimation;
    }

    @Override
    public void Draw(SpriteBatch batch) {
        currentTime += Gdx.graphics.getDeltaTime();
        // The delay counts only time that has built up across Draw calls, not time since the
        // entity was built.
        if (currentTime > DelayAnimationTime) {
            CurrentFrame = currentAnimation.getKeyFrame(AnimationStateTime, false);
            batch.draw(CurrentFrame, sprite.getX(), sprite.getY(),sprite.getWidth(), sprite.getHeight());
            AnimationStateTime += Gdx.graphics.getDeltaTime();

        }
        UpdateBehaviours();
        // isAnimationFinished compares the state time with the frame count times 0.03, so it only
        // becomes true once the delay has passed and every frame has played.
        if (this.currentAnimation.isAnimationFinished(AnimationStateTime)) {
            StupidHumanCastles.EntitiesArray.removeValue(this,true);
        }
    }

}
