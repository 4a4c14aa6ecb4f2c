/*
 * Burning-unit effect that plays the burning-unit atlas sequence once at 0.11 s per frame, after
 * an optional delay, and then removes itself from the shared entity list.
 */
package com.renlavia.StupidHumanCastles.Model.Entities.Effects;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.renlavia.StupidHumanCastles.Model.Entities.SpriteEntity;
import com.renlavia.StupidHumanCastles.StupidHumanCastles;

public class UnitBurnt extends SpriteEntity {
    public float DelayAnimationTime = 0;
    float currentTime = 0f;

    public UnitBurnt(int posX, int posY) {
        super("MainGameScreen/sprtMagic/BurningUnit/burningUnit", posX, posY, 0, 0);

    }


    public Animation defaultAnimation, currentAnimation;

    @Override
    public void SetSpriteProperties() {

        // findRegions returns the regions in atlas index order, so a set of ten regions, for
        // example, plays for 10 × 0.11 = 1.1 s.
        defaultAnimation = new Animation(0.11f, StupidHumanCastles.Atlas.findRegions("MainGameScreen/sprtMagic/BurningUnit/burningUnit"));
        currentAnimation = defaultAnimation;

    }

    @Override
    public void Draw(SpriteBatch batch) {
        currentTime += Gdx.graphics.getDeltaTime();
        if (currentTime > DelayAnimationTime) {
            CurrentFrame = currentAnimation.getKeyFrame(AnimationStateTime, false);
            // Drawn at the sprite's position and size with no origin, scale or rotation applied.
            batch.draw(CurrentFrame, sprite.getX(), sprite.getY(), sprite.getWidth(), sprite.getHeight());
            AnimationStateTime += Gdx.graphics.getDeltaTime();

        }
        // Behaviours still update every frame while the delay holds the animation back.
        UpdateBehaviours();
        if (this.currentAnimation.isAnimationFinished(AnimationStateTime)) {
            StupidHumanCastles.EntitiesArray.removeValue(this,true);
        }
    }

}
