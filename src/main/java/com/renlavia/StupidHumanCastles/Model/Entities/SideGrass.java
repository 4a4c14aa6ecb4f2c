/*
 * Static grass-side texture sprite placed at a given position, with no extra setup.
 */
package com.renlavia.StupidHumanCastles.Model.Entities;

public class SideGrass extends SpriteEntity {
    public SideGrass(int posX, int posY) {
        super("MainGameScreen/Textures/tldGrassSide", posX,posY,0,0);
    }
    @Override
    public void SetSpriteProperties() {

    }
}
