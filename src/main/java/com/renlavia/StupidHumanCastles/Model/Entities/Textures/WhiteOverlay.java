/*
 * White counterpart of BlackOverlay: a one-pixel white image sized 700 by 854 from x -100 with
 * alpha 0 at setup.
 */
package com.renlavia.StupidHumanCastles.Model.Entities.Textures;

import com.renlavia.StupidHumanCastles.Model.Entities.SpriteEntity;

public class WhiteOverlay extends SpriteEntity{


    public WhiteOverlay(int posX,int posY){
        // SetSpriteProperties resizes the sprite to 700 by 854, replacing these 480 by 800 values.
        super("MainGameScreen/Textures/tldWhitePixel", posX, posY,480,800);
    }

    public @Override
    void SetSpriteProperties() {
       sprite.setSize(700,854);
       sprite.setPosition(-100,0);
       sprite.setOrigin(sprite.getWidth()/2,sprite.getHeight()/2);
       sprite.setColor(1,1,1,0);
    }
}
