/*
 * Still smoke puff effect that shows one randomly picked smoke frame from the atlas, so that puffs
 * placed one after another need not look alike.
 */
package com.renlavia.StupidHumanCastles.Model.Entities.Effects;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;
import com.renlavia.StupidHumanCastles.Model.Entities.SpriteEntity;
import com.renlavia.StupidHumanCastles.StupidHumanCastles;

public class CannonSmoke extends SpriteEntity {
    public float DelayAnimationTime = 0;
    float currentTime = 0f;

    public CannonSmoke(int posX, int posY) {
        super("MainGameScreen/sprtMagic/Smoke/smoke", posX, posY, 0, 0);

    }


    public Animation defaultAnimation, currentAnimation;
    public Array<TextureAtlas.AtlasRegion> animationDefault;

    @Override
    public void SetSpriteProperties() {
        this.animationDefault =  StupidHumanCastles.Atlas.findRegions("MainGameScreen/sprtMagic/Smoke/smoke");
        // Integer MathUtils.random(0,1) is inclusive and returns 0 or 1, so only the first two
        // smoke regions appear, and the atlas must hold at least two of them.
        this.sprite.setRegion(this.animationDefault.get(MathUtils.random(0,1)));
    }
}
