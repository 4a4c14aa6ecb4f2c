/*
 * Mutable holder for a unit's block identifier, damage, unit type and attacking flag, read and
 * written only through plain getters and setters that do no checks.
 */
package com.renlavia.StupidHumanCastles.Model.Entities.Families.InstanceVariables;

import com.renlavia.StupidHumanCastles.Model.Helpers.Enums;

public class Units {
    /**
     * Null until setBlockUID is called.
     */
    private String blockUID;
    /**
     * Starts at 0 and accepts any int, including negative values.
     */
    private int damage;
    private Enums.UnitTypes unitType;
    private boolean attacking;

    public String getBlockUID() {
        return blockUID;
    }

    public int getDamage() {
        return damage;
    }

    public void setDamage(int damage) {
        this.damage = damage;
    }

    public Enums.UnitTypes getUnitType() {
        return unitType;
    }

    public void setUnitType(Enums.UnitTypes unitType) {
        this.unitType = unitType;
    }

    public void setBlockUID(String blockUID) {
        this.blockUID = blockUID;
    }

    public boolean isAttacking() {
        return attacking;
    }

    public void setAttacking(boolean attacking) {
        this.attacking = attacking;
    }
}
