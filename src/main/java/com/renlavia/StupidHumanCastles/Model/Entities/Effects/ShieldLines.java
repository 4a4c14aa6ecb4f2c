/*
 * Shield-wall line segment. SetSpriteProperties loads every shield-line region, and SetFrame then
 * switches among them by a one-based number.
 */
package com.renlavia.StupidHumanCastles.Model.Entities.Effects;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.Array;
import com.renlavia.StupidHumanCastles.Model.Entities.SpriteEntity;
import com.renlavia.StupidHumanCastles.StupidHumanCastles;

public class ShieldLines extends SpriteEntity {

    public ShieldLines(int posX, int posY) {
        super("MainGameScreen/sprtShieldWall/line", posX, posY, 0, 0);

    }

    public Array<TextureAtlas.AtlasRegion> animationDefault;
    @Override
    public void SetSpriteProperties() {
        this.animationDefault = StupidHumanCastles.Atlas.findRegions("MainGameScreen/sprtShieldWall/line");

    }

    @Override
    public void SetFrame(int frame){
        // Needs SetSpriteProperties to have filled the region array first; frame 1 maps to index
        // 0, and 0 or any number past the count throws.
        this.sprite.setRegion(this.animationDefault.get(frame-1));
    }
}
