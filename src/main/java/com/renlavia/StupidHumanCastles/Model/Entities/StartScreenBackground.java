/*
 * Start splash sprite placed at a given position, with no setup beyond SpriteEntity's.
 */
package com.renlavia.StupidHumanCastles.Model.Entities;

public class StartScreenBackground extends SpriteEntity {
    public StartScreenBackground(int posX,int posY){
        super("PopupMenus/sprtInfoBoxes/startSplash", posX,posY,20,20);
    }

    @Override
    public void SetSpriteProperties() {

    }
}
