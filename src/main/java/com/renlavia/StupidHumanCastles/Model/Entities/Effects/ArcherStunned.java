/*
 * Hidden stun marker for an archer whose sprite pivots on its centre; public fields hold the
 * remaining and maximum stun time.
 */
package com.renlavia.StupidHumanCastles.Model.Entities.Effects;

import com.renlavia.StupidHumanCastles.Model.Entities.SpriteEntity;

public class ArcherStunned extends SpriteEntity {
    public float stunTimeLeft = 0;
    public int maxStunTime =  5;
    public ArcherStunned(int posX, int posY) {
        super("MainGameScreen/sprtFireArcher/stunned", posX, posY, 0, 0);
        this.Visible = false;

    }


    @Override
    public void SetSpriteProperties() {
        // Centring the origin makes any rotation or scaling pivot on the middle of the sprite.
        sprite.setOrigin(sprite.getWidth()/2,sprite.getHeight()/2);

    }
}
