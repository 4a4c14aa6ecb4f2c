/*
 * Holds solid-entity data: a castle flag and a collision rectangle.
 */
package com.renlavia.StupidHumanCastles.Model.Entities.Families.InstanceVariables;

import com.badlogic.gdx.math.Rectangle;

public class Solids {
    public boolean IsCastle = false;

    public Rectangle CollisionBox;
}
