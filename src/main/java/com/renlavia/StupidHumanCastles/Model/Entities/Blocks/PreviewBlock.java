/*
 * Half-size copy of the board block, drawn at 20 by 20 from the same atlas regions, with SetFrame
 * choosing which region it shows.
 */
package com.renlavia.StupidHumanCastles.Model.Entities.Blocks;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.Array;
import com.renlavia.StupidHumanCastles.Model.Entities.SpriteEntity;
import com.renlavia.StupidHumanCastles.StupidHumanCastles;

public class PreviewBlock extends SpriteEntity {

    public Array<TextureAtlas.AtlasRegion> animationDefault;

    public PreviewBlock(int posX, int posY) {
        super("MainGameScreen/sprtBlocks/block", posX, posY, 20, 20);

    }

    @Override
    public void SetSpriteProperties() {

        animationDefault = StupidHumanCastles.Atlas.findRegions("MainGameScreen/sprtBlocks/block");
        sprite.setSize(20, 20);

    }


    @Override
    public void SetFrame(int frameRow){
        // frameRow is 1-based, so frame 1 shows region 0 and frame 0 is out of range.
        sprite.setRegion(animationDefault.get(frameRow - 1));
    }
}
