/*
 * Shield wall sprite whose look comes from a run of atlas regions sharing one name; it starts on
 * frame 2 at 38x52.
 */
package com.renlavia.StupidHumanCastles.Model.Entities;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.Array;
import com.renlavia.StupidHumanCastles.StupidHumanCastles;

public class ShieldWall extends SpriteEntity {
    public ShieldWall(int posX, int posY) {
        super("MainGameScreen/sprtShieldWall/shield", posX,posY,0,0);
    }

    @Override
    public void SetSpriteProperties() {
        // findRegions collects every region with this name; SetFrame(2) below then shows the
        // second of them.
        animationDefault =  StupidHumanCastles.Atlas.findRegions("MainGameScreen/sprtShieldWall/shield");
        this.SetFrame(2);
        this.sprite.setSize(38,52);
    }
    public int ShieldSize = 2;
    public Array<TextureAtlas.AtlasRegion>  animationDefault;
    @Override
    public void SetFrame(int frame) {
        // Frames are numbered from 1
        this.sprite.setRegion(animationDefault.get(frame - 1));
    }


}
