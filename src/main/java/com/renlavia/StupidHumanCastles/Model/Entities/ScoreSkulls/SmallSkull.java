/*
 * Sprite entity showing the small lit skull image, drawn at 90% scale.
 */
package com.renlavia.StupidHumanCastles.Model.Entities.ScoreSkulls;

import com.renlavia.StupidHumanCastles.Model.Entities.SpriteEntity;

public class SmallSkull extends SpriteEntity {

    public SmallSkull(int posX,int posY){
        super("MainGameScreen/sprtSkulls/Small/skullOn",posX,posY,0,0);
    }

    public @Override
    void SetSpriteProperties() {
        // Scaling affects drawing only; getWidth and getHeight still return the unscaled size.
        sprite.setScale(.9f);
    }
}
