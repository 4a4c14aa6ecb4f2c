/*
 * Actor image of the win info box region, placed at a given position.
 */
package com.renlavia.StupidHumanCastles.Model.Entities;

public class InfoBox extends ActorEntity {

    public InfoBox(int posX, int posY) {
        super("PopupMenus/sprtInfoBoxes/win", posX, posY, 0,0);
    }

    @Override
    public void SetSpriteProperties() {

    }

}
