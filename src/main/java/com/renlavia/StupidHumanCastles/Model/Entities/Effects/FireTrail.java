/*
 * Fire trail piece fixed at 40 by 40 that shows one frame of the fire-trail atlas set, chosen
 * through the one-based SetFrame.
 */
package com.renlavia.StupidHumanCastles.Model.Entities.Effects;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.Array;
import com.renlavia.StupidHumanCastles.Model.Entities.SpriteEntity;
import com.renlavia.StupidHumanCastles.StupidHumanCastles;

public class FireTrail extends SpriteEntity {

    public FireTrail(int posX, int posY) {
        super("MainGameScreen/sprtBlank/blank", posX, posY, 0, 0);

    }

    public Array<TextureAtlas.AtlasRegion> animationDefault;
    public int FireSize=2;
    @Override
    public void SetSpriteProperties() {
        this.animationDefault = StupidHumanCastles.Atlas.findRegions("MainGameScreen/sprtMoveEffects/Fire/fireTrail");
        // Frame numbers are one-based, so 2 selects the region at index 1.
        this.SetFrame(2);
        this.sprite.setSize(40,40);

    }

    @Override
    public void SetFrame(int frame){
        // Frame 0, or a number past the region count, throws from Array.get, so callers must pass
        // a value from 1 to the number of regions.
        this.sprite.setRegion(this.animationDefault.get(frame-1));
    }
}
