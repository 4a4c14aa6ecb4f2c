/*
 * Invisible 360-by-3 sprite strip that stores the y position the sprite had when it was set up.
 */
package com.renlavia.StupidHumanCastles.Model.Entities.LineDetectors;

import com.renlavia.StupidHumanCastles.Model.Entities.SpriteEntity;

public class LineDetector extends SpriteEntity {


    public int StartY;
    public LineDetector(int posX,int posY){
        super("MainGameScreen/sprtLineDetector/Default/000",posX,posY,0,0);
    }

    public @Override
    void SetSpriteProperties() {
        // Read before anything moves the sprite, so StartY keeps the original height.
        StartY = (int)sprite.getY();
        sprite.setSize(360,3);
        this.Visible = false;

    }
}
