/*
 * Sprite entity for a large skull that starts hidden, carries an integer score, and shows one
 * skull frame chosen through a one-based SetFrame index.
 */
package com.renlavia.StupidHumanCastles.Model.Entities.ScoreSkulls;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.Array;
import com.renlavia.StupidHumanCastles.Model.Entities.SpriteEntity;
import com.renlavia.StupidHumanCastles.StupidHumanCastles;

public class LargeSkull extends SpriteEntity{

    public Array<TextureAtlas.AtlasRegion> animationDefault;
    public int Score = 0;
    public LargeSkull(int posX,int posY){
        super("MainGameScreen/sprtSkulls/Large/skull",posX,posY,0,0);
        // Hidden until the win shows the score.
        this.Visible = false;
    }

    public @Override
    void SetSpriteProperties() {
        // SetFrame reads animationDefault, so it only works after this has run.
        this.animationDefault = StupidHumanCastles.Atlas.findRegions("MainGameScreen/sprtSkulls/Large/skull");

    }

    @Override
    public void SetFrame(int index)
    {
        // The index is one-based: SetFrame(1) shows the first loaded frame and SetFrame(3) the
        // third, while SetFrame(0) asks for index -1 and fails.
        sprite.setRegion(animationDefault.get(index-1));
    }
}
