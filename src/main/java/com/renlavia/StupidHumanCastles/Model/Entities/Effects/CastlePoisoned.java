/*
 * Poison overlay for a castle that is built on a blank region and then, in SetSpriteProperties,
 * switches to one of the first two poison frames, picked at random.
 */
package com.renlavia.StupidHumanCastles.Model.Entities.Effects;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;
import com.renlavia.StupidHumanCastles.Model.Entities.SpriteEntity;
import com.renlavia.StupidHumanCastles.StupidHumanCastles;

public class CastlePoisoned extends SpriteEntity {
    public float DelayAnimationTime = 0;
    float currentTime = 0f;

    public CastlePoisoned(int posX, int posY) {
        // The blank region is what shows until SetSpriteProperties swaps in a poison frame.
        super("MainGameScreen/sprtBlank/blank", posX, posY, 0, 0);

    }


    public Animation defaultAnimation, currentAnimation;
    public Array<TextureAtlas.AtlasRegion> animationDefault;

    @Override
    public void SetSpriteProperties() {
        this.animationDefault =  StupidHumanCastles.Atlas.findRegions("MainGameScreen/sprtMagic/Poison/poison");
        // Integer random(0,1) includes both ends, giving index 0 or 1, so fewer than two poison
        // regions in the atlas would make this get throw.
        this.sprite.setRegion(this.animationDefault.get(MathUtils.random(0,1)));
    }
}
