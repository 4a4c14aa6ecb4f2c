/*
 * Board block sprite that loads every atlas region named block and shrinks to 39 by 39, though it
 * is constructed at 40 by 40. It marks itself Solid and shows one region chosen by SetFrame, while
 * its public flags carry falling, attack and movement state.
 */
package com.renlavia.StupidHumanCastles.Model.Entities.Blocks;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.Array;
import com.renlavia.StupidHumanCastles.Model.Entities.SpriteEntity;
import com.renlavia.StupidHumanCastles.Model.Helpers.Enums;
import com.renlavia.StupidHumanCastles.StupidHumanCastles;

public class Block extends SpriteEntity {

    public Array<TextureAtlas.AtlasRegion> animationDefault;
    public boolean falling = true;
    public boolean attacking = false;
    public int toMove = 0;
    public int pinnedUnitType = -1;
    public boolean IsFastTracking = false;
    public boolean IsSwipeMovingDown = false;

    public Block(int posX, int posY) {
        super("MainGameScreen/sprtBlocks/block", posX, posY, 40, 40);
    }

    @Override
    public void SetSpriteProperties() {

        animationDefault = StupidHumanCastles.Atlas.findRegions("MainGameScreen/sprtBlocks/block");
        sprite.setSize(39, 39);
        sprite.setBounds(sprite.getX(), sprite.getY(), 39, 39);
        family = Enums.Family.Solid;
    }

    @Override
    public void SetFrame(int frameRow){
        // frameRow is 1-based: frame 1 shows region 0, and 0 or a row past the last region is out
        // of range.
        sprite.setRegion(animationDefault.get(frameRow - 1));
    }

}
