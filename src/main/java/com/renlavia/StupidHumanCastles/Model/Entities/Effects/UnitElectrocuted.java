/*
 * Electrocution effect that flickers between a unit's own frame and the electrocuted frame.
 * ReplaceFramesWithUnitType must be called before the first Draw, because it is the only place the
 * animation and the draw size are set. Draw then waits out any delay, plays the nine frames once
 * at 0.1 s each, and removes the entity from the shared list when they are done.
 */
package com.renlavia.StupidHumanCastles.Model.Entities.Effects;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.renlavia.StupidHumanCastles.Model.Entities.SpriteEntity;
import com.renlavia.StupidHumanCastles.Model.Helpers.Enums;
import com.renlavia.StupidHumanCastles.StupidHumanCastles;

public class UnitElectrocuted extends SpriteEntity {
    public float DelayAnimationTime = 0;
    float currentTime = 0f;
    /**
     * Filled from the unit frame, so electrocuted frames are stretched to the unit's size; both
     * stay 0 until ReplaceFramesWithUnitType runs.
     */
    public int spriteHeight = 0;
    public int spriteWidth = 0;
    public UnitElectrocuted(int posX, int posY) {
        super("MainGameScreen/sprtMagic/ElectrocutedUnit/electrocuted", posX, posY, 0, 0);

    }


    public Animation defaultAnimation, currentAnimation;

    /**
     * Nothing is set here, because the animation depends on a unit type that only
     * ReplaceFramesWithUnitType receives.
     */
    @Override
    public void SetSpriteProperties() {

    }

    @Override
    public void Draw(SpriteBatch batch) {
        currentTime += Gdx.graphics.getDeltaTime();
        if (currentTime > DelayAnimationTime) {
            CurrentFrame = currentAnimation.getKeyFrame(AnimationStateTime, false);
            // Uses the stored unit width and height rather than the sprite's size, so both kinds
            // of frame appear at the same size.
            batch.draw(CurrentFrame, sprite.getX(), sprite.getY(), sprite.getOriginX(), sprite.getOriginY(), spriteWidth, spriteHeight, sprite.getScaleX(), sprite.getScaleY(), 0);
            AnimationStateTime += Gdx.graphics.getDeltaTime();

        }
        UpdateBehaviours();
        if (this.currentAnimation.isAnimationFinished(AnimationStateTime)) {
            StupidHumanCastles.EntitiesArray.removeValue(this,true);
        }
    }

    // Alternates the unit's own frame with the electrocuted frame to make it flicker
    public void ReplaceFramesWithUnitType(int unitType) {
        // Nine frames at 0.1 s give 0.9 s. Even indices 0, 2, 4, 6 and 8 hold the unit and odd
        // ones the electrocuted frame, so the effect starts and ends on the unit.
        TextureRegion[] frames = new TextureRegion[9];
        for (int i = 0; i < frames.length;i++){
            if (i % 2 == 0) {
                if (unitType == Enums.UnitTypes.StackerOne.getValue()) {
                    frames[i] = StupidHumanCastles.Atlas.findRegion("MainGameScreen/sprtUnitStackerOne/Default/000");
                }
                if (unitType == Enums.UnitTypes.StackerTwo.getValue()) {
                    frames[i] = StupidHumanCastles.Atlas.findRegion("MainGameScreen/sprtUnitStackerTwo/Default/000");
                }
                // If the unit type matches neither stacker, frames[i] stays null and this call
                // throws.
                this.spriteHeight = frames[i].getRegionHeight();
                this.spriteWidth = frames[i].getRegionWidth();
            }else{
                frames[i] =  StupidHumanCastles.Atlas.findRegion("MainGameScreen/sprtMagic/ElectrocutedUnit/electrocuted");
            }
        }
        this.defaultAnimation = new Animation(0.1f, frames);
        this.currentAnimation = defaultAnimation;

    }
}
