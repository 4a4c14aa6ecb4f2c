/*
 * Fire effect placed at a castle position that shows the fire region given to the constructor and
 * needs no further sprite setup.
 */
package com.renlavia.StupidHumanCastles.Model.Entities.Effects;

import com.renlavia.StupidHumanCastles.Model.Entities.SpriteEntity;

public class CastleBurning extends SpriteEntity {

    public CastleBurning(int posX, int posY) {
        super("MainGameScreen/sprtMagic/Fire/fire", posX, posY, 0, 0);

    }

    @Override
    public void SetSpriteProperties() {

    }
}
