/*
 * Unit info sprite whose picture can be swapped among all atlas regions named
 * sprtUnitInfo/unitInfo.
 */
package com.renlavia.StupidHumanCastles.Model.Entities;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.Array;
import com.renlavia.StupidHumanCastles.StupidHumanCastles;

public class UnitInfoBox extends SpriteEntity {
    public UnitInfoBox(int posX, int posY) {
        super("sprtUnitInfo/unitInfo", posX,posY,0,0);
    }

    public Array<TextureAtlas.AtlasRegion>  animationDefault;
    @Override
    public void SetSpriteProperties() {
        animationDefault = StupidHumanCastles.Atlas.findRegions("sprtUnitInfo/unitInfo");

    }

    @Override
    public void SetFrame(int frame) {
        // Unlike ShieldWall, frame is a zero-based list position, so SetFrame(0) shows the first
        // region; an index past the end throws.
        this.sprite.setRegion(animationDefault.get(frame));
    }
}
