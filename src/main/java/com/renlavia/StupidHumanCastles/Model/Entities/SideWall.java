/*
 * Side wall sprite stretched to 130x610 and given the Solid family, which SpritePool passes when
 * it picks the side walls.
 */
package com.renlavia.StupidHumanCastles.Model.Entities;

import com.renlavia.StupidHumanCastles.Model.Helpers.Enums;

public class SideWall extends SpriteEntity {
    public SideWall(int posX, int posY) {
        super("MainGameScreen/sprtSideWall/Default/000", posX,posY,20,20);
    }

    @Override
    public void SetSpriteProperties() {
            this.family = Enums.Family.Solid;
      sprite.setSize(130, 610);
    }

    public boolean rightWall;
    public boolean leftWall;
}
