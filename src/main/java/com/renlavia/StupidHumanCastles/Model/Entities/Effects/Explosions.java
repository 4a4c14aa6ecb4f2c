/*
 * One-shot explosion effect. SetSpriteProperties builds a nine-frame animation at 0.05 s per frame
 * and gives the sprite a random scale. Draw waits out an optional delay, plays the animation once,
 * and then removes the entity from the shared entity list after its last frame has passed.
 */
package com.renlavia.StupidHumanCastles.Model.Entities.Effects;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.renlavia.StupidHumanCastles.Model.Entities.SpriteEntity;
import com.renlavia.StupidHumanCastles.StupidHumanCastles;

public class Explosions extends SpriteEntity {
    public float DelayAnimationTime = 0;
    float currentTime = 0f;

    public Explosions(int posX, int posY) {
        super("MainGameScreen/sprtExplosionSmall/0", posX, posY, 0, 0);

    }


    public Animation defaultAnimation, currentAnimation;

    @Override
    public void SetSpriteProperties() {


        defaultAnimation = new Animation(0f, StupidHumanCastles.Atlas.findRegion("MainGameScreen/sprtExplosionSmall/0"));
        // Ten minus one gives nine frames, loaded as regions 0 to 8, so a full run lasts 9 × 0.05
        // = 0.45 s.
        TextureRegion[] frames = new TextureRegion[10 - 1];
        for (int i = 0; i < frames.length; i++) {
            frames[i] = StupidHumanCastles.Atlas.findRegion("MainGameScreen/sprtExplosionSmall/" + i);
        }
        defaultAnimation = new Animation(0.05f, frames);
        currentAnimation = defaultAnimation;

        // A random float from 1 to 1.5 lets an explosion grow by up to half its base size. The
        // scaled batch.draw call in Draw is what applies it.
        float size = MathUtils.random(1, 1.5f);
        sprite.setScale(size);
    }

    @Override
    public void Draw(SpriteBatch batch) {
        currentTime += Gdx.graphics.getDeltaTime();
        // Until the delay runs out, nothing is drawn and the animation clock stays still, so a
        // delayed explosion still shows all nine frames once it starts.
        if (currentTime > DelayAnimationTime) {
            CurrentFrame = currentAnimation.getKeyFrame(AnimationStateTime, false);
            batch.draw(CurrentFrame, sprite.getX(), sprite.getY(), sprite.getOriginX(), sprite.getOriginY(), sprite.getWidth(), sprite.getHeight(), sprite.getScaleX(), sprite.getScaleY(), 0);
            AnimationStateTime += Gdx.graphics.getDeltaTime();

        }
        UpdateBehaviours();
        // Removal is by identity. The state time only grows after the delay, so a delayed
        // explosion stays in the list until its full run has been shown.
        if (this.currentAnimation.isAnimationFinished(AnimationStateTime)) {
            StupidHumanCastles.EntitiesArray.removeValue(this,true);
        }
    }

}
