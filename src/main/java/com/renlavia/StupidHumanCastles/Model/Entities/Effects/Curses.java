/*
 * Curse effect sprite that shows a fixed line-detector region at its position and adds no sprite
 * setup of its own.
 */
package com.renlavia.StupidHumanCastles.Model.Entities.Effects;

import com.renlavia.StupidHumanCastles.Model.Entities.SpriteEntity;

public class Curses extends SpriteEntity {

    public Curses(int posX, int posY) {
        super("MainGameScreen/sprtLineDetector/Default/000", posX, posY, 0, 0);

    }


    @Override
    public void SetSpriteProperties() {

    }

}
