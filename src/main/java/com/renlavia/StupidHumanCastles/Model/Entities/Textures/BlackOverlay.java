/*
 * Full-screen black overlay made from a one-pixel image, sized 700 by 854 from x -100 and fully
 * transparent at setup.
 */
package com.renlavia.StupidHumanCastles.Model.Entities.Textures;

import com.renlavia.StupidHumanCastles.Model.Entities.SpriteEntity;

public class BlackOverlay extends SpriteEntity{

    public BlackOverlay(int posX,int posY) {
        super("MainGameScreen/Textures/tldBlackPixel", posX, posY,600,854);
    }

    public @Override
    void SetSpriteProperties() {
        sprite.setSize(700,854);
        sprite.setPosition(-100,0);
        // Centre origin at (350, 427), so rotation or scaling pivots around the middle of the
        // overlay.
        sprite.setOrigin(sprite.getWidth()/2,sprite.getHeight()/2);
        sprite.setColor(0,0,0,0);
    }
}
