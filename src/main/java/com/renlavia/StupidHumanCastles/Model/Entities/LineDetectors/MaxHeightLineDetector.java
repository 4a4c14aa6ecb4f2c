/*
 * Invisible 360-by-30 sprite strip using the same image as LineDetector, but taller and with no
 * stored start position.
 */
package com.renlavia.StupidHumanCastles.Model.Entities.LineDetectors;

import com.renlavia.StupidHumanCastles.Model.Entities.SpriteEntity;

public class MaxHeightLineDetector extends SpriteEntity {
    public MaxHeightLineDetector(int posX,int posY){
        super("MainGameScreen/sprtLineDetector/Default/000",posX,posY,0,0);
    }

    public @Override
    void SetSpriteProperties() {
        sprite.setSize(360,30);
        this.Visible = false;

    }
}
