/*
 * Static bottom-block-line sprite placed at a given position; it adds no setup to SpriteEntity.
 */
package com.renlavia.StupidHumanCastles.Model.Entities;

public class BottomBlockLine extends SpriteEntity {
    public BottomBlockLine(int posX, int posY) {
        super("MainGameScreen/sprtBottomBlockLine", posX, posY, 0,0);
    }

    @Override
    public void SetSpriteProperties() {

    }

}
