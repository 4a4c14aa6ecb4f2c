/*
 * Sprite entity for a health bar whose frames are found by a fixed atlas name. SetSpriteProperties
 * loads those frames, records the sprite's starting width and shows frame 0, and SetFrame then
 * swaps the displayed region.
 */
package com.renlavia.StupidHumanCastles.Model.Entities.HealthBar;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.Array;
import com.renlavia.StupidHumanCastles.Model.Entities.SpriteEntity;
import com.renlavia.StupidHumanCastles.StupidHumanCastles;

public class HealthBar extends SpriteEntity {
    public int MaxLife;
    public int Life;
    public int InitialWidth;
    public Array<TextureAtlas.AtlasRegion> animationDefault;
    public boolean isContainerGraphic;
    public boolean isEmptyBarGraphic;
    public boolean isFullBarGraphic;


    public HealthBar(int posX, int posY) {
        super("MainGameScreen/sprtHealthBar/Default/health",posX,posY,0,0);
    }
    public @Override
    void SetSpriteProperties() {
        this.animationDefault = StupidHumanCastles.Atlas.findRegions("MainGameScreen/sprtHealthBar/Default/health");
        // Taken from the sprite as it is when this runs, so later width changes do not alter
        // InitialWidth.
        InitialWidth = (int)sprite.getWidth();
        SetFrame(0);
    }

    @Override
    public void SetFrame(int index)
    {
        // The index is zero-based into animationDefault; SetSpriteProperties must run first, since
        // animationDefault is null before then.
        sprite.setRegion(animationDefault.get(index));
    }
}
