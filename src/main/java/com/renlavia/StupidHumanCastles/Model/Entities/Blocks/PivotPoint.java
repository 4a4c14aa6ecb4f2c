/*
 * Pivot sprite, 20 by 20, that records its starting position and holds piece state in public
 * fields, such as the next piece, unit types and score thresholds.
 */
package com.renlavia.StupidHumanCastles.Model.Entities.Blocks;

import com.badlogic.gdx.math.MathUtils;
import com.renlavia.StupidHumanCastles.Model.Entities.SpriteEntity;

public class PivotPoint extends SpriteEntity {

    public boolean createNewPiece = true;
    public boolean isWaiting;
    public boolean isRotatable = true;
    public boolean AllowOgreCombinedAttackDamage = false;
    public int startingPositionX;
    public int startingPositionY;
    /**
     * random(7) gives 0 to 7 inclusive and the clamp folds 7 onto 6, so the result is 0 to 6 with
     * 6 twice as likely as the others.
     */
    public int nextPiece = MathUtils.clamp(MathUtils.random(7), 0, 6);
    public int nextUnitType = 1;
    public int currentUnitType = 0;
    public int unitRosterIndex = 0;
    public int bronzeScore = 240;
    public int silverScore = 180;

    public PivotPoint(int posX, int posY) {
        super("MainGameScreen/sprtBlocks/sprtPivotPoint", posX, posY, 20, 20);
    }

    @Override
    public void SetSpriteProperties() {

        startingPositionX = (int)sprite.getX();
        startingPositionY = (int)sprite.getY();
    }


}
